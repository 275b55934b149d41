/*
 * Wraps one voice display string in a single immutable value.
 */
package com.bravevo.service.dto

data class VoiceDisplay(
    val voiceDisplay:String
)
