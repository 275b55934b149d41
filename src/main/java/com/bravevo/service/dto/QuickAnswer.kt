/*
 * Holds ask text and nullable answer text, which toQuestion passes into a new Question.
 */
package com.bravevo.service.dto

import com.bravevo.service.temp.Question

data class QuickAnswer(
    val askContent: String,
    val answerContent: String?
){
    fun toQuestion():Question{
        return Question(askContent,"",answerContent,null)
    }
}
