/*
 * Empty class with no fields or members, carrying no data.
 */
package com.bravevo.service.dto

class RequestVote
