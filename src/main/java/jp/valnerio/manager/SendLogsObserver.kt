/*
 * Logs each state of the periodic send-logs request. For a failure it also logs the reason from
 * the output data, and it has no other effect.
 */
package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys

object SendLogsObserver : Observer<WorkInfo?> {

    private const val TAG = "BbManager"

    override fun onChanged(workInfo: WorkInfo?) {
        workInfo ?: return

        LogUtil.d(TAG, "enqueueScheduledSendLogs() UserStatusWorker state -> " + workInfo.state)
        // Only failures are looked at beyond the state log.
        if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "enqueueScheduledSendLogs() Reason -> " + workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key))
        }
    }
}
