/*
 * Immutable record pairing an askAnswerId with its ask and answer text.
 */
package com.bravevo.service.dto

data class QuestionAnswer(
    val askAnswerId:String,
    val askContent:String,
    val answerContent:String
)
