/*
 * Pairs an integer verify type with a verify code string, both read-only.
 */
package com.bravevo.service.dto

data class SendCode(
        val verifyType: Int,
        val verifyCode: String
)
