/*
 * Describes one answer option, and every field, including the percentage distribution, is a
 * String.
 */
package com.bravevo.service.dto

data class TestQuestionAnswer(val optionContent: String, val optionDisplay: String, val optionValue: String,
                              val optionPercentageDistribution: String)
