/*
 * Holds one image URL string for an entry in Reward's activityImg.
 */
package com.bravevo.service.dto

data class RewardUrl(val imgUrl: String)
