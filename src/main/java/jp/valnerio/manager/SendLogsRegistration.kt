/*
 * Posted to the main thread to attach the shared SendLogsObserver to one send-logs request's
 * WorkInfo.
 */
package jp.valnerio.manager

import androidx.work.WorkRequest
import androidx.work.WorkManager

class SendLogsRegistration(
        private val workManager: WorkManager,
        private val request: WorkRequest
) : Runnable {

    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(SendLogsObserver)
    }
}
