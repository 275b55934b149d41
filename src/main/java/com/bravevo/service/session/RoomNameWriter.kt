package com.bravevo.service.session

import org.json.JSONObject

/** Nested writer to set the room name within the live-room request value. */
internal class RoomNameWriter(
    private val outer: CreateLiveRoomRequestWriter
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        // Reads roomName from the outer writer; the name is written unchanged.
        json.put("roomName", outer.roomName)
    }
}
