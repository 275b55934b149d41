package com.bravevo.service.dto

/**
 * 声音展示列表
 */

data class VoiceDisplayList(val list:List<VoiceDisplay>)
