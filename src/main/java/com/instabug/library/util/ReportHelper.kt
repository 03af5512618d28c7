package com.instabug.library.util

import org.json.JSONObject

/**
 * Keys and values are written as JSON strings; an empty map gives {}.
 */
object ReportHelper {
    /** The user attributes of a report, as a JSON object string. */
    @JvmStatic
    fun getUserAppendedAttributes(attributes: HashMap<String, String>): String =
        JSONObject(attributes as Map<*, *>).toString()
}
