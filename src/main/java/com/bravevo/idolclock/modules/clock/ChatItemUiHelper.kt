/*
 * Width and height cache keyed by message id, shared across image rows.
 */
package com.bravevo.idolclock.modules.clock

object ChatItemUiHelper {
    data class Size(val width: Int, val height: Int)

    val sizeMap = HashMap<Int, Size>()
}
