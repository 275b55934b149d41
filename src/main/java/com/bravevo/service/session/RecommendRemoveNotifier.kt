/*
 * Stateless callback that calls recommendRemove on the given NotificationListener.
 */
package com.bravevo.service.session

internal object RecommendRemoveNotifier : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) {
        listener.recommendRemove()
    }

}
