/*
 * Carries only a topic id, wrapped as a single-field object.
 */
package com.bravevo.service.dto

data class TruthId(val topicId: String)
