/*
 * Data for one member's moment: its text, a timestamp kept as a string, and a list of attached
 * image resources.
 */
package com.bravevo.service.dto

data class MomentMember(     //可发送动态的成员资料
    val memberId: String,
    val momentText: String,
    val timestamp: String,
    val momentImageList: List<Resource>
)
