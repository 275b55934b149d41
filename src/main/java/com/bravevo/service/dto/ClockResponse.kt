/*
 * Holds one reply: poster, idol name, two optional forms of address, a reply type string, and
 * optional text, image and voice URLs.
 */
package com.bravevo.service.dto

data class ClockResponse(
        val poster: String,
        val idolName: String,
        val callingHim: String?,
        val callingMe: String?,
        val replyType: String,
        val replyTextUrl: String?,
        val replyImageUrl: String?,
        val replyVoiceUrl: String?
) {
    /**
     * Integer codes for three mixes of text, image and voice media.
     */
    companion object {
        const val TEXT_IMAGE = 1
        const val TEXT_IMAGE_VOICE = 2
        const val IMAGE_VOICE = 3
    }
}
