/*
 * Reacts to state changes of the API-key check request that BbManager.enqueueApiKeyWorker queues
 * in WorkManager. On success it marks the manager authorized, tells the host app, and can start a
 * one-off beacon-list fetch and a log send. On failure it chooses between a network error and an
 * invalid-key result, based on the reason string in the worker's output.
 */
package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import jp.valnerio.Define
import jp.valnerio.dao.UserStatusDao
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.apikey.ApiKeyOutputKeys

class ApiKeyWorkerObserver (
        private val mRegistration: ApiKeyWorkerRegistration
) : Observer<WorkInfo?> {

    companion object {
        private const val TAG = "BbManager"
    }

    override fun onChanged(workInfo: WorkInfo?) {
        // A null update has no state to act on, so it is ignored.
        workInfo ?: return

        LogUtil.d(TAG, "enqueueApiKeyWorker() ApiKeyWorker state -> " + workInfo.state)
        if (WorkInfo.State.SUCCEEDED == workInfo.state) {
            // The flag must be set before the notification below. That notification can re-run a
            // pending startMonitoring, which returns early while unauthorized.
            mRegistration.manager.isApiKeyAuthorized = true
            mRegistration.manager.sendNotificationToApp(ResultStatusCode.BB_APIKEY_AUTHORIZED, "")
            if (mRegistration.isUpdateBeaconList) {
                // Detected beacon id 0 and force flag 0. The scheduled beacon job passes force 1
                // instead.
                mRegistration.manager.enqueueMonitoringBeacon(0, 0)
            }

            if (UserStatusDao.getInstance().getUserStatus().changed_extra) {
                mRegistration.manager.enqueueSendLogs()
            }
        }
        else if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "enqueueApiKeyWorker() Reason -> " + workInfo.outputData.getString(ApiKeyOutputKeys.FAILURE_REASON.key))
            // Only a reason equal to Define.MSG_NETWORK_ERROR counts as a network error. Any other
            // reason, including a missing one, is reported as an invalid API key.
            if (workInfo.outputData.getString(ApiKeyOutputKeys.FAILURE_REASON.key) == Define.MSG_NETWORK_ERROR) {
                mRegistration.manager.sendNotificationToApp(ResultStatusCode.BB_ERROR_NETWORK, "")
            } else {
                mRegistration.manager.sendNotificationToApp(ResultStatusCode.BB_ERROR_INVALID_APIKEY, "invalid API Key")
            }
        }
    }
}
