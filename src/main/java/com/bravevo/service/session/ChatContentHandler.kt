package com.bravevo.service.session

import com.bravevo.service.dto.ChatDialogue
import com.bravevo.service.dto.ChatSleepStory
import com.bravevo.service.dto.ChatSong
import com.bravevo.service.dto.TalkTopic
import org.json.JSONObject

/**
 * Handler for chat content push messages (songs / dialogues / sleep stories / topics).
 *
 * Routes based on `resultValue.matchType`:
 * - `"0"`/`"1"`: topic -> [ConnectSessionListener.onTopicChanged]
 * - `"2"`: song -> [ConnectSessionListener.onSongChanged]
 * - `"3"`: dialogue -> [ConnectSessionListener.onDialogueChanged]
 * - `"4"`: sleep story -> [ConnectSessionListener.onSleepStoryChanged]
 */
internal object ChatContentHandler : (ConnectSessionListener, JSONObject) -> Unit {

    override fun invoke(listener: ConnectSessionListener, json: JSONObject) {
        val resultValue = json.getJSONObject("resultValue")
        // matchType values other than "0" to "4" match no branch, so the message is dropped with
        // no callback. A missing matchType throws JSONException.
        when {
            // Each parser gets the whole message, not resultValue.
            resultValue.getString("matchType") == "0" || resultValue.getString("matchType") == "1" ->
                listener.onTopicChanged(TalkTopic.fromSocketJson(json))
            resultValue.getString("matchType") == "2" ->
                listener.onSongChanged(ChatSong.fromSocketJson(json))
            resultValue.getString("matchType") == "3" ->
                listener.onDialogueChanged(ChatDialogue.fromSocketJson(json))
            // A null parse result becomes an empty list, so the listener always receives a
            // non-null list.
            resultValue.getString("matchType") == "4" ->
                listener.onSleepStoryChanged(ChatSleepStory.fromSocketJson(json) ?: arrayListOf())
        }
    }
}
