/*
 * Stateless callback that calls recommendStar on the given NotificationListener.
 */
package com.bravevo.service.session

internal object RecommendStarNotifier: (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        listener.recommendStar()
    }

}
