package com.bravevo.service.dto

/**
 * 投票列表
 */
data class VoteList(val voteList:List<Vote>)
