package com.seldedex.ma2.content

import android.widget.ScrollView
import android.widget.TextView
import com.seldedex.ma2.content.view.ContentDetailActivity
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NautilusContentTest {
    private var answer: List<Content>? = null

    private val listener = object : NautilusContent.ContentListResponseListener {
        override fun onSuccess(result: List<Content>) { answer = result }
        override fun onApiProcessFailure(error: ContentApiError) {}
        override fun onFailure(exception: Exception) {}
    }

    private fun content(id: Int, sortNumber: Int, start: String, extra: String = "") =
        """{"contentId":$id,"contentType":"COMMON","contentTitle":"title $id","contentText":"text $id","categoryIds":[1],
           "sortNumber":$sortNumber,"publishStartDateTime":"$start"$extra}"""

    @Test
    fun listsSortByEachKeyInTurnAndTheDetailShowsTheContent() {
        useBackend(
            """{"contents": [${content(1, 2, "2024-01-01T00:00:00+09:00")}, ${content(2, 1, "2024-01-01T00:00:00+09:00")},
              ${content(3, 1, "2024-02-01T00:00:00+09:00", ""","favorited":true""")},
              ${content(4, 1, PAST, ""","categoryIds":[2]""")}]}"""
        )
        val sortKeys = listOf(
            ContentSortKey(ContentSortKey.KeyName.SORT_NUMBER, ContentSortKey.Order.ASCENDING),
            ContentSortKey(ContentSortKey.KeyName.PUBLISH_START_DATE_TIME, ContentSortKey.Order.DESCENDING),
        )
        NautilusContent.getCommonContentList(null, null, null, null, listOf(1), null, sortKeys, null, listener)
        assertEquals(listOf(3, 2, 1), answer!!.map { it.contentId })
        NautilusContent.getFavoriteContentList(listener)
        assertEquals(listOf(3), answer!!.map { it.contentId })

        val intent = ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 2, ContentType.COMMON)
        val activity = Robolectric.buildActivity(ContentDetailActivity::class.java, intent).setup().get()
        val text = (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as TextView
        assertEquals("title 2\n\ntext 2", text.text.toString())
    }
}
