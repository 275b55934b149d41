/*
 * Carries a talk topic parsed with Gson from a socket message's resultValue; masterSlave marks the
 * master side as "1", and bool2MasterSlaveValue builds that flag from a boolean.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

data class TalkTopic(val topicContent: String, val topicId: String, val masterSlave: String) {

    fun isMaster(): Boolean = masterSlave == "1"

    companion object {
        @Throws(JSONException::class)
        fun fromSocketJson(json: JSONObject): TalkTopic? {
            // Reads the value as text, so a missing key throws JSONException instead of returning
            // null.
            val resultValue = json["resultValue"].toString()

            var talkTopic: TalkTopic? = null
            try {
                talkTopic = Gson().fromJson(resultValue, TalkTopic::class.java)
            }catch (e: JsonSyntaxException){
            }
            return talkTopic
        }

        fun bool2MasterSlaveValue(beMaster: Boolean): String{
            return if (beMaster) "1" else "0"
        }
    }
}
