/*
 * Wraps a list of users; two instances are equal when the lists are.
 */
package com.bravevo.service.dto

data class RecommendUserList(val list: List<User>)
