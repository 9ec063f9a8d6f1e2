// Stand-in for the Nautilus SDK's content detail screen (com.seldedex.ma2.content.view), which no registry
// serves: a plain screen that shows the content it is started for.
package com.seldedex.ma2.content.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.NautilusContent

class ContentDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply { setPadding(32, 32, 32, 32) }
        setContentView(ScrollView(this).apply { addView(text) })
        val type = ContentType.valueOf(intent.getStringExtra(CONTENT_TYPE)!!)
        val content = runCatching { NautilusContent.find(intent.getIntExtra(CONTENT_ID, 0), type) }
        text.text = content.fold(
            { it?.let { listOfNotNull(it.contentTitle, it.contentText).joinToString("\n\n") } ?: "コンテンツが見つかりません" },
            { it.toString() },
        )
    }

    companion object {
        private const val CONTENT_ID = "nautilus_content_id"
        private const val CONTENT_TYPE = "nautilus_content_type"

        fun createIntent(context: Context, contentId: Int, contentType: ContentType): Intent =
            Intent(context, ContentDetailActivity::class.java).putExtra(CONTENT_ID, contentId).putExtra(CONTENT_TYPE, contentType.name)
    }
}
