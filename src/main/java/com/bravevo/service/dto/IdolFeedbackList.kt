/*
 * Carries FeedbackWrapper entries as a single list field, compared by value as a data class.
 */
package com.bravevo.service.dto

data class IdolFeedbackList (
    val list: List<FeedbackWrapper>
)
