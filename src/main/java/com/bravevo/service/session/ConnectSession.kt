/*
 * Builds JSON commands for a socket session and turns incoming socket text into listener
 * callbacks. Each outgoing method wraps a "user" object holding the signed-in member's id and a
 * nested "message" object with type, code and value, then passes it to the inherited
 * sendMessageToSocket. Incoming text enters receiveMessage, which parses it and branches on the
 * top-level "type". A per-type handler then branches on "code" and hands a block to either
 * dispatcher or notificationDispatcher; match codes go through the MessageType table instead of a
 * when. Session listeners and notification listeners are kept in two separate inherited
 * collections, and each is registered and removed on its own.
 */
package com.bravevo.service.session

import kotlinx.coroutines.experimental.Deferred
import org.json.JSONArray
import org.json.JSONObject

/**
 * startMatch and stopMatch are open, so a subclass can replace the payloads for starting and
 * stopping a match while keeping the receive routing below.
 */
open class ConnectSession : SessionBase<ConnectSessionListener>() {
    /**
     * Only adds to the inherited listeners collection; whether a duplicate registration is kept
     * depends on that collection's type.
     */
    override fun registerListener(listener: ConnectSessionListener) {
        listeners += listener
    }

    override fun unregisterListener(listener: ConnectSessionListener) {
        listeners -= listener
    }

    /**
     * Listeners added here are kept apart from the session listeners; the receive handlers below
     * reach them through notificationDispatcher rather than dispatcher.
     */
    fun registerNotificationListener(listener: NotificationListener) {
        notificationListeners += listener
    }

    fun unreigsterNotificationListener(listener: NotificationListener) {
        notificationListeners -= listener
    }

    /**
     * Inside the dispatcher block, matched() resolves against the block's receiver, the same way
     * otherLeave() does in receiveStdMessage, so this is not a recursive call.
     */
    fun matched() =
        dispatcher {
            matched()
        }

    /**
     * Only checks that both references are non-null; it does not ask the socket whether the
     * connection is still open.
     */
    val isAlive: Boolean
        get() =
        webSocketCall != null && webSocket != null

