package jp.valnerio.worker.api.periodic

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import jp.valnerio.manager.BbManager

/**
 * Runs the manager's periodic maintenance task on every period.
 */
class PeriodicWorker(private val context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        BbManager.getInstance(context).infrequentlyExecutedTask()
        return Result.success()
    }
}
