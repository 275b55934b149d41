/*
 * Stateless callback that calls matched on the given ConnectSessionListener.
 */
package com.bravevo.service.session

internal object MatchedNotifier : (ConnectSessionListener) -> Unit {
    override fun invoke(listener: ConnectSessionListener) {
        listener.matched()
    }
}
