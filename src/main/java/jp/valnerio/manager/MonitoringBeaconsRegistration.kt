/*
 * Posted to the main thread, where observeForever must run, to attach a MonitoringBeaconsObserver
 * to the scheduled beacon request's WorkInfo.
 */
package jp.valnerio.manager

import androidx.work.WorkRequest
import androidx.work.WorkManager

class MonitoringBeaconsRegistration(
        val manager: BbManager,
        private val workManager: WorkManager,
        private val request: WorkRequest
) : Runnable {

    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(MonitoringBeaconsObserver(this))
    }
}
