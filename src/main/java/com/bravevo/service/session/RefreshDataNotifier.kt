/*
 * Stateless singleton whose invocation only calls refreshData() on the given NotificationListener.
 */
package com.bravevo.service.session

internal object RefreshDataNotifier : (NotificationListener) -> Unit {
    override fun invoke(listener: NotificationListener) = listener.refreshData()
}
