package com.bravevo.service.session

import org.json.JSONObject

/**
 * JSON writer that constructs the create live room request.
 *
 * Produces:
 * {"type":"SHARING","code":"ROOM_REQUEST","value":"70001","requestValue":{"roomName":"..."}}
 *
 * @property roomName The name for the new live room.
 */
internal class CreateLiveRoomRequestWriter(
    private val session: ConnectSession,
    internal val roomName: String
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("type", "SHARING")
        json.put("code", "ROOM_REQUEST")
        json.put("value", "70001")
        // RoomNameWriter reads roomName from this writer, so requestValue becomes
        // {"roomName":roomName}. The type here is SHARING, not MATCH.
        json.put("requestValue", session.jsonObject(RoomNameWriter(this)))
    }
}
