package com.bravevo.service.dto

/**
 * 观众
 */
data class SpeakerItem(val memberInfo: User)
