/*
 * Models a chat message on a channel together with its sender. fromSocketJson maps the
 * "resultValue" object of a socket message through Gson, while createBulletComment builds a
 * message locally from loose sender fields.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject

data class BulletComment(
    val message: String,
    val fromMemberInfo: User,
    val channelName: String,
    val channelKey: String?,
    val roomName: String,
    val roomNumber: String
) {
    companion object {
        fun fromSocketJson(json: JSONObject): BulletComment? {
            var comment: BulletComment? = null
            val rawData = json.getJSONObject("resultValue")
            try {
                comment = Gson().fromJson(rawData.toString(), BulletComment::class.java)
            } catch (je: JSONException) {
            }
            return comment
        }

        fun createBulletComment(message: String, nickname: String,
                                id: String, headimg: String,
                                sex: Int,
                                channelName: String, roomNumber: String): BulletComment {
            // sex goes in as its decimal string, so 1 becomes "1", and the second User argument is
            // fixed at 0.
            val user =
                User.createUserInfo(id, 0, nickname, headimg, sex.toString())
            // A locally built comment leaves channelKey null and roomName empty; only message,
            // sender, channelName and roomNumber come from the caller.
            return BulletComment(message, user, channelName, null, "", roomNumber)
        }
    }
}
