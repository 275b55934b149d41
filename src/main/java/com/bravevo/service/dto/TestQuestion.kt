/*
 * Holds a question's title, content and options, with the option element type left generic.
 */
package com.bravevo.service.dto

data class TestQuestion<T>(val subjectTitle: String, val subjectContent: String, val subjectOptionList: List<T>)
