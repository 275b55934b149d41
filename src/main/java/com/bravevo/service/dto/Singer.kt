/*
 * Holds one singer's id, name and check flag as read-only values.
 */
package com.bravevo.service.dto

data class Singer(val id: String, val singerName: String, val isCheck: Boolean)
