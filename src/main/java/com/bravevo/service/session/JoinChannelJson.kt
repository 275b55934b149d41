/*
 * Writes a sharing login request into the passed JSONObject: fixed type, code and value, then
 * requestValue holding the channel and room fields that JoinChannelMemberJson writes through
 * session.jsonObject.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class JoinChannelJson(
        private val session: ConnectSession,
        private val channelName: String,
        private val channelKey: String,
        private val roomName: String,
        private val roomNumber: String
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "LOGIN_REQUEST")
        json.put("value", "70301")
        json.put("requestValue", session.jsonObject(JoinChannelMemberJson(channelName, channelKey, roomName, roomNumber)))
    }

}
