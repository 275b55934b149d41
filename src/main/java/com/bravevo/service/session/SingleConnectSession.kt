/*
 * Holds one app-wide connect session with the current user, topic and song; the listener
 * registered at creation copies each reported topic or song change into these fields.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.ChatSong
import com.bravevo.service.dto.TalkTopic
import com.bravevo.service.dto.User

/**
 * 单例连接session
 */
object SingleConnectSession : ConnectSession() {


    var user: User? = null

    var topic: TalkTopic? = null

    var song: ChatSong? = null

    init {
        registerListener(object : ConnectSessionListener {
            override fun onTopicChanged(topic: TalkTopic?) {
                this@SingleConnectSession.topic = topic
            }
            override fun onSongChanged(song: ChatSong?) {
                this@SingleConnectSession.song = song
            }
        })
    }

    /**
     * Resets only user and topic; song keeps its value until the next onSongChanged call.
     */
    fun clearData() {
        user = null
        topic = null
    }
}
