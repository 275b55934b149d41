/*
 * Declares the callbacks a connect session can deliver: connection open, close and error, going
 * offline, matching and searching, incoming messages, topic changes, and changes to chat time,
 * song, dialogue, sleep story and chat type. Every method has an empty default body, so an
 * implementation overrides only the events it needs and silently ignores the rest.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.ChatDialogue
import com.bravevo.service.dto.ChatSleepStory
import com.bravevo.service.dto.ChatSong
import com.bravevo.service.dto.TalkTopic
import com.bravevo.service.dto.User
import org.json.JSONObject

interface ConnectSessionListener {

    fun onError(e: Exception) {

    }

    fun onOpen() {

    }

    fun onClose() {

    }

    fun otherOffline() {

    }

    fun offline() {

    }

    fun matched() {

    }

    fun reSearching() {

    }

    /**
     * The user argument is nullable, so an implementation must handle a missing user.
     */
    fun prepared(user: User?) {

    }

    fun success() {

    }

    fun finishSession() {

    }

    /**
     * Receives the raw JSONObject rather than a parsed type, so reading its fields is left to the
     * implementation.
     */
    fun onReady(json: JSONObject) {

    }

    fun onReceiveMessageFromUser(message: SocketMessage) {

    }

    fun onTopicChanged(topic: TalkTopic?) {

    }

    fun onKeepTopic() {

    }

    fun onTopicPause() {

    }

    fun onTopicResume() {

    }

    fun onMatchFreeze(time: Int) {

    }

    fun onMessageResponseError(type: String) {

    }

    /**
     * 聊天时间增加
     */
    fun onAddChatTime(time: Int) {

    }

    /**
     * 更换聊天歌曲
     */
    fun onSongChanged(song: ChatSong?) {

    }

    /**
     * 更换聊天剧本
     */
    fun onDialogueChanged(dialogue: ChatDialogue?) {

    }

    /**
     * 更换睡前故事
     */
    fun onSleepStoryChanged(storyList: List<ChatSleepStory>) {

    }

    /**
     * 聊天模式变更
     */
    fun onChatTypeChanged(type: String) {

    }
}
