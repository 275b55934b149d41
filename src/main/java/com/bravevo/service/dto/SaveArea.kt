/*
 * Holds a named location as longitude, latitude and altitude doubles.
 */
package com.bravevo.service.dto

data class SaveArea(val areaName: String,val longitude: Double, val latitude: Double, val altitude: Double)
