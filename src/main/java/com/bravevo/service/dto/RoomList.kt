/*
 * Wraps the list of RoomItem entries held under the roomList field.
 */
package com.bravevo.service.dto

data class RoomList(
    val roomList: List<RoomItem>
)
