// Stand-in for the Nautilus SDK's user info API (com.seldedex.ma2.userinfo), which no registry serves: the user's
// attributes are kept in the backend data file (key "userInfo": {"options": {key: value}}).
package com.seldedex.ma2.userinfo

import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.userinfo.entity.NautilusUserAttribute
import com.seldedex.ma2.userinfo.entity.NautilusUserOptionalAttributeKey
import org.json.JSONObject

object NautilusUserInfo {
    fun loadUserAttribute(): NautilusUserAttribute {
        val options = BackendJson.data().optJSONObject("userInfo")?.optJSONObject("options") ?: JSONObject()
        return NautilusUserAttribute(
            NautilusUserOptionalAttributeKey.values().filter { options.has(it.name) }.associateWith { options.getString(it.name) }
        )
    }

    fun uploadUserAttribute(attribute: NautilusUserAttribute) {
        val options = JSONObject()
        attribute.options.forEach { (key, value) -> options.put(key.name, value) }
        BackendJson.data().put("userInfo", JSONObject().put("options", options))
    }
}
