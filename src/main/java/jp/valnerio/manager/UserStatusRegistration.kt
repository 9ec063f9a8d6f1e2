/*
 * Attaches a UserStatusObserver, which receives this registration and so the manager, to the work
 * info of one periodic request.
 */
package jp.valnerio.manager

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

class UserStatusRegistration(
        val manager: BbManager,
        private val workManager: WorkManager,
        private val request: PeriodicWorkRequest
) : Runnable {

    /**
     * Posted to the main looper because observeForever must run on the main thread.
     */
    override fun run() {
        workManager.getWorkInfoByIdLiveData(request.id)
                .observeForever(UserStatusObserver(this))
    }
}
