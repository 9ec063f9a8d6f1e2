// Stand-in for the AR measuring-note tool (com.seldedex.measarnote), which can't be had here: a plain stand-in
// with no AR screens; opening the list of notes does nothing but say so in the log.
package com.seldedex.measarnote

import android.app.Application
import android.util.Log

object MeasARNoteSDK {
    private var application: Application? = null
    private var eventListener: EventListener? = null

    @JvmStatic
    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    @JvmStatic
    fun startListActivity() {
        Log.i("MeasARNoteSDK", "The AR measuring tool isn't available in this build")
    }

    enum class ScreenType { LIST, CAMERA, EDIT }

    enum class EditEvent { ADD, CHANGE, DELETE }

    interface EventListener {
        fun onOpenScreen(screen: ScreenType)
        fun onCreateMemoImage(memoID: String)
        fun onEditMemoImage(memoID: String, event: EditEvent)
        fun onSaveMemoImage(memoID: String)
        fun onExportMemoImage(memoID: String)
        fun onRemoveMemoImage(memoID: String)
    }
}