    /**
     * Each requested type becomes one matchTypeList entry, in argument order. For example,
     * startMatch(VOICE_MATCH, TEXT_MATCH) yields two entries whose matchType values are "voice"
     * and "text", and both have empty freztTime and time. With no arguments an empty array is
     * still sent.
     */
    open fun startMatch(vararg types: String) {
        val matchTypeList = JSONArray().apply {
            // map first builds the per-type objects and forEach then appends them, so array order
            // follows the vararg order.
            types.map {
                jsonObject {
                    put("matchType", it)
                    put("freztTime", "")
                    put("time", "")
                }
            }.forEach { put(it) }
        }
        // The envelope shape used by every outgoing command: "user" carries the sender id, and
        // "message" wraps a type/code/value triple.
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "MATCH")
                put("message", jsonObject {
                    put("code", "START")
                    put("value", jsonObject {
                        put("matchTypeList", matchTypeList)
                        // timeLimit, time and time2 are fixed in code and cannot be set by
                        // callers.
                        put("timeLimit", 0)
                        put("time", "04:00")
                        put("time2", "16:00")
                        // The coordinates are read from the signed-in member at call time, so any
                        // location update has to land before startMatch is called.
                        put("longitude", loginManager.signInMember.longitude)
                        put("latitude", loginManager.signInMember.latitude)
                    })
                })
            })
        })
    }

    /**
     * Uses the same MATCH type as startMatch; only the code changes to STOP, with an empty string
     * as the value.
     */
    open fun stopMatch() {
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "MATCH")
                put("message", jsonObject {
                    put("code", "STOP")
                    put("value", "")
                })
            })
        })
    }

    /**
     * Sends code RESEARCH. MessageType maps an incoming RESEARCH_RESPONSE code to resetSearchWord.
     */
    fun reMatch() {
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "MATCH")
                put("message", jsonObject {
                    put("code", "RESEARCH")
                    put("value", "")
                })
            })
        })
    }


    /**
     * Only tells the server to close the STD session; the socket fields checked by isAlive are not
     * touched here.
     */
    fun stopSession() {
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "CLOSE")
                    put("value", "")
                })
            })
        })
    }

    /**
     * The boolean is sent as-is as the value, not wrapped in an object.
     */
    fun changeTopic(masterSlave: Boolean) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "CHANGE_TOPIC")
                    put("value", masterSlave)
                })
            })
        })

    /**
     * Shares the STOPTOPIC code with resumeTopic. The two differ only in status: this method sends
     * "start" and resumeTopic sends "stop".
     */
    fun pauseTopic() =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "STOPTOPIC")
                    put("value", jsonObject {
                        put("status", "start")
                    })
                })
            })
        })

    /**
     * Same code as pauseTopic, but with status "stop".
     */
    fun resumeTopic() =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "STOPTOPIC")
                    put("value", jsonObject {
                        put("status", "stop")
                    })
                })
            })
        })

    /**
     * Sends code KEEPTOPIC with status "stop"; MessageType routes TOPIC_RESPONSE3 to onKeepTopic.
     */
    fun keepTopic() =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "KEEPTOPIC")
                    put("value", jsonObject {
                        put("status", "stop")
                    })
                })
            })
        })

    /**
     * With no argument the value is VOICE_MATCH ("voice"). Any string is accepted; it is not
     * checked against the companion constants.
     */
    fun changeChatType(type: String = VOICE_MATCH) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "CHANGE_CHAT_TYPE")
                    put("value", jsonObject {
                        put("change_type", type)
                    })
                })
            })
        })

    /**
     * The declared type shows sendMessageToSocket returns Deferred<Unit>, so callers of any
     * expression-bodied sender here can await the send. receiveNotification also calls this method
     * on its own after a FEATURED_RESPONSE.
     */
    fun recommendGoodResponse(): Deferred<Unit> =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SERVER")
                put("message", jsonObject {
                    put("code", "NOTIFICATION_RECOMMEND")
                    put("value", jsonObject {
                        put("memberId", loginManager.signInMember.memberId)
                    })
                })
            })
        })

    /**
     * Sent from receiveNotification after a REMOVE_RESPONSE, mirroring recommendGoodResponse with
     * the _REMOVE code.
     */
    fun recommendBadResponse(): Deferred<Unit> =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SERVER")
                put("message", jsonObject {
                    put("code", "NOTIFICATION_RECOMMEND_REMOVE")
                    put("value", jsonObject {
                        put("memberId", loginManager.signInMember.memberId)
                    })
                })
            })
        })

    /**
     * Sent from receiveActivityMessage each time an ACTIVITY_RESPONSE arrives, before listeners
     * are notified.
     */
    fun receiveActivityResponse() =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "ACTIVITY_RESPONSE")
                    put("value", "")
                })
            })
        })

    /**
     * Takes a member id String. Inside receiveNotification's block, the call with the same name
     * and a JSONObject argument resolves to the notification listener's method, not to this one.
     */
    fun receiveAddFriendRequest(memberId: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "FRIEND_RESPONSE")
                    put("value", jsonObject {
                        put("memberId", memberId)
                    })
                })
            })
        })

    /**
     * Callers are expected to pass TOPIC_COMMENT_NORMAL or TOPIC_COMMENT_SUPER_LIKE; nothing here
     * enforces it.
     */
    fun commentTopic(type: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "STD")
                put("message", jsonObject {
                    put("code", "RECEIVE_COMMENT")
                    put("value", jsonObject {
                        put("praiseType", type)
                    })
                })
            })
        })

    /**
     * Public room request; createPrivateLiveRoom differs only in the code ROOM_PRIVATE.
     */
    fun createLiveRoom(roomName: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "ROOM")
                    put("value", jsonObject {
                        put("roomName", roomName)
                    })
                })
            })
        })

    fun createPrivateLiveRoom(roomName: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "ROOM_PRIVATE")
                    put("value", jsonObject {
                        put("roomName", roomName)
                    })
                })
            })
        })

    /**
     * The text goes under value.message, inside the outer "message" envelope key.
     */
    fun sendBulletComment(message: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "MESSAGE")
                    put("value", jsonObject {
                        put("message", message)
                    })
                })
            })
        })

    /**
     * Uses code CLOSE like stopSession, but under type SHARING, so the two close different things
     * on the server side.
     */
    fun closeChannel() =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "CLOSE")
                    put("value", "")
                })
            })
        })

    /**
     * All four values are sent as given; there is no check for empty strings.
     */
    fun joinChannel(channelName: String, channelKey: String, roomName: String, roomNumber: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "LOGIN")
                    put("value", jsonObject {
                        put("channelName", channelName)
                        put("channelKey", channelKey)
                        put("roomNumber", roomNumber)
                        put("roomName", roomName)
                    })
                })
            })
        })

    /**
     * MIKE, MIKE1, MIKE2 and MIKE3 are separate codes under SHARING. Incoming MIKE_RESPONSE,
     * MIKE_RESPONSE1 and MIKE_RESPONSE2 are handled in receiveSharingMessage.
     */
    fun requestSpeak(channelName: String, channelKey: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "MIKE")
                    put("value", jsonObject {
                        put("channelName", channelName)
                        put("channelKey", channelKey)
                    })
                })
            })
        })

    fun requestNotSpeak(channelName: String, channelKey: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "MIKE1")
                    put("value", jsonObject {
                        put("channelName", channelName)
                        put("channelKey", channelKey)
                    })
                })
            })
        })

    /**
     * result is forwarded as an opaque string together with the member the response concerns.
     */
    fun responseForAudienceSpeakRequest(channelName: String, channelKey: String, result: String, memberId: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "MIKE2")
                    put("value", jsonObject {
                        put("channelName", channelName)
                        put("channelKey", channelKey)
                        put("memberId", memberId)
                        put("result", result)
                    })
                })
            })
        })

    /**
     * Same payload as requestSpeak, plus the target memberId.
     */
    fun kickAudienceSpeak(channelName: String, channelKey: String, memberId: String) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject("userMemberId" to loginManager.signInMember.memberId)
            )
            put("message", jsonObject {
                put("type", "SHARING")
                put("message", jsonObject {
                    put("code", "MIKE3")
                    put("value", jsonObject {
                        put("channelName", channelName)
                        put("channelKey", channelKey)
                        put("memberId", memberId)
                    })
                })
            })
        })

    /**
     * Unlike the other senders, "user" also carries friendMemberId and the body goes under
     * "friendMessage" rather than "message". The SocketMessage's json is nested under
     * value.message.
     */
    protected fun sendMessageTo(memberId: String, message: SocketMessage) =
        sendMessageToSocket(jsonObject {
            put(
                "user", smallJsonObject(
                "userMemberId" to loginManager.signInMember.memberId,
                "friendMemberId" to memberId
            )
            )
            put("friendMessage", jsonObject {
                put("type", "SERVER")
                put(
                    "message", jsonObject {
                    put("code", "sendMessage")
                    put("value", jsonObject {
                        put("message", message.json)
                    })
                }
                )
            })
        })
        
    /**
     * Any exception thrown while parsing or routing is printed and swallowed. This covers
     * malformed text, a missing "type" key (org.json's get throws) and a failed cast raised
     * synchronously in a handler, and the session keeps running.
     */
    override fun receiveMessage(text: String) {
        try {
            val json = JSONObject(text)
            // There is no else branch, so a message with an unrecognised type is dropped silently.
            when (json["type"]) {
                "STD" -> receiveStdMessage(json)
                "MATCH" -> receiveMatchMessage(json)
                "SERVER" -> receiveServerMessage(json)
                "NOTIFICATION" -> receiveNotification(json)
                "ACTIVITY" -> receiveActivityMessage(json)
                "SHARING" -> receiveSharingMessage(json)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * resultValue is cast to JSONObject inside the dispatched block. If it is not an object, the
     * failure surfaces wherever dispatcher runs the block.
     */
    private fun receiveStdMessage(json: JSONObject) {
        when (json["code"]) {
            "OFFLINE" -> dispatcher {
                otherLeave()
            }
            "MESSAGE_RESPONSE" -> dispatcher {
                // Resolves to the listener's receiveMessage(JSONObject), not this class's
                // receiveMessage(String) override.
                receiveMessage(json["resultValue"] as JSONObject)
            }
        }
    }

    /**
     * Unlike the other handlers, this one both sends a reply to the server and notifies listeners.
     */
    private fun receiveActivityMessage(json: JSONObject) {
        when (json["code"]) {
            "ACTIVITY_RESPONSE" -> {
                val result = json["resultValue"] as JSONObject
                // A missing or non-string activityId or activityUrl becomes an empty string.
                // resultValue itself must be an object, or the cast throws into receiveMessage's
                // catch.
                val activityId = (result["activityId"] as? String) ?: ""
                val activityUrl = (result["activityUrl"] as? String) ?: ""
                // Called on this class outside any dispatcher block, so the ACTIVITY_RESPONSE
                // acknowledgement is sent before the notification is dispatched.
                receiveActivityResponse()
                notificationDispatcher {
                    receiveActivity(activityId, activityUrl)
                }
            }
        }
    }

    private fun receiveMatchMessage(json: JSONObject) {
        // The code is stringified and looked up in MessageType. An unknown code gives null there.
        val messageType = toMessageType(json["code"]?.toString())
        // Unknown codes fall back to a handler that does nothing
        val func: JSONFunc = messageType?.block ?: {}
        // dispatcher is called even when the code matched nothing, in which case the empty block
        // is dispatched.
        func.let {
            dispatcher {
                it(json)
            }
        }
    }

    /**
     * Codes other than these three are ignored. Each handled case casts resultValue to JSONObject
     * except REFRESH_FRIEND, which reads no payload.
     */
    private fun receiveServerMessage(json: JSONObject) {
        when (json["code"]) {
            "NOTIFICATION_01" -> notificationDispatcher {
                friendMatched(json["resultValue"] as JSONObject)
            }
            "NOTIFICATION_RECOMMEND01" -> notificationDispatcher {
                receiveRecommendMessage(json["resultValue"] as JSONObject)
            }
            "REFRESH_FRIEND" -> notificationDispatcher {
                receiveAddFriendSuccess()
            }
        }
    }

    /**
     * For the two recommendation codes, also() runs after the notification has been handed to
     * notificationDispatcher and sends the matching acknowledgement: FEATURED_RESPONSE leads to
     * recommendGoodResponse and REMOVE_RESPONSE to recommendBadResponse.
     */
    private fun receiveNotification(json: JSONObject) {
        when (json["code"]) {
            "FEATURED_RESPONSE" -> notificationDispatcher {
                beRecommended()
            }.also { recommendGoodResponse() }
            "REMOVE_RESPONSE" -> notificationDispatcher {
                removeRecommended()
            }.also { recommendBadResponse() }
            "FRIEND_RESPONSE" -> notificationDispatcher {
                receiveAddFriendRequest(json["resultValue"] as JSONObject)
            }
        }
    }

    /**
     * Every sharing callback receives the whole incoming json rather than its resultValue, so
     * listeners pull fields out themselves.
     */
    private fun receiveSharingMessage(json: JSONObject) {
        val code = json["code"]
        when (code) {
            "ROOM_RESPONSE" -> {
                notificationDispatcher { liveStart(json) }
            }
            "ROOM2_RESPONSE" -> {
                notificationDispatcher { privateLiveStart(json) }
            }
            "MESSAGE_RESPONSE" -> {
                notificationDispatcher { message(json) }
            }
            "MIKE_RESPONSE" -> {
                notificationDispatcher { requestSpeakResponse(json) }
            }
            "MIKE_RESPONSE1" -> {
                notificationDispatcher { notSpeakResponse(json) }
            }
            "MIKE_RESPONSE2" -> {
                notificationDispatcher { responseRequestSpeak(json) }
            }
            "LOGIN_RESPONSE2" -> {
                notificationDispatcher { otherJoinChannel(json) }
            }
        }
    }

    /**
     * Linear search over all constants; the first constant whose msg equals the code wins. A null
     * code matches nothing and yields null.
     */
    private fun toMessageType(msg: String?) =
        MessageType.values().find {
            it.msg == msg
        }

    /**
     * Each constant pairs an incoming match code with a block that receives the incoming json as
     * it. The block calls listener methods, the same way the dispatcher blocks above do.
     */
    private enum class MessageType(val msg: String, val block: JSONFunc) {
        READY("READY_RESPONSE", {
            onReady(it)
        }),
        SEARCH("SEARCH_RESPONSE", {
            // resultValue must be a String here; any other type throws a ClassCastException.
            onSearch(it["resultValue"] as String)
        }),
        RESEARCH("RESEARCH_RESPONSE", {
            resetSearchWord(it["resultValue"] as JSONObject)
        }),
        SUCCESS("SUCCESS", {
            onSuccess(it["resultValue"] as JSONObject)
        }),
        FINISH("FINISH_RESPONSE", {
            onFinish()
        }),
        CLOSE("FINISH_CLOSE", {
            close()
        }),
        TOPIC("TOPIC_RESPONSE", {
            onTopicChanged(it["resultValue"] as JSONObject)
        }),
        PAUSE("TOPIC_RESPONSE1", {
            onPauseTopic()
        }),
        RESUME("TOPIC_RESPONSE2", {
            onResumeTopic()
        }),
        KEEP("TOPIC_RESPONSE3", {
            onKeepTopic()
        }),
        RECEIVE_COMMENT("TOPIC_RESPONSE4", {
            // addTime is read as a string and converted with toInt(). A non-numeric value throws a
            // NumberFormatException.
            onAddChatTime(it.getJSONObject("resultValue").getString("addTime").toInt())
        }),
        OTHEROFFLINE("FINISH_NOTIFICATION", {
            otherOffline()
        }),
        CHAT_TYPE_CHANGED("CHANGE_RESPONSE1", {
            // A missing or non-string resultValue falls back to NONE instead of failing.
            onChatTypeChanged(it["resultValue"] as? String ?: NONE)
        }),
        /**
         * The limit string selects the value passed to onFreeze: "1" gives 900, "2" gives 1800,
         * and anything else, such as "3" or "", gives 3600.
         */
        MATCH_FREEZE("FREEZE_RESPONSE", {
            val limit = it["resultValue"] as String
            val time = when(limit) {
                "1" -> 900
                "2" -> 1800
                else -> 3600
            }
            onFreeze(time)
        });
    }

    /**
     * The *_MATCH values are the strings sent as matchType by startMatch and as change_type by
     * changeChatType; ALL_MATCH is the only one in upper case.
     */
    companion object {
        const val SONG_MATCH = "song"
        const val VOICE_MATCH = "voice"
        const val TEXT_MATCH = "text"
        const val DIALOGUE_MATCH = "dialogue"
        const val SLEEP_MATCH = "sleep"
        const val ALL_MATCH = "ALL"

        /**
         * Values meant for commentTopic's praiseType.
         */
        const val TOPIC_COMMENT_NORMAL = "1"
        const val TOPIC_COMMENT_SUPER_LIKE = "2"
    }
}
