/*
 * Builds a friend-request record from a socket message by parsing its resultValue entry with Gson.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

data class AddFriendRequest(
        val createTime: String,
        val memberId: String,
        val nickname : String,
        val content : String
) {
    companion object {
        fun fromSocketJson(json : JSONObject) : AddFriendRequest? {
            // If resultValue is missing, get throws JSONException and the method does not return
            // null; only malformed JSON text leads to the null result below.
            json.get("resultValue").toString().run {
                return try {
                    Gson().fromJson(this, AddFriendRequest::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            }
        }
    }
}
