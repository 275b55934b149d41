/*
 * Immutable topic record; only creation date and creator may be null.
 */
package com.bravevo.service.data

data class Topic(
    val id: String,
    val topicName: String,
    val sysFlag: Int,
    val createDate: String?,
    val createBy: String?
)
