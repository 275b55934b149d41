/*
 * Immutable, Serializable profile record; nickname, gender and year are all strings.
 */
package com.bravevo.service.data

import java.io.Serializable

data class QqUserInfo(
    val nickname: String,
    val gender: String,
    val year: String
) : Serializable
