/*
 * Single read-only field, so equals, hashCode and copy all depend on friendMemberId alone.
 */
package com.bravevo.service.dto

data class SendSMSMessage(
        /**
         * 接收短信的好友
         */
        val friendMemberId: String
)
