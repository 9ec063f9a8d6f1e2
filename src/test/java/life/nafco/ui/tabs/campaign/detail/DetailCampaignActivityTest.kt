/*
 * Opens the campaign detail screen for a published common campaign and enters it through the
 * status button and its confirmation dialog. It then reads the campaign back through
 * NautilusCampaign to check that an entry time was stored, and checks that the title status shows
 * the entered label. The seeded campaign has only a publication start, so the status button must
 * already be shown before any use period.
 */
package life.nafco.ui.tabs.campaign.detail

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.seldedex.ma2.campaign.NautilusCampaign
import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.campaign.NautilusCampaignType
import com.seldedex.ma2.campaign.NautilusGetCommonCampaignListResponseListener
import com.seldedex.ma2.coupon.PAST
import com.seldedex.ma2.coupon.useBackend
import life.nafco.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DetailCampaignActivityTest {
    /**
     * Five rounds of idling the main looper, without the sleeps the other screen tests add.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun aPublishedCampaignIsEnteredAndShownAsEntered() {
        // No use start: the campaign can be entered from its publication on.
        useBackend(
            """{"campaigns": [{"campaignId":41,"campaignType":"COMMON","campaignTitle":"夏祭り","campaignText":"抽選",
                "sortNo":1,"publishStartDatetime":"$PAST","categoryIds":[1]}]}"""
        )
        // The intent gives id 41, the COMMON type and the title, with -1 as the last argument.
        val intent = DetailCampaignActivity.createIntent(RuntimeEnvironment.getApplication(), 41, NautilusCampaignType.COMMON, "夏祭り", -1)
        val activity = Robolectric.buildActivity(DetailCampaignActivity::class.java, intent).setup().get()
        idle()
        assertTrue(activity.findViewById<TextView>(R.id.btn_status).isShown)
        activity.findViewById<TextView>(R.id.btn_status).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        var entered: NautilusCampaignInfo? = null
        // Filters by id 41 alone; the listener runs before the call returns, so entered is set
        // when it is read, and single() fails if more than one campaign matches.
        NautilusCampaign.getCommonCampaignList(listOf(41), null, null, null, null, null, null, null,
            object : NautilusGetCommonCampaignListResponseListener {
                override fun onSuccess(result: List<NautilusCampaignInfo>?) { entered = result?.single() }
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {}
                override fun onFailure(exception: Exception) {}
            })
        // The !! fails if no campaign came back; a non-null entry time shows the entry was stored
        // on the backend, not only shown in the view.
        assertNotNull(entered!!.entryDatetime)
        assertEquals("エントリー済", activity.findViewById<TextView>(R.id.txt_title_status).text.toString())
    }
}
