/*
 * Each invocation parses the stored socket JSON into a BulletComment and delivers it to the
 * listener's receiveBulletComment callback.
 */
package com.bravevo.service.session

import com.bravevo.service.dto.BulletComment
import org.json.JSONObject

internal class BulletCommentNotifier(private val json: JSONObject) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        val bulletComment = BulletComment.fromSocketJson(json)
        listener.receiveBulletComment(bulletComment)
    }
}
