/*
 * Wraps a list of Topic items in one object with one list field.
 */
package com.bravevo.service.temp

import com.bravevo.service.data.Topic

data class TopicsData(
    val list: List<Topic>
)
