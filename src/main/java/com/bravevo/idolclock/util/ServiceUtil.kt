package com.bravevo.idolclock.util

/**
 * Declares no members.
 */
object ServiceUtil {

}
