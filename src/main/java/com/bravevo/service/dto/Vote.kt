package com.bravevo.service.dto

/**
 * 投票信息
 */
data class Vote(val voteId: String ,
                val voteContent: String ,
                val voteAnswerA: String ,
                val voteAnswerB: String ,
                val percentageA: String ,
                val percentageB: String )
