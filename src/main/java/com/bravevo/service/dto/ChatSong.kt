/*
 * Reads one song from a socket message by handing the "resultValue" field to Gson as JSON text.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class ChatSong(val singerName: String, val singerId: String, val songId: String, val songName: String, val lyric: String, var masterSlave: String) {
    val isMaster: Boolean
        get() = masterSlave == "1"

    companion object {

        @Throws(JSONException::class)
        fun fromSocketJson(json: JSONObject): ChatSong? {
            // JSONObject.get throws JSONException when "resultValue" is absent, and that exception
            // reaches the caller.
            val resultValue = json.get("resultValue").toString()
            try {
                return Gson().fromJson(resultValue, ChatSong::class.java)
            } catch (err: JSONException) {
            }

            return null
        }
    }
}
