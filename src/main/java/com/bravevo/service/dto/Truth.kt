/*
 * A topic entry holding its id, its text and a configured flag.
 */
package com.bravevo.service.dto

data class Truth(
    val configuredTopic: Boolean,
    val topicId: String,
    val topicContent: String
)
