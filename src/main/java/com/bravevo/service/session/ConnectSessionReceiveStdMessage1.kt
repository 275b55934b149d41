package com.bravevo.service.session

/**
 * Stateless singleton; any received instance just tells the listener it is offline.
 */
internal object ConnectSessionReceiveStdMessage1 : (ConnectSessionListener) -> Unit {
    override fun invoke(it: ConnectSessionListener) = it.offline()
}
