/*
 * Declares a field-less marker class whose type alone is its payload.
 */
package com.bravevo.idolclock.modules.clock.event

class FirstSetPlanEvent
