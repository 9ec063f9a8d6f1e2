// Stand-in for the Nautilus SDK's push registration worker (com.seldedex.ma2.notification), which no registry
// serves: registers this device with NautilusNotification through WorkManager once the network is up.
package com.seldedex.ma2.notification

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

object NautilusMessagingWorkerManager {
    private const val WORK_NAME = "nautilus_device_registration"

    @JvmStatic
    fun enqueueRegistrationWorker(context: Context) {
        val request = OneTimeWorkRequestBuilder<RegistrationWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
    }

    class RegistrationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {
            NautilusNotification.registerDevice(applicationContext)
            return Result.success()
        }
    }
}
