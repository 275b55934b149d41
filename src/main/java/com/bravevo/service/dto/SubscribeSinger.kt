/*
 * Request payload naming one singer by singleId for a subscription.
 */
package com.bravevo.service.dto

data class SubscribeSinger(val singleId: String)
