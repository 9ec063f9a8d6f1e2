// Stand-in for the Nautilus SDK's notifications (com.seldedex.ma2.notification), which no registry serves.
// Registers this device (its NautilusApp device id) and the user it pushes to, which the stand-in's backend keeps
// in memory, and reads the notification history from the "notifications" list of the backend data, each
// {"push_id", "title", "body", "sent_at": ISO time, "transition_parameter"}. Listeners hear on the main thread.
package com.seldedex.ma2.notification

import android.content.Context
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.RegistrationTarget
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime

object NautilusNotification {
    @Volatile
    var registeredDeviceId: String? = null
        private set

    @Volatile
    var pushTarget: RegistrationTarget? = null
        private set

    /** Registers at once, on the calling thread (the registration worker's). */
    internal fun registerDevice(context: Context) {
        registeredDeviceId = NautilusApp.deviceId(context)
    }

    @JvmStatic
    fun registerNotificationDevice(listener: NotificationDeviceRegistrationResponseListener) {
        NautilusApp.background({ registerDevice(NautilusApp.application) }) { result ->
            result.onSuccess { listener.onSuccess() }.onFailure { listener.onFailure(it) }
        }
    }

    @JvmStatic
    fun registerPushTarget(target: RegistrationTarget, listener: RegisterPushTargetResponseListener) {
        NautilusApp.background({
            if (registeredDeviceId == null) NotificationApiError("This device is not registered") else null.also { pushTarget = target }
        }) { result ->
            result.onSuccess { error -> if (error == null) listener.onSuccess(Unit) else listener.onApiProcessFailure(error) }
                .onFailure { listener.onFailure(it as? Exception ?: Exception(it)) }
        }
    }

    /** The pushes sent after [after], newest first. */
    @JvmStatic
    fun getRemoteNotifications(after: NautilusZonedDateTime, listener: RemoteMessageListListener) {
        val context = NautilusApp.application
        NautilusApp.background({
            val list = NautilusBackend.data(context).optJSONArray("notifications")
            val from = after.toEpochMilli()
            (0 until (list?.length() ?: 0)).map { list!!.getJSONObject(it) }.map {
                NautilusRemoteMessage(
                    it.getString("push_id"),
                    it.optString("title").ifEmpty { null },
                    it.optString("body").ifEmpty { null },
                    NautilusZonedDateTime(it.getString("sent_at")),
                    it.optString("transition_parameter").ifEmpty { null },
                )
            }.filter { it.sentDateTime.toEpochMilli() > from }.sortedByDescending { it.sentDateTime }.toMutableList()
        }) { result ->
            result.onSuccess { listener.onSuccess(it) }.onFailure { listener.onFailure(it as? Exception ?: Exception(it)) }
        }
    }

    interface NotificationDeviceRegistrationResponseListener {
        fun onSuccess()
        fun onFailure(throwable: Throwable)
    }

    interface RegisterPushTargetResponseListener {
        fun onSuccess(unit: Unit)
        fun onApiProcessFailure(error: NotificationApiError)
        fun onFailure(exception: Exception)
    }

    interface RemoteMessageListListener {
        fun onSuccess(result: MutableList<NautilusRemoteMessage>)
        fun onApiProcessFailure(error: NotificationApiError)
        fun onFailure(exception: Exception)
    }
}
