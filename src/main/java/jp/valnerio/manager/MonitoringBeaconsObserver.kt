package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys

/**
 * Watches the periodic BeaconWorker request.
 */
class MonitoringBeaconsObserver (
        private val mRegistration: MonitoringBeaconsRegistration
) : Observer<WorkInfo?> {

    companion object {
        private const val TAG = "BbManager"
    }

    override fun onChanged(workInfo: WorkInfo?) {
        workInfo ?: return

        LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() UserStatusWorker state -> " + workInfo.state)
        // After a beacon-list refresh the geofence scan restarts. The schedule is then rebuilt
        // only if the configured interval changed.
        // A periodic request goes back to ENQUEUED (attempt count 0) after each successful run.
        if (WorkInfo.State.SUCCEEDED == workInfo.state || (WorkInfo.State.ENQUEUED == workInfo.state && workInfo.runAttemptCount == 0)) {
            mRegistration.manager.bbGeofenceManager?.stopScan()
            mRegistration.manager.bbGeofenceManager?.startScan()
            mRegistration.manager.enqueueScheduledMonitoringBeaconsIfNeeds()
        }
        else if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "enqueueScheduledMonitoringBeaconsIfNeeds() Reason -> " + workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key))
        }
    }
}
