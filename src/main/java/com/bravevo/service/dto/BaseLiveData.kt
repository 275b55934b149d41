/*
 * Holds a live-session payload from a socket message: fromSocketJson takes its nested
 * "resultValue" object and maps the fields onto this class with Gson.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class BaseLiveData(val channelName: String, val channelKey: String, val fromMemberInfo: User) {
    companion object {
        fun fromSocketJson(json: JSONObject): BaseLiveData? {
            var liveData: BaseLiveData? = null
            // getJSONObject sits outside the try, so a message without "resultValue" throws to the
            // caller.
            val rawData = json.getJSONObject("resultValue")
            try {
                liveData = Gson().fromJson(rawData.toString(), BaseLiveData::class.java)
            } catch (je: JSONException) {
            }
            return liveData
        }
    }
}
