/*
 * Delivers the result of a getNotifiedContents request to the caller's callbacks. It watches
 * NotifiedContentWorker's state, reads the JSON the worker left in
 * BbManager.notifiedContentResponse, and calls either success or failure.
 */
package jp.valnerio.manager

import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import com.google.gson.GsonBuilder

import jp.valnerio.utils.LogUtil
import jp.valnerio.worker.api.content.ResponseBody
import jp.valnerio.worker.api.userstatus.UserStatusOutputKeys

class NotifiedContentsObserver (
        private val mRegistration: NotifiedContentsRegistration
) : Observer<WorkInfo?> {

    companion object {
        private const val TAG = "BbManager"
    }

    override fun onChanged(workInfo: WorkInfo?) {
        workInfo ?: return
        LogUtil.d(TAG, "getNotifiedContents() NotifiedContentWorker state -> " + workInfo.state)
        if (WorkInfo.State.SUCCEEDED == workInfo.state) {
            // The body comes from the preference-backed field rather than the WorkInfo output.
            val res = GsonBuilder().create()
                .fromJson(mRegistration.manager.notifiedContentResponse, ResponseBody::class.java)
             // Missing data gives an empty list and a hasNext of false.
             mRegistration.success.invoke(
                     mRegistration.manager.convertNotifiedContentInfo(res.data?.contents),
                     res.data?.hasNext ?: false
             )
        }
        else if (WorkInfo.State.FAILED == workInfo.state) {
            LogUtil.d(TAG, "getNotifiedContents() Reason -> " + workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key))
            // A missing failure reason is passed on as an empty string.
            mRegistration.failure.invoke(
                    workInfo.outputData.getString(UserStatusOutputKeys.FAILURE_REASON.key) ?:""
            )
        }
    }

}
