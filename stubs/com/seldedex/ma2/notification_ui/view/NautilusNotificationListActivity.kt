// Stand-in for the Nautilus SDK's notification list screen (com.seldedex.ma2.notification_ui), which no
// registry serves: lists the whole notification history, newest first; a tapped row goes to the app's listener.
package com.seldedex.ma2.notification_ui.view

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NautilusRemoteMessage
import com.seldedex.ma2.notification.NotificationApiError
import com.seldedex.ma2.notification_ui.NautilusNotificationUi

class NautilusNotificationListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        NautilusNotification.getRemoteNotifications(
            NautilusZonedDateTime("1970-01-01T00:00:00Z"),
            object : NautilusNotification.RemoteMessageListListener {
                override fun onSuccess(result: MutableList<NautilusRemoteMessage>) {
                    val rows = result.map { RemoteMessageForView(it) }
                    list.adapter = ArrayAdapter(
                        this@NautilusNotificationListActivity,
                        android.R.layout.simple_list_item_1,
                        rows.map { listOfNotNull(it.title, it.body).joinToString("\n") },
                    )
                    list.setOnItemClickListener { _, _, position, _ ->
                        NautilusNotificationUi.listItemOnClickListener?.onClickNotification(rows[position])
                    }
                }

                override fun onApiProcessFailure(error: NotificationApiError) {}
                override fun onFailure(exception: Exception) {}
            },
        )
    }
}
