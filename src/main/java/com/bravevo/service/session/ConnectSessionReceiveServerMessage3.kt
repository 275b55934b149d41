package com.bravevo.service.session

/**
 * Stateless, so one shared instance serves every refresh notification.
 */
internal object ConnectSessionReceiveServerMessage3 : (NotificationListener) -> Unit {
    override fun invoke(it: NotificationListener) = it.refreshData()
}
