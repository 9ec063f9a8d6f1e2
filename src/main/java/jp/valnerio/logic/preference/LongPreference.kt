/*
 * Property delegate: each get reads the Long anew, default when absent; each set writes through
 * apply, saved to disk asynchronously but seen by the next get.
 */
package jp.valnerio.logic.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Long property kept in SharedPreferences under key.
 */
class LongPreference(
    private val pref: SharedPreferences,
    private val key: String,
    private val default: Long
) : ReadWriteProperty<Any?, Long> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Long =
        pref.getLong(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long) {
        pref.edit().putLong(key, value).apply()
    }
}
