/*
 * Watches one periodic work request and logs each state it reports; unlike the other registrations
 * it holds no manager and triggers no callback, and a null work info simply logs as null.
 */
package jp.valnerio.manager

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import jp.valnerio.utils.LogUtil

class PeriodicWorkerRegistration(
        private val workManager: WorkManager,
        private val request: PeriodicWorkRequest
) : Runnable {

    /**
     * Runs on the main looper, as observeForever requires. The periodic task reports nothing
     * back, so its state is only logged.
     */
    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever { LogUtil.d("BbManager", "enqueuePeriodicWorker() PeriodicWorker state -> " + it?.state) }
    }
}
