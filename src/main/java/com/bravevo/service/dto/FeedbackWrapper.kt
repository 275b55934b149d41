/*
 * Wraps a single feedback message string in an immutable value object.
 */
package com.bravevo.service.dto

data class FeedbackWrapper(val message: String)
