package com.bravevo.service.dto

/**
 * 评论列表
 */
data class WallCommentList(val evaluateList:List<WallComment>)
