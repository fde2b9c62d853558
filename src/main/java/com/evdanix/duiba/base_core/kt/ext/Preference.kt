package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * A property kept in the app's shared preferences file "base_core_share" under the given key; reading
 * gives the stored value or the default. The default's type (Long, String, Int, Boolean, Float) sets
 * how the value is stored; a null default stores a String.
 */
class Preference<T>(val context: Context, val name: String, private val default: T) {

    private val prefs: SharedPreferences by lazy {
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findPreference(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putPreference(name, value)
    }

    @Suppress("UNCHECKED_CAST")
    private fun findPreference(name: String, default: T): T = with(prefs) {
        val res: Any? = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            null -> getString(name, null)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        res as T
    }

    private fun putPreference(name: String, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            null -> remove(name)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    companion object {
        const val PREFS_NAME = "base_core_share"
    }
}
