/*
 * A log message and its time, which toJson writes under message and timestamp.
 */
package com.instabug.library.model

import org.json.JSONObject

class ConsoleLog(val message: String, val timeStamp: Long) {
    fun toJson(): JSONObject = JSONObject().put("message", message).put("timestamp", timeStamp)
}
