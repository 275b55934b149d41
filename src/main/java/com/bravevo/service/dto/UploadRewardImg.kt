/*
 * Pairs an activity ID with an upload image string, both immutable.
 */
package com.bravevo.service.dto

data class UploadRewardImg(
        val activityId: String,
        val uploadImg: String
)
