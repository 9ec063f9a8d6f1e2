// Stand-in for the backend of the Nautilus app-platform SDK, which can't be had here: what the backend would
// serve (config, versions, maintenance, notifications, coupons, campaigns, banners, contents, shops, user info)
// is read from one JSON file, packed as the asset nautilus_backend.json (stubs/assets); the SDK stand-in
// computes each answer from it and from the call's arguments, and keeps what calls record in memory.
package com.seldedex.ma2.core

import android.content.Context
import org.json.JSONObject

object NautilusBackend {
    const val ASSET = "nautilus_backend.json"

    private var data: JSONObject? = null

    /** A test or a run may hand the stand-in another data file. */
    @JvmStatic
    fun use(json: String) {
        data = JSONObject(json)
    }

    @JvmStatic
    fun data(context: Context): JSONObject = data ?: JSONObject(
        context.assets.open(ASSET).bufferedReader().use { it.readText() }
    ).also { data = it }
}
