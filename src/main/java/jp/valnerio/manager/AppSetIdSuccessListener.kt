/*
 * Receives the app set ID when the Google Play services task started by BbManager.getAppSetID
 * succeeds, and writes that id into the stored user status.
 */
package jp.valnerio.manager

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener

import jp.valnerio.dao.UserStatusDao
import jp.valnerio.utils.LogUtil

/**
 * One stateless object serves as the listener, so every getAppSetID call registers this same
 * instance.
 */
object AppSetIdSuccessListener : OnSuccessListener<AppSetIdInfo> {

    private const val TAG = "BbManager"

    override fun onSuccess(result: AppSetIdInfo) {
        val scope = result.scope
        val id = result.id
        LogUtil.d(TAG, "AppSetID: $id  scope:$scope")

        // The id goes in as the 19th of 20 arguments, and every other argument is null. The scope
        // is only logged.
        UserStatusDao.getInstance().setUserStatus(null, null, null, null, null, null, null,
            null, null, null, null, null, null,
            null, null, null, null, null, id,null)
    }

}
