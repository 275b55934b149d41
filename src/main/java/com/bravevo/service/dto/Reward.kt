/*
 * Holds one activity entry with its image URLs; only activityLink can be reassigned.
 */
package com.bravevo.service.dto

data class Reward(
    val id: String, val title: String, val subheading: String,
    val activityOrder: Int, val activityImg: List<RewardUrl>,
    val activityRulesImg: String?, val isRead: Boolean, val isUpload: Boolean,
    var activityLink : String?)
