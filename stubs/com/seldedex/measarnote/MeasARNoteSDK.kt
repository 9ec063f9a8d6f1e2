// Stand-in for the AR measuring-note tool (com.seldedex.measarnote), which can't be had here: a plain stand-in
// with no AR screens; opening the list of notes shows the memo list (MeasARNoteListActivity).
package com.seldedex.measarnote

import android.app.Application
import android.content.Intent

object MeasARNoteSDK {
    private var application: Application? = null
    internal var eventListener: EventListener? = null
        private set
    internal val memoIDs = mutableListOf<String>()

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
        val application = application!!
        application.startActivity(Intent(application, MeasARNoteListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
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
