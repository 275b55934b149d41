package com.bravevo.service.dto

/**
 * 用户发表的评论
 */
data class WallComment(
    val id: String ,
    val memberId: String ,
    val beEvaluatedId: String ,
    val evaluationContent: String ,
    val createTime: String ,
    val memberInfo: User)
