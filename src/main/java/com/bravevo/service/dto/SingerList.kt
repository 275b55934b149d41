/*
 * Wraps a list of Singer; equality compares the lists element by element.
 */
package com.bravevo.service.dto

data class SingerList(val singerList: List<Singer>)
