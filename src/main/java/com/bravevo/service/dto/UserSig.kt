/*
 * Wraps one user signature string in a single immutable value.
 */
package com.bravevo.service.dto

data class UserSig (
    val userSig:String
)
