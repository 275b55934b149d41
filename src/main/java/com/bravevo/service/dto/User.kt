/*
 * Holds a user profile that is decoded with Gson from socket JSON messages. It has five
 * non-nullable fields and many optional ones. Each parsing helper reads a nested value, turns it
 * back into a string and passes that to Gson, returning null when parsing fails. createUserInfo
 * builds a profile with only the five required values set.
 */
package com.bravevo.service.dto

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

data class User(
    //必填字段
    val memberId: String,
    val age: Int,
    val nickname: String,
    val headimg: String,
    val sex: String,
    //非必填字段
    val areaName: String?,
    val sign: String?,
    val audio: String?,
    val audioLength: String?,
    val talkType: String?,
    val channel: Channel?,
    val examResult: String?,
    val countdown: String?,
    val sharedCode: String?,
    val channelId: String?,
    val channelName: String?,
    val channelDescription: String?,
    val askAnswerList: List<QuickAnswer>?,
    val myEvaluate: Int?,
    val likedTimes: Int?,
    val longitude: Double?,
    val latitude: Double?,
    val altitude: Double?,
    val choice: Boolean?
) {
    fun isMan(): Boolean {
        // Only the exact string "0" counts, so any other value, including an empty one, gives
        // false.
        return "0" == this.sex
    }

    fun hasAskAnswerList(): Boolean {
        // Needs at least three entries and checks only the first three answers, so a list of two
        // answered items still returns false.
        return askAnswerList != null && askAnswerList.size >= 3 && askAnswerList[0].answerContent != null && askAnswerList[1].answerContent != null && askAnswerList[2].answerContent != null
    }

    companion object {

        fun fromSocketJson(json: JSONObject): User? {
            // A missing "resultValue" key makes json.get throw JSONException out of this method,
            // because only Gson's syntax error is caught.
            val jsonString = json.get("resultValue").toString()
            try {
                return Gson().fromJson(jsonString, User::class.java)
            } catch (e: JsonSyntaxException) {
                return null
            }

        }

        fun fromLikeEachotherSocketJson(json: JSONObject): User? {
            try {
                // Here a missing "memberInfo" key and malformed content are both caught, logged
                // and turned into null.
                return Gson().fromJson(json.get("memberInfo").toString(), User::class.java)
            } catch (e: JSONException) {
                e.printStackTrace()
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }

            return null

        }

        fun createUserInfo(  id: String,
                             age: Int,
                             nickname: String,
                             headImg: String,
                             sex: String
        ):User{
            // Passes null by position for all nineteen optional fields, so this order must match
            // the constructor's parameter order.
            return User(id,age,nickname,headImg,sex,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,
                null,null,null,null)
        }
    }
}
