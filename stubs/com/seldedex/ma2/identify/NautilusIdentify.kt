// Stand-in for the Nautilus SDK's identify API (com.seldedex.ma2.identify), which no registry serves. The user of
// this device and its customer id are those of the backend data file (key "identify": pId, cId); the member's
// manage code and external id are recorded there.
package com.seldedex.ma2.identify

import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.BackendRefusal
import org.json.JSONObject

object NautilusIdentify {
    interface SetManageCodeAndExternalIdListener {
        fun onSuccess(b: Boolean)
        fun onApiProcessFailure(identifyApiError: IdentifyApiError)
        fun onFailure(e: Exception)
    }

    private fun identity(): JSONObject = BackendJson.data().optJSONObject("identify") ?: JSONObject().also { BackendJson.data().put("identify", it) }

    /** Ties the member's manage code and external id to this user; a blank manage code is refused. */
    fun setManageCode(manageCode: String, externalId: String, listener: SetManageCodeAndExternalIdListener) =
        BackendJson.call({
            if (manageCode.isBlank()) throw BackendRefusal(BackendJson.INVALID, "blank manage code")
            identity().put("manageCode", manageCode).put("externalId", externalId)
            true
        }, listener::onSuccess, { listener.onApiProcessFailure(IdentifyApiError(it.code, it.message)) }, listener::onFailure)

    fun getCurrentUser(): NautilusUser? = BackendJson.string(identity(), "pId")?.let { NautilusUser(it) }

    fun getCurrentCId(): String? = BackendJson.string(identity(), "cId")
}
