/*
 * Property delegate: each get reads the String anew and turns a missing or null value into
 * default, so it never returns null; each set writes through apply.
 */
package jp.valnerio.logic.preference

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A String property kept in SharedPreferences under key.
 */
class StringPreference(
    private val pref: SharedPreferences,
    private val key: String,
    private val default: String
) : ReadWriteProperty<Any?, String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String =
        pref.getString(key, default) ?: default

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        pref.edit().putString(key, value).apply()
    }
}
