// Stand-in for the memo list screen of the AR measuring-note tool (com.seldedex.measarnote), which can't be had
// here: a plain list of the memos saved in this process; its save button saves a new memo (no AR camera) and
// tells the app's listener.
package com.seldedex.measarnote

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import java.util.UUID

class MeasARNoteListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val memos = ArrayAdapter(this, android.R.layout.simple_list_item_1, MeasARNoteSDK.memoIDs)
        val save = Button(this).apply { text = "保存" }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(save)
            addView(ListView(context).apply { adapter = memos })
        })
        MeasARNoteSDK.eventListener?.onOpenScreen(MeasARNoteSDK.ScreenType.LIST)
        save.setOnClickListener {
            val memoID = UUID.randomUUID().toString()
            memos.add(memoID)
            MeasARNoteSDK.eventListener?.onSaveMemoImage(memoID)
        }
    }
}
