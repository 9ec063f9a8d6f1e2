/*
 * Returns at once for a null intent or action; boot completion matches but does nothing.
 */
package life.nafco.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ValneRioReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action == Intent.ACTION_BOOT_COMPLETED) { }
    }
}
