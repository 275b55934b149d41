/*
 * Reads and writes single values in a private SharedPreferences file named by spname, which
 * defaults to IdolClockUser.SPNAME. The writers commit synchronously on the calling thread and
 * return the preferences object, and the boolean that commit returns is dropped. The readers
 * return the given default when the key is absent.
 */
package com.bravevo.idolclock.extension

import android.content.Context
import android.content.SharedPreferences

import com.bravevo.idolclock.`object`.IdolClockUser

// 保存string
fun Context.putStringValue(key: String, value: String,spname:String = IdolClockUser.SPNAME): SharedPreferences {
    val sp =this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    // commit blocks until the value is written, so a read right after the call sees it.
    sp.edit().putString(key,value).commit()
    return sp
}


fun Context.putIntValue(key: String,value:Int,spname:String = IdolClockUser.SPNAME) : SharedPreferences {
    val sp =this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    sp.edit().putInt(key,value).commit()
    return sp
}

fun Context.putBooleanValue(key: String,value:Boolean,spname:String = IdolClockUser.SPNAME) : SharedPreferences {
    val sp =this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    sp.edit().putBoolean(key,value).commit()
    return sp
}

/**
 * With the default of -1, a missing key cannot be told apart from a stored -1. Reading a key that
 * was stored with a different type throws ClassCastException.
 */
fun Context.getIntValue(key:String,defaultValue:Int = -1, spname:String = IdolClockUser.SPNAME) : Int {
    val sp = this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    return sp.getInt(key,defaultValue)
}


fun Context.getStringValue(key:String,defaultValue:String = "", spname:String = IdolClockUser.SPNAME) : String? {
    val sp = this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    return sp.getString(key,defaultValue)
}

fun Context.getBooleanValue(key:String,defaultValue:Boolean = false,spname:String = IdolClockUser.SPNAME) : Boolean {
    val sp = this.getSharedPreferences(spname, Context.MODE_PRIVATE)
    return sp.getBoolean(key,defaultValue)
}
