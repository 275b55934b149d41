/*
 * Singleton that holds the signed-in user's profile, login token, chosen idol and daily clock-in
 * count. Each field is read and written through Preference delegates in the store named by SPNAME,
 * which Poster shares. The idol is looked up once, when the object is first used. A day-of-year
 * plus year pair records the last clock-in, so the count can rise at most once per calendar day.
 */
package com.bravevo.idolclock.`object`

import android.annotation.SuppressLint
import com.bravevo.idolclock.common.Preference
import com.bravevo.idolclock.dao.IdolDataManager
import com.bravevo.idolclock.modules.idol.data.Idol
import java.util.Calendar

@SuppressLint("StaticFieldLeak")
object IdolClockUser {

    val MAN = 0
    val WOMAN = 1


    val SPNAME = "IdolClockUserSP"
    const val tag = "IdolClockUser"

    /**
     * An empty token means logged out, which is what hasLogin tests.
     */
    var TOKEN: String by Preference(Global.application, "token", "", SPNAME)
    var id: String by Preference(Global.application, "IdolClockUser_id", "", SPNAME)
    var headimg: String by Preference(Global.application, "IdolClockUser_headimg", "", SPNAME)
    var nickname: String by Preference(Global.application, "IdolClockUser_nickname", "", SPNAME)
    var age: Int by Preference(Global.application, "IdolClockUser_age", 0, SPNAME)
    var sex: Int by Preference(Global.application, "IdolClockUser_sex", MAN, SPNAME)
    var specialToken: String by Preference(Global.application, "specialToken", "", SPNAME)
    /**
     * -1 means no idol has been chosen, as hasIdol checks.
     */
    var currentIdolId: Int by Preference(Global.application, "currentIdolId", -1, SPNAME)

    /**
     * Only init sets this, so a later change to currentIdolId does not reload it unless it is
     * assigned here.
     */
    var idol: Idol


    var clockDay: Int by Preference(Global.application, "clockDay", 0, SPNAME)
    var clockYear: Int by Preference(Global.application, "clockYear", 2019, SPNAME)
    /**
     * A running total of clock-in days that nothing here resets.
     */
    var lastClockDays: Int by Preference(Global.application, "clockLastDay", 0, SPNAME)


    val isMan: Boolean
        get() = sex == MAN

    fun hasLogin(): Boolean {
        return TOKEN.isNotEmpty()
    }

    fun hasIdol(): Boolean {
        return currentIdolId != -1
    }


    init {
        idol = IdolDataManager.getIdolById(currentIdolId)
    }


    override fun toString(): String {
        return "LiveUser: id=$id \nnickname=$nickname\nTOKEN=$TOKEN\nheadimg=$headimg\nage=$age sex=$sex\nidol=$idol"
    }

    //累计天数+1
    fun addClockLastDay() {
        // The check has to run before clockDay and clockYear are updated. For example, if day 45
        // is stored and today is day 46, the total rises and 46 is stored, and a second call that
        // day adds nothing.
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (!isOneDayClock())
            lastClockDays += 1;
        clockDay = day
        clockYear = year
    }

    fun getTodayPosterUrl(): String? {
        return Poster.getTodayPoster()
    }

    fun setTodayPosterUrl(url: String) {
        Poster.setTodayPoster(url)
    }

    /**
     * The year is compared too, because a day-of-year such as 45 recurs every year.
     */
    fun isOneDayClock(): Boolean {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        if (day == clockDay && year == clockYear) {
            return true;
        }
        return false;
    }

}
