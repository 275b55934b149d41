/*
 * Wraps the audience's speaker items in one list payload.
 */
package com.bravevo.service.dto

data class SpeakerList(val audienceList: List<SpeakerItem>)
