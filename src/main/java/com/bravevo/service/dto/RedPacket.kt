/*
 * Empty class with no fields, so every instance is alike.
 */
package com.bravevo.service.dto

class RedPacket
