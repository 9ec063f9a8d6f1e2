/*
 * Forwards location updates delivered by broadcast to the location manager, but only while Realm
 * is available and the manager reports it is running. If the manager is not running, the location
 * request is stopped instead. Only the newest location of each delivered result is passed on.
 */
package jp.valnerio.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import com.google.android.gms.location.LocationResult
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.manager.location.BbLocationManager
import jp.valnerio.utils.LogUtil

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "LUBroadcastReceiver"

        public const val ACTION_PROCESS_UPDATES = "jp.valnerio.receiver.LocationUpdatesBroadcastReceiver.action.PROCESS_UPDATES"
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
                LogUtil.d(TAG, "onReceive() update location.")

                val bbLocationManager = BbLocationManager.getInstance(context)

                if(!bbLocationManager.isRunning) {
                    // A delivery that arrives after the manager has stopped ends the request
                    // rather than recording the location.
                    bbLocationManager.stopRequestLocation()
                    return
                }

                // extractResult returns null when the intent holds no location result, and in that
                // case nothing is forwarded.
                val result = LocationResult.extractResult(intent)
                if(result != null){
                    // A result can hold several locations, but only lastLocation, the most recent,
                    // reaches onUpdateLocation.
                    val location:Location = result.lastLocation
                    bbLocationManager.onUpdateLocation(location)
                }
            }
            else -> {
                LogUtil.d(TAG, "onReceive() other action.")
            }
        }
        LogUtil.d(TAG, "onReceive() end")
    }
}
