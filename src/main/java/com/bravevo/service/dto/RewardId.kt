/*
 * Wraps a single activity identifier string in its own value type.
 */
package com.bravevo.service.dto

data class RewardId(val activityId: String)
