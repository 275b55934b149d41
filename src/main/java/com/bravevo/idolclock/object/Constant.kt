/*
 * Shared integer codes and string action keys for match and chat broadcasts, for foreground and
 * background state, plus wx_appid.
 */
package com.bravevo.idolclock.`object`

object Constant {
    val MATCH = 10086
    val CHAT = 10087
    val CHAT_BROADCAST = "chat_broadcast"
    val MATCH_ACTION = "match_action"
    val CHAT_ACTION = "chat_action"

    val APP_FOREGROUND = 2911
    val APP_BACKGROUND = 2922

    const val wx_appid = "YOUR_WX_APP_ID"
}
