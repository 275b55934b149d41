/*
 * Stateless singleton that calls offline() on whichever ConnectSessionListener it is given.
 */
package com.bravevo.service.session

internal object OfflineNotifier : (ConnectSessionListener) -> Unit {
    override fun invoke(listener: ConnectSessionListener) = listener.offline()
}
