package com.bravevo.service.session

import com.bravevo.service.dto.RoomItem
import org.json.JSONObject

internal class ConnectSessionReceiveSharingMessage2(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(it: NotificationListener) {
        // Same null rule as SharingMessage1; only the listener callback differs.
        val roomItem = RoomItem.fromSocketJson(json) ?: throw NullPointerException()
        it.receivePrivateRoomInfo(roomItem)
    }
}
