/*
 * Carries a speak request from a socket message, mapping its resultValue object onto channelName,
 * channelKey and fromMemberInfo with Gson.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

data class SpeakRequest(val channelName: String, val channelKey: String, val fromMemberInfo: User){
    companion object{
        fun fromSocketJson(json: JSONObject): SpeakRequest?{
            val resultValueObj = json.getJSONObject("resultValue")
            var data: SpeakRequest? = null
            try {
                // A Gson syntax error leaves data null, but a missing resultValue still throws
                // from getJSONObject.
                data =  Gson().fromJson(resultValueObj.toString(), SpeakRequest::class.java)
            }catch (e: JsonSyntaxException){
            }
            return data
        }
    }
}
