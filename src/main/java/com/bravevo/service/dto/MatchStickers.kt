/*
 * Wraps a list of ExpressionData entries in one matchStickerList field.
 */
package com.bravevo.service.dto

import com.bravevo.service.temp.ExpressionData

data class MatchStickers(
    val matchStickerList:List<ExpressionData>
)
