/*
 * Reads one chat dialogue from a socket message: the "resultValue" field is turned back into JSON
 * text and mapped by Gson onto the constructor fields.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class ChatDialogue(val tone: String?, val dialogue: String?, val comeFrom: String?, val image: String?, val masterSlave: String) {
    /**
     * True only when masterSlave is exactly "1".
     */
    val isMaster: Boolean
        get() = masterSlave == "1"

    companion object {

        @Throws(JSONException::class)
        fun fromSocketJson(json: JSONObject): ChatDialogue? {
            val resultValue = json.get("resultValue").toString()
            try {
                return Gson().fromJson(resultValue, ChatDialogue::class.java)
            } catch (err: JSONException) {
            }

            return null
        }
    }
}
