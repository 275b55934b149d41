/*
 * Forwards the stored activity id and URL to a notification listener's newReward callback when
 * invoked.
 */
package com.bravevo.service.session

internal class ActivityMessageNotifier(
    private val activityId: String,
    private val activityUrl: String
) : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        listener.newReward(activityId, activityUrl)
    }
}
