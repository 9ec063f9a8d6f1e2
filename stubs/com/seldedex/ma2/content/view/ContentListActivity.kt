// Stand-in for the Nautilus SDK's content list screen (com.seldedex.ma2.content.view), which no registry serves:
// a plain screen listing the common contents, newest publication first; a tap opens the content's detail.
package com.seldedex.ma2.content.view

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentSortKey
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.NautilusContent

class ContentListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(rows) })
        fun row(text: String?) = TextView(this).apply {
            this.text = text
            setPadding(32, 32, 32, 32)
            rows.addView(this)
        }
        NautilusContent.getCommonContentList(
            null, null, null, null, null, null,
            listOf(ContentSortKey(ContentSortKey.KeyName.PUBLISH_START_DATE_TIME, ContentSortKey.Order.DESCENDING)), null,
            object : NautilusContent.ContentListResponseListener {
                override fun onSuccess(result: List<Content>) {
                    if (result.isEmpty()) row("お知らせはありません")
                    result.forEach { content ->
                        row(content.contentTitle).setOnClickListener {
                            startActivity(ContentDetailActivity.createIntent(this@ContentListActivity, content.contentId, ContentType.COMMON))
                        }
                    }
                }

                override fun onApiProcessFailure(error: ContentApiError) {
                    row(error.message)
                }

                override fun onFailure(exception: Exception) {
                    row(exception.toString())
                }
            },
        )
    }
}
