/*
 * Carries the reply to a speak request, parsed with Gson from a socket message's resultValue
 * object; isAgree reads the result code.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

data class SpeakResponse(val channelName: String, val channelKey: String, val result: String){
    fun isAgree(): Boolean{
        // Only the exact string "1" counts as agreement; any other value, or null, is refusal.
        return "1" == result
    }
    companion object{
        fun fromSocketJson(json: JSONObject): SpeakResponse?{
            val resultValueObj = json.getJSONObject("resultValue")
            var data: SpeakResponse? = null
            try {
                data =  Gson().fromJson(resultValueObj.toString(), SpeakResponse::class.java)
            }catch (e: JsonSyntaxException){
            }
            return data
        }
    }
}
