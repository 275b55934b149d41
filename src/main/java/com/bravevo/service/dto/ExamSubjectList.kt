/*
 * Pairs a list of any element type T with one examKey string.
 */
package com.bravevo.service.dto

data class ExamSubjectList<T>(val examSubjectList: List<T>, val examKey: String)
