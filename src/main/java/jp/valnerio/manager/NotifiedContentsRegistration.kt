/*
 * Hands a NotifiedContentsObserver this registration, so it can reach the manager and the two
 * callbacks: success with the notified contents and a flag, failure with a message.
 */
package jp.valnerio.manager

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import jp.valnerio.entities.coordination.NotifiedContentInfo

class NotifiedContentsRegistration(
        val manager: BbManager,
        private val workManager: WorkManager,
        private val request: OneTimeWorkRequest,
        val success: (List<NotifiedContentInfo>, Boolean) -> Unit,
        val failure: (String) -> Unit
) : Runnable {

    /**
     * Posted to the main looper because observeForever must run on the main thread.
     */
    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(NotifiedContentsObserver(this))
    }
}
