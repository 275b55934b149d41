/*
 * Writes a sharing room request into the passed JSONObject, nesting the room name under
 * requestValue, built by session.jsonObject with RoomNameJson.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class CreatePrivateLiveRoomJson(
    private val session: ConnectSession,
    private val roomName: String
) :(JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "ROOM2_REQUEST")
        json.put("value", "70003")
        json.put("requestValue", session.jsonObject(RoomNameJson(roomName)))
    }
}
