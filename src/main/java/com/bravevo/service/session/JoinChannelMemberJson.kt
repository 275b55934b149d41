/*
 * Copies channel name, channel key, room name and room number into the passed JSONObject under
 * same-named keys; JoinChannelJson nests the result as requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class JoinChannelMemberJson(
    private val channelName: String,
    private val channelKey: String,
    private val roomName: String,
    private val roomNumber: String
) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("channelName", channelName)
        json.put("channelKey", channelKey)
        json.put("roomName", roomName)
        json.put("roomNumber", roomNumber)
    }
}
