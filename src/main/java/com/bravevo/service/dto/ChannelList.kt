/*
 * Groups an optional private channel id with common and followed channel lists.
 */
package com.bravevo.service.dto

data class ChannelList(
        var privateChannelId: String?,
        val commonChannelList: List<ChannelItem>,
        val followChannelList: List<ChannelItem>)
