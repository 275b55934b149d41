/*
 * Empty class; it declares no properties or behaviour of its own.
 */
package com.bravevo.service.dto

class RedPacketInfo
