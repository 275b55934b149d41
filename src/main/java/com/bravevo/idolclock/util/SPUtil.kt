/*
 * Typed read and write helpers over SharedPreferences. The file is opened in MODE_PRIVATE through
 * Global.application, and IdolClockUser.SPNAME is the default file name. The preferences are
 * looked up by name again on every call. Reads return the given default when the key is missing.
 */
package com.bravevo.idolclock.util

import android.content.Context
import android.content.SharedPreferences

import com.bravevo.idolclock.`object`.Global
import com.bravevo.idolclock.`object`.IdolClockUser

object SPUtil {
    fun getBoolean(key:String,def:Boolean=false,spname:String= IdolClockUser.SPNAME):Boolean{
        return getSp(spname).getBoolean(key,def)
    }

    /**
     * Because -1 is the default, a stored -1 cannot be told apart from a missing key. The same
     * holds for getFloat and getLong.
     */
    fun getInt(key:String,def:Int=-1,spname:String= IdolClockUser.SPNAME):Int{
        return getSp(spname).getInt(key,def)
    }

    fun getFloat(key:String,def:Float=-1f,spname:String= IdolClockUser.SPNAME):Float{
        return getSp(spname).getFloat(key,def)
    }

    fun getLong(key:String,def:Long=-1,spname:String= IdolClockUser.SPNAME):Long{
        return getSp(spname).getLong(key,def)
    }

    fun getString(key:String,def:String="",spname:String= IdolClockUser.SPNAME):String{
        return getSp(spname).getString(key,def)
    }

    private fun getSp(spname:String):SharedPreferences{
        return Global.application.getSharedPreferences(spname, Context.MODE_PRIVATE)
    }

    fun putInt(key: String,value:Int,spname: String= IdolClockUser.SPNAME){
        // commit() writes to disk on the calling thread, and its success flag is ignored.
        // putString behaves the same way.
        Global.application.getSharedPreferences(spname, Context.MODE_PRIVATE).edit().putInt(key,value).commit()
    }

    fun putString(key: String,value:String,spname: String= IdolClockUser.SPNAME){
        Global.application.getSharedPreferences(spname, Context.MODE_PRIVATE).edit().putString(key,value).commit()
    }
}
