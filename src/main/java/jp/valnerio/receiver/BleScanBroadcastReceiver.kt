/*
 * Handles the broadcasts from a BLE scan that reports through a PendingIntent. Each delivery
 * carries either a scan error code, which becomes a stored scan error log, or a list of results,
 * which goes to the beacon manager. Work proceeds only while the Realm manager reports it is
 * available and the beacon manager reports it is running; if the manager is not running, the scan
 * is stopped instead.
 */
package jp.valnerio.receiver

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import jp.valnerio.dao.LogDao
import jp.valnerio.enumurate.BeaconEvent
import jp.valnerio.enumurate.TargetBeaconFlag
import jp.valnerio.manager.beacon.BbBeaconManager
import jp.valnerio.manager.database.RealmManager
import jp.valnerio.utils.LogUtil

class BleScanBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val TAG = "BleScanBroadcastReceiver"
        /**
         * The PendingIntent that receives scan results must carry this exact action; any other
         * action only reaches the "other action" log.
         */
        public const val ACTION_PROCESS_UPDATES = "jp.valnerio.receiver.BleScanBroadcastReceiver.action.PROCESS_UPDATES"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtil.d(TAG, "onReceive() start")

        if((intent == null) || (context == null)) {//ない
            LogUtil.d(TAG, "onReceive() any vars is null.")
            LogUtil.d(TAG, "onReceive() end")
            return
        }

        // Every action is dropped while the Realm manager reports it is not available; the !!
        // requires getInstance to return a manager here.
        if(!RealmManager.getInstance(context)!!.isAvailable()){
            return
        }

        when (intent.action) {
            ACTION_PROCESS_UPDATES -> {
                val bbBeaconManager = BbBeaconManager.getInstance(context)
                if(!bbBeaconManager.isRunning) {
                    // 停止中ならスキャンを止めて終了する
                    bbBeaconManager.stopScan()
                    return
                }

                //エラーコードの取得
                val error_code = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, -1)
                if ( error_code != -1) {
                    LogUtil.d(TAG, "BLE Scan error : " + error_code )

                    var msg :String
                    when(error_code) {
                        ScanCallback.SCAN_FAILED_ALREADY_STARTED-> msg ="既にBLEスキャンを実行中です"
                        ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED-> msg ="BLEスキャンを開始できませんでした"
                        ScanCallback.SCAN_FAILED_INTERNAL_ERROR-> msg ="内部エラーが発生しました"
                        ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED-> msg ="BLEの検索をサポートしていません。"
                        else-> msg ="想定外のエラーが発生しました(エラーコード：" + error_code +")"
                    }
                    LogUtil.d(TAG, "BLE Scan error : " + msg)
                    // The failure is stored as a non-target SCAN_ERROR entry stamped in whole
                    // seconds, with milliseconds divided by 1000, and no results are read from
                    // this intent.
                    LogDao.getInstance().registerScanErrorLog(TargetBeaconFlag.NOT_TARGET_BEACON, BeaconEvent.SCAN_ERROR, System.currentTimeMillis() / 1000, msg)
                    return
                }

                //検知したビーコンの取得
                val scan_results: ArrayList<ScanResult>? = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)
                // A missing list returns before the cache cleanup below, unlike an empty list.
                if (scan_results == null) {
                    LogUtil.d(TAG, "ScanResult is null.")
                    LogUtil.d(TAG, "onReceive() end")
                    return
                }

                if(scan_results.size == 0) {
                    LogUtil.d(TAG, "ScanResult is empty.")
                    // 何もしない（ステータスチェックのみ）
                } else {
                    //ビーコンの補足処理
                    bbBeaconManager.onBeaconsFound(scan_results)
                }

                // Both cleanup calls run after empty and non-empty lists alike, so a delivery with
                // no beacons still acts as a periodic status check.
                bbBeaconManager.deleteBeaconCacheIfNeeds()
                bbBeaconManager.deleteWildcardDetectedBeaconInfoIfNeeds()
            }
            else -> {
                LogUtil.d(TAG, "onReceive() other action.")
            }
        }
        LogUtil.d(TAG, "onReceive() end")
    }
}
