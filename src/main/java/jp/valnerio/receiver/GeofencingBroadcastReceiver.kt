/*
 * Turns geofence transition broadcasts into calls on the geofence manager. After the Realm
 * availability check, the intent is parsed into a GeofencingEvent. If the manager is not running,
 * its scanning is stopped. Otherwise each triggering geofence's request id goes to onEnter or
 * onExit, depending on the event's transition. All of those calls run while holding the Realm
 * manager's lock, with one Realm instance kept open around the whole loop.
 */
package jp.valnerio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.geofence.BbGeofenceManager
import jp.valnerio.utils.LogUtil

class GeofencingBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "GeofencingBroadcastReceiver"
        public const val ACTION_PROCESS_UPDATES = "jp.valnerio.receiver.GeofencingBroadcastReceiver.action.PROCESS_UPDATES"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d(TAG, "onReceive() start")

        if((intent == null) || (context == null)) {//ない
            LogUtil.d(TAG, "onReceive() any vars is null.")
            LogUtil.d(TAG, "onReceive() end")
            return
        }

        if(!RealmManager.getInstance(context)!!.isAvailable()){
            return
        }

        when (intent.action) {
            ACTION_PROCESS_UPDATES -> {
                LogUtil.d(TAG, "onReceive() update geofence status")

                // The event is parsed before the running check, but it is only read after that
                // check passes.
                val event = GeofencingEvent.fromIntent(intent)
                val bbGeofenceManager = BbGeofenceManager.getInstance(context)

                if(!bbGeofenceManager.isRunning) {
                    // 停止中ならスキャンを止めて終了する
                    bbGeofenceManager.stopScan()
                    return
                }

                // The code treats a null triggering list as an error and returns without logging
                // or calling the manager.
                if(event.triggeringGeofences == null){
                    // error
                    return
                }

                val realmManager = RealmManager.getInstance()

                // Code that synchronizes on the same lock cannot run alongside this loop, and use
                // closes the opened instance once the loop ends or a handler throws.
                synchronized(realmManager.lock) {
                    realmManager.open().use { _ ->
                        for (geofence in event.triggeringGeofences) {
                            // One event has a single transition, so every geofence in the list
                            // goes to the same handler; any transition other than ENTER or EXIT,
                            // such as DWELL, calls nothing.
                            when (event.geofenceTransition) {
                                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                                    LogUtil.d(TAG, "Geofence Enter: ${geofence.requestId}")
                                    bbGeofenceManager.onEnter(geofence.requestId)
                                }
                                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                                    LogUtil.d(TAG, "Geofence Exit: ${geofence.requestId}")
                                    bbGeofenceManager.onExit(geofence.requestId)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                LogUtil.d(TAG, "onReceive() other action.")
            }
        }
        LogUtil.d(TAG, "onReceive() end")
    }
}
