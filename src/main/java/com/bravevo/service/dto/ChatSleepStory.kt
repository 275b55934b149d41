/*
 * Extracts a list of sleep stories from a socket message by reading the "sleepList" array inside
 * the "resultValue" object and mapping each entry with Gson.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONException
import org.json.JSONObject

data class ChatSleepStory(val title: String, val content: String, val image: String, val masterSlave: String) {
    val isMaster: Boolean
        get() = masterSlave == "1"

    companion object {

        @Throws(JSONException::class)
        fun fromSocketJson(json: JSONObject): List<ChatSleepStory>? {
            val resultValue = json.getJSONObject("resultValue")
            val sleepList = resultValue.getJSONArray("sleepList")
            try {
                // The TypeToken keeps the generic element type, which a plain List class would
                // lose at runtime.
                val type = object : TypeToken<List<ChatSleepStory>>() {}.type
                return Gson().fromJson<List<ChatSleepStory>>(sleepList.toString(), type)
            } catch (err: JSONException) {
                err.printStackTrace()
            }

            return null
        }
    }
}
