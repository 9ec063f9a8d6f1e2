// Stand-in for the Nautilus SDK's remote config (com.seldedex.ma2.config), which no registry serves: fetch()
// takes the "config" object of the backend data, activate() makes the fetched values the ones read, reload()
// fetches them again; a key that isn't active reads as the caller's default.
package com.seldedex.ma2.config

import android.content.Context
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusBackend
import org.json.JSONObject

object NautilusConfig {
    private var fetched: JSONObject? = null
    private var active = JSONObject()

    internal fun fetch(context: Context) {
        val data = NautilusBackend.data(context)
        val config = if (data.has("config")) data.getJSONObject("config") else JSONObject()
        synchronized(this) { fetched = config }
    }

    @JvmStatic
    @Synchronized
    fun isReady(): Boolean = fetched != null

    @JvmStatic
    @Synchronized
    fun activate() {
        fetched?.let { active = it }
    }

    @JvmStatic
    fun reload() {
        fetch(NautilusApp.application)
    }

    @JvmStatic
    fun getValueForKey(key: String, default: Boolean): NautilusConfigValue = value(key, default)

    @JvmStatic
    fun getValueForKey(key: String, default: String): NautilusConfigValue = value(key, default)

    @Synchronized
    private fun value(key: String, default: Any): NautilusConfigValue =
        NautilusConfigValue(if (active.has(key) && !active.isNull(key)) active.get(key) else default)
}

class NautilusConfigValue internal constructor(private val raw: Any) {
    val boolean: Boolean?
        get() = raw as? Boolean ?: raw.toString().toBooleanStrictOrNull()

    val stringValue: String?
        get() = raw.toString()
}
