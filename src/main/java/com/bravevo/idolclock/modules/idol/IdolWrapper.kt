/*
 * Row model for the idol grid: either a group title or one idol.
 */
package com.bravevo.idolclock.modules.idol

import com.bravevo.service.dto.Idol

class IdolWrapper{
    companion object {
        const val TITLE = 0
        const val DATA =1
    }
    var type = TITLE
    var title = ""
    var idol: Idol? = null
}
