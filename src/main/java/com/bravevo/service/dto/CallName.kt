/*
 * Holds a shared id plus how each party names the other.
 */
package com.bravevo.service.dto

data class CallName(val commonId: String, val callingHim: String, val callingMe: String)
