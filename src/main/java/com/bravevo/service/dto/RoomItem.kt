/*
 * Describes one room, and can build one from a socket JSON message by parsing its resultValue
 * object with Gson.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONObject

data class RoomItem(
    val channelName: String?,
    val channelKey: String,
    val roomName: String,
    val roomNumber: String,
    var hotNum: String?,
    val memberInfo: User,
    var code: String?
) {
    //私密房间
    fun isPrivate() = code == "70004"


    companion object {
        fun fromSocketJson(json: JSONObject): RoomItem? {
            // getJSONObject throws JSONException when resultValue is missing, since only Gson
            // syntax errors are turned into null.
            val result = json.getJSONObject("resultValue")
            return try {
                Gson().fromJson(result.toString(), RoomItem::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }
}
