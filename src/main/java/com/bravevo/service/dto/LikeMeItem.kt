/*
 * Holds one like record with its member User and share count; only udf01 can be reassigned.
 */
package com.bravevo.service.dto

data class LikeMeItem(
    val id:String,
    val memberId:String,
    val matchLikeMeMemberId:String,
    var udf01:String,
    val createTime:String,
    val memberInfo: User,
    val shareCnt:String
)
