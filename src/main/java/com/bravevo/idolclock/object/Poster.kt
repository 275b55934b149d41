/*
 * Caches one poster URL per calendar day in the same store as IdolClockUser. setTodayPoster stores
 * only the first URL given on a day, and getTodayPoster returns it only on that same day.
 */
package com.bravevo.idolclock.`object`

import com.bravevo.idolclock.common.Preference
import java.util.Calendar

object Poster {
    var posterUrl :String by Preference(Global.application,"todayPoster","", IdolClockUser.SPNAME)
    var posterDay: Int by Preference(Global.application, "posterDay", 0, IdolClockUser.SPNAME)
    var posterYear: Int by Preference(Global.application, "posterYear", 0, IdolClockUser.SPNAME)

    fun getTodayPoster():String?{
        if(isOneday()){
            // An empty stored URL counts as no poster and gives null.
            return if(posterUrl.length==0) null else posterUrl
        }else{
            return null;
        }
    }
    fun setTodayPoster(url :String){
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // On a day that already has a poster this call is ignored, so the first URL stays until
        // the date changes.
        if(day!=posterDay||year!=posterYear){
            posterUrl=url
            posterDay=day
            posterYear=year
        }
    }
    private fun isOneday():Boolean{
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if(day==posterDay&&year==posterYear){
            return true
        }
        return false
    }
}
