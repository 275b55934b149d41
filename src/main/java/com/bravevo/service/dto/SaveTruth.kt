/*
 * Wraps the list of TruthId entries held under the topicList field.
 */
package com.bravevo.service.dto

data class SaveTruth(
    val topicList: List<TruthId>
)
