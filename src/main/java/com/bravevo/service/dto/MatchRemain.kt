/*
 * Holds remaining voice and text counts, both kept as strings.
 */
package com.bravevo.service.dto

data class MatchRemain(
    val voiceCount:String,
    val textCount:String
)
