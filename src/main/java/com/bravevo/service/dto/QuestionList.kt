/*
 * Generic wrapper holding one list whose element type T is caller-chosen.
 */
package com.bravevo.service.dto

data class QuestionList<T>(
    val list: List<T>
)
