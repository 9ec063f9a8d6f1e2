/*
 * Runs after each periodic user-status refresh and applies any changed server config. It
 * reschedules the user-status and log jobs when their intervals differ from the snapshots in
 * BbManager. It rechecks the beacon-list schedule and restarts scanning and location requests
 * where needed.
 */
package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import jp.valnerio.dao.SdkConfigDao
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys

class UserStatusObserver (
        private val mRegistration: UserStatusRegistration
) : Observer<WorkInfo?> {

    companion object {
        private const val TAG = "BbManager"
    }

    override fun onChanged(workInfo: WorkInfo?) {
        workInfo ?: return

        LogUtil.d(TAG, "enqueueScheduledUserStatus() UserStatusWorker state -> " + workInfo.state)
        // A periodic request goes back to ENQUEUED (attempt count 0) after each successful run.
        if (WorkInfo.State.SUCCEEDED == workInfo.state || (WorkInfo.State.ENQUEUED == workInfo.state && workInfo.runAttemptCount == 0)) {
            val sdkConfig = SdkConfigDao.getInstance().getSdkConfig()
            // The comparison is with the snapshot taken at the last scheduling. A change
            // reschedules this job, which also refreshes both snapshots.
            if (mRegistration.manager.getStatusIntervalSeconds != sdkConfig.getStatusInterval) {
                mRegistration.manager.enqueueScheduledUserStatus()
            }

            // The stored value is compared with the raw config number. enqueueScheduledSendLogs
            // treats that number as minutes.
            if (mRegistration.manager.sendLogIntervalSeconds != sdkConfig.sendLogsInterval.toLong()) {
                mRegistration.manager.enqueueScheduledSendLogs()
            }

            // This call checks the interval itself and skips the work when nothing changed.
            mRegistration.manager.enqueueScheduledMonitoringBeaconsIfNeeds()

            // The current foreground notification settings are read at the moment of each restart.
            mRegistration.manager.bbBeaconManager?.restartScanIfNeeds(mRegistration.manager.isForeground,
                    mRegistration.manager.foregroundNotificationResId,
                    mRegistration.manager.foregroundNotificationTitle,
                    mRegistration.manager.foregroundNotificationMessage,
                    mRegistration.manager.foregroundNotificationGroupKey)

            mRegistration.manager.bbLocationManager?.restartRequestLocationIfNeeds()
        }
        else if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "enqueueScheduledUserStatus() Reason -> " + workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key))
        }
    }
}
