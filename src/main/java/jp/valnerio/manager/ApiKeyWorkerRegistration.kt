/*
 * Attaches an ApiKeyWorkerObserver to the work info of one API key request; the observer receives
 * this registration, and with it the manager and the isUpdateBeaconList flag.
 */
package jp.valnerio.manager

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class ApiKeyWorkerRegistration(
        val manager: BbManager,
        private val workManager: WorkManager,
        private val request: OneTimeWorkRequest,
        val isUpdateBeaconList: Boolean
) : Runnable {

    /**
     * Posted to the main looper because observeForever must run on the main thread.
     */
    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(ApiKeyWorkerObserver(this))
    }
}
