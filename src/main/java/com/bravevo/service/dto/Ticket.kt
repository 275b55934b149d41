/*
 * Carries one ticket string, and data class equality compares only that string.
 */
package com.bravevo.service.dto

data class Ticket(val ticket: String)
