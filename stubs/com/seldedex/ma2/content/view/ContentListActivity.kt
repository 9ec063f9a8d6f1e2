// Stand-in for the Nautilus SDK's content list screen (com.seldedex.ma2.content.view), which no registry serves:
// a plain screen listing the common contents, newest publication first; a tap opens the content's detail.
package com.seldedex.ma2.content.view

import android.app.Activity
import android.os.Bundle
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentSortKey
import com.seldedex.ma2.content.ContentType
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.view.plainRows

class ContentListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val row = plainRows()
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
