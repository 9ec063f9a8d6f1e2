package life.nafco.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotificationHandler
import jp.valnerio.manager.BbManager

class NafcoFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Firebase Cloud Messaging のインスタンスIDが更新される際に呼び出される。
     */
    override fun onNewToken(token: String) {
        // A new token is registered with both Nautilus, via a queued worker, and ValneRio.
        NautilusMessagingWorkerManager.enqueueRegistrationWorker(this)

        val bbManager = BbManager.getInstance(applicationContext)
        bbManager.registerFcmToken(token)
    }

    /**
     * Firebase Cloud Messaging の配信メッセージが受け取られた際に呼び出される。
     */
    override fun onMessageReceived(message: RemoteMessage) {
        when {
            // Nautilus pushes go only to their handler; the return keeps them away from
            // ValneRio.
            NautilusNotificationHandler.isNautilusPushNotification(message) -> {
                NautilusNotificationHandler.handleNautilusMessage(applicationContext, message)
                return
            }
            else -> {
                // NOP
            }
        }
        val bbManager = BbManager.getInstance(applicationContext)

        // Messages ValneRio does not recognize are dropped here.
        if(bbManager.isBBRemoteMessageData(message.data)) {
            bbManager.onReceiveRemoteMessageData(message.getData());
        }
    }
}
