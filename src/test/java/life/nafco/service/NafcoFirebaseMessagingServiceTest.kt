/*
 * Delivers push payloads straight to the messaging service and checks which notifications get
 * posted and what the last one opens. A payload with a push id and a title posts that title. A
 * payload under the SDK's JSON key posts the content's title. A payload with neither key posts
 * nothing.
 */
package life.nafco.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.seldedex.ma2.app.AppDriver
import jp.valnerio.manager.BbManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NafcoFirebaseMessagingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Titles of all posted notifications, in the order the notification manager lists them.
     */
    private fun postedTitles() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }

    private fun message(vararg data: Pair<String, String>) =
        RemoteMessage.Builder("sender@fcm.googleapis.com").setData(mapOf(*data)).build()

    @Test
    fun pushesGoToNautilusOrToTheBeaconSdk() {
        // Granted first, as the user would grant it, so the service may post notifications.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.setupService(NafcoFirebaseMessagingService::class.java)
        service.onMessageReceived(message("nautilus_push_id" to "7", "nautilus_command" to "top", "title" to "お知らせ"))
        assertEquals(listOf("お知らせ"), postedTitles())

        BbManager.getInstance(app).createNotificationChannel(null)
        service.onMessageReceived(message("valnerio" to """{"content":{"id":12,"url":"https://shop.test/12","richUrl":"",
            "title":"Coupon","msg":"Today only","imgUrl":"","thumbnailRect":""},"userGroupId":0}"""))
        // This payload carries neither key, so the list below still holds exactly two titles.
        service.onMessageReceived(message("other" to "x"))
        assertEquals(listOf("お知らせ", "Coupon"), postedTitles())

        // Its tap opens the app, which hands the content to the SDK: the content's page opens.
        val tap = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntent
        // The saved intent of the notification's PendingIntent is replayed through AppDriver. It
        // must open exactly one page, the content's url.
        assertEquals(listOf("https://shop.test/12"), AppDriver().launch(tap).opened.map { it.dataString })
    }
}
