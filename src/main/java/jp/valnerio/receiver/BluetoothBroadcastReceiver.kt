/*
 * Follows Bluetooth adapter state broadcasts, stopping the beacon scan when the intent reports the
 * adapter off and starting it when the intent reports it on. Nothing happens while the Realm
 * manager is unavailable, and intermediate states such as turning on or turning off are only
 * logged.
 */
package jp.valnerio.receiver

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil

class BluetoothBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "BluetoothBroadcastReceiver"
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
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                LogUtil.d(TAG, "onReceive() ACTION_STATE_CHANGED")

                // The adapter's current state and enabled flag feed only the debug log; the branch
                // below is chosen from the EXTRA_STATE value in the intent.
                val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                val state = adapter.getState()
                val isEnabled = adapter.isEnabled()
                // -1 is used when the extra is missing, and it matches neither branch, so no scan
                // call is made.
                val exstate = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    -1
                );
                val exprev = intent.getIntExtra(
                    BluetoothAdapter.EXTRA_PREVIOUS_STATE,
                    -1
                );

                LogUtil.d(TAG, "state:$state  isEnabled:$isEnabled  exstate:$exstate  exprev:$exprev")

                //OFF
                if(exstate == BluetoothAdapter.STATE_OFF){
                    //BLE_DISABLE
                    val bbBeaconManager = BbBeaconManager.getInstance(context)
                    bbBeaconManager?.stopScan()
                }
                //ON
                else if(exstate == BluetoothAdapter.STATE_ON){
                    //BLE_ENABLE
                    val bbBeaconManager = BbBeaconManager.getInstance(context)
                    // Unlike the scan receiver, this path does not check the manager's isRunning
                    // flag before starting the scan.
                    bbBeaconManager?.startScan()
                }

            }
            else -> {
                LogUtil.d(TAG, "onReceive() other action.")
            }
        }
        LogUtil.d(TAG, "onReceive() end")
    }
}
