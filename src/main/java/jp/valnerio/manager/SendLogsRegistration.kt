package jp.valnerio.manager

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

class SendLogsRegistration(
        private val workManager: WorkManager,
        private val request: PeriodicWorkRequest
) : Runnable {

    /**
     * Runs on the main looper, as observeForever requires.
     */
    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(SendLogsObserver)
    }
}
