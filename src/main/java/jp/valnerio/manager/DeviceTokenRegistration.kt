/*
 * Once run on the main thread, observes the state of one device-token work request for good. On
 * success it clears the manager's unsent token; on failure it only logs the reason the worker put
 * in its output data, and the token stays unsent.
 */
package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.devicetoken.DeviceTokenOutputKeys

/**
 * Watches one DeviceTokenWorker request: a registered token is no longer unsent.
 */
class DeviceTokenRegistration(
        val manager: BbManager,
        private val workManager: WorkManager,
        private val request: OneTimeWorkRequest
) : Runnable, Observer<WorkInfo?> {

    companion object {
        private const val TAG = "BbManager"
    }

    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id).observeForever(this)
    }

    override fun onChanged(workInfo: WorkInfo?) {
        // A null work info carries no state to act on.
        workInfo ?: return

        LogUtil.d(TAG, "enqueueDeviceToken() DeviceTokenWorker state -> " + workInfo.state)
        if (WorkInfo.State.SUCCEEDED == workInfo.state) {
            // An empty string stands for no token left to send.
            manager.unsentDeviceToken = ""
        }
        else if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "enqueueDeviceToken() Reason -> " + workInfo.outputData.getString(DeviceTokenOutputKeys.FAILURE_REASON.key))
        }
    }
}
