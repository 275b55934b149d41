/*
 * Groups LikeMeItem entries with a single list-level share count string.
 */
package com.bravevo.service.dto

data class LikeMeList(
    val likeMeList:List<LikeMeItem>,
    val shareCnt:String
)
