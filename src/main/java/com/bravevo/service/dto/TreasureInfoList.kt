/*
 * Wraps a list of TreasureInfo entries under the treasureBoxList field.
 */
package com.bravevo.service.dto

data class TreasureInfoList(
    val treasureBoxList: List<TreasureInfo>
)
