/*
 * Declares an event type with no fields, so only its class identity carries meaning.
 */
package com.bravevo.idolclock.modules.clock.event

class ChatMsgDataChanged()
