/*
 * Kotlin property delegate backed by SharedPreferences, where reads and writes pick the typed
 * getter or setter from the runtime type of the default or the new value. The preferences file is
 * opened lazily on first access, each write is committed synchronously, and Doubles are stored as
 * strings.
 */
package com.bravevo.idolclock.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/***
 * spname 可省略，省略时使用 "UserConf"
 * val value by Preference(application, "key", 0)
 */
class Preference<T>(val context: Application, val name: String?, val default: T, val spname: String = "UserConf") : ReadWriteProperty<Any?, T> {

    val TAG = this.javaClass.simpleName
    val prefs: SharedPreferences by lazy { context.getSharedPreferences(spname, Context.MODE_PRIVATE) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {

        val res: Any?


        val id = "id"
        // "id" may have been stored as an Int earlier, so fall back to reading it as one
        res = if (name.equals(id)) {
            // Reads a String first; a ClassCastException means an Int was stored, so that Int (or
            // -1 if absent) is returned as text, e.g. a stored 42 yields "42".
            try {
                prefs.getString(name, "")
            } catch (c: ClassCastException) {
                prefs.getInt(name, -1).toString()
            }
        } else when (default) {
            is Long -> prefs.getLong(name, default)
            is String -> prefs.getString(name, default)
            is Float -> prefs.getFloat(name, default)
            is Int -> prefs.getInt(name, default)
            is Boolean -> prefs.getBoolean(name, default)
            is Double -> prefs.getString(name, default.toString())?.let { it.toDoubleOrNull() ?: 0 } ?: 0
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }


        // Unchecked cast: the caller's T must match the branch taken, otherwise the
        // ClassCastException surfaces where the value is used.
        return res as T
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        // commit() writes synchronously and returns whether it succeeded, but the result is
        // ignored.
        with(prefs.edit()) {
            when (value) {
                is Long -> putLong(name, value).commit()
                is String -> putString(name, value).commit()
                is Float -> putFloat(name, value).commit()
                is Int -> putInt(name, value).commit()
                is Boolean -> putBoolean(name, value).commit()
                is Double -> putString(name, value.toString()).commit()
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }
        }
    }

}
