/*
 * Wraps a single invite code string as an immutable value.
 */
package com.bravevo.service.dto

data class BindInviteCode(val code: String)
