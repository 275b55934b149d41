package com.bravevo.service.session

import com.bravevo.service.dto.RoomItem
import org.json.JSONObject

internal class PrivateRoomInfoNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        // Same null rule as RoomInfoNotifier; only the listener callback differs.
        val roomItem = RoomItem.fromSocketJson(json) ?: throw NullPointerException()
        listener.receivePrivateRoomInfo(roomItem)
    }
}
