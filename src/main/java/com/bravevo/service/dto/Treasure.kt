/*
 * A treasure box record in which only timeStamp is non-null and the piece count is text.
 */
package com.bravevo.service.dto

data class Treasure(
    val timeStamp: Long,
    val treasureBoxKey: String?,
    val treasureBoxName: String?,
    val treasureBoxPieceCount: String?,
    val treasureBoxImageUrl: String?,
    val treasureBoxColor: String?,
    val treasureBoxStar: Int?,
    val openTreasureBoxImageUrl: String?
)
