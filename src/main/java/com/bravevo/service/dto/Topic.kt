/*
 * Describes a topic, where createDate and createBy may be null and the other fields cannot.
 */
package com.bravevo.service.dto

data class Topic(val id: String, val topicName: String, val sysFlag: Int, val createDate: String?,
                 val createBy: String?)
