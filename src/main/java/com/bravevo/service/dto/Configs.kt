/*
 * Groups Config key and value pairs into one list object.
 */
package com.bravevo.service.dto

data class Configs(val list: List<Config>)
