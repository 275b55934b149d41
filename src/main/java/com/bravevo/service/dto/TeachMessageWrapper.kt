/*
 * Wraps a single TeachMessage in an object with one message property.
 */
package com.bravevo.service.dto

data class TeachMessageWrapper(val message: TeachMessage)
