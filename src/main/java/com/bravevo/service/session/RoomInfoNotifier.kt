/*
 * Parses the socket JSON into a RoomItem for receiveRoomInfo; a null result throws
 * NullPointerException instead of reaching the listener.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.RoomItem
import org.json.JSONObject

internal class RoomInfoNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val roomItem = RoomItem.fromSocketJson(json) ?: throw NullPointerException()
        listener.receiveRoomInfo(roomItem)
    }
}
