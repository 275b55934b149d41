package com.bravevo.service.dto

/**
 * Only the two type codes noted below this class are given meaning.
 */
data class AppStatus (
        val type :Int
)
//0前台  1后台
