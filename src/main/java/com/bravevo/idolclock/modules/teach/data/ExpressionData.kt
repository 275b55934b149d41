/*
 * Holds one mutable path string, with data-class value equality and copy.
 */
package com.bravevo.idolclock.modules.teach.data

data class ExpressionData(var path:String)
