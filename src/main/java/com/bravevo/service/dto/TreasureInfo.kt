/*
 * A non-null treasure box summary with a box count, storing the piece count as an Int rather than
 * Treasure's String.
 */
package com.bravevo.service.dto

data class TreasureInfo(
    val treasureBoxKey: String,
    val treasureBoxName: String,
    val treasureBoxCount: Int,
    val treasureBoxPieceCount: Int,
    val treasureBoxImageUrl: String,
    val treasureBoxColor: String,
    val treasureBoxStar: Int
)
