/*
 * Wraps a list of Truth topics under the topicList field.
 */
package com.bravevo.service.dto

data class TruthList(val topicList: List<Truth>)
