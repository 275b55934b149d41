/*
 * Empty class with no fields or members, so an instance carries no data.
 */
package com.bravevo.service.dto

class NullObject
