/*
 * Wraps the list of Reward entries held under the activityList field.
 */
package com.bravevo.service.dto

data class RewardList(
    val activityList: List<Reward>)
