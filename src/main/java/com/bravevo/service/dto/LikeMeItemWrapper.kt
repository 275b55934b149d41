/*
 * Marks a nullable LikeMeItem as an UNREAD row with a count, or as a plain LIKEME_DATA row by
 * default.
 */
package com.bravevo.service.dto

data class LikeMeItemWrapper(
    var likeMeItem: LikeMeItem?,
    var type:Int = LIKEME_DATA,
    var unreadCount:Int = 0
){
    companion object{
        const val UNREAD = 1
        const val LIKEME_DATA = 0
        const val UNREAD_FLAG = "0"
        const val HAVE_READ_FLAG = "1"
    }
}
