// Stand-in for the Nautilus SDK's push handling (com.seldedex.ma2.notification), which no registry serves. A
// Nautilus push carries the data keys nautilus_push_id, nautilus_command and optionally nautilus_push_id_type,
// title and body; it is shown as a notification that opens the intent the app's provider gives.
package com.seldedex.ma2.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.RemoteMessage

object NautilusNotificationHandler {
    const val KEY_PUSH_ID = "nautilus_push_id"
    const val KEY_PUSH_ID_TYPE = "nautilus_push_id_type"
    const val KEY_COMMAND = "nautilus_command"
    private const val CHANNEL_ID = "nautilus_push"

    private var intentProvider: NotificationIntentProvider? = null

    @JvmStatic
    fun setNotificationIntentProvider(provider: NotificationIntentProvider) {
        intentProvider = provider
    }

    @JvmStatic
    fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            (Build.VERSION.SDK_INT < 33 ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    @JvmStatic
    fun isNautilusPushNotification(message: RemoteMessage): Boolean =
        message.data.containsKey(KEY_PUSH_ID) && message.data.containsKey(KEY_COMMAND)

    @JvmStatic
    fun handleNautilusMessage(context: Context, message: RemoteMessage) {
        val data = message.data
        val pushId = data[KEY_PUSH_ID]
        val title = data["title"] ?: message.notification?.title
        val body = data["body"] ?: message.notification?.body
        val intent = intentProvider?.provideIntent(data[KEY_COMMAND].orEmpty(), pushId, data[KEY_PUSH_ID_TYPE], title)
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "お知らせ", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val id = pushId?.hashCode() ?: System.currentTimeMillis().toInt()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
            .build()
        if (hasNotificationPermission(context)) manager.notify(id, notification)
    }

    interface NotificationIntentProvider {
        fun provideIntent(command: String, pushId: String?, pushIdType: String?, pushTitle: String?): android.content.Intent
    }
}
