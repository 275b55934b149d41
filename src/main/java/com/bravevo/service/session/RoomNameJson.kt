/*
 * Adds the room name under roomName; CreatePrivateLiveRoomJson nests this object as its
 * requestValue.
 */
package com.bravevo.service.session

import org.json.JSONObject

internal class RoomNameJson(private val roomName: String) : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
        json.put("roomName", roomName)
    }
}
