/*
 * Holds the text-valued parts of that state, which anyone can read but only the set methods
 * change, plus console logs and user steps as mutable lists of JSON objects. The setters overwrite
 * the old value, appendConsoleLogs adds to the end of its list, and the clear methods empty a
 * list.
 */
package com.instabug.library.model

import org.json.JSONObject

/**
 * The state of the app that goes with a report.
 */
class State {
    var networkLogs: String? = null
        private set
    var instabugLog: String? = null
        private set
    var userEvents: String? = null
        private set
    var userAttributes: String? = null
        private set
    var userData: String? = null
        private set
    val consoleLogs: MutableList<JSONObject> = mutableListOf()
    val userSteps: MutableList<JSONObject> = mutableListOf()
    /**
     * Has no property accessor; getTags and setTags are the only way to read or change it.
     */
    private var tags: String? = null

    fun setNetworkLogs(networkLogs: String?) {
        this.networkLogs = networkLogs
    }

    fun setInstabugLog(instabugLog: String?) {
        this.instabugLog = instabugLog
    }

    fun setUserEvents(userEvents: String?) {
        this.userEvents = userEvents
    }

    fun setUserAttributes(userAttributes: String?) {
        this.userAttributes = userAttributes
    }

    fun setUserData(userData: String?) {
        this.userData = userData
    }

    fun getTags(): String? = tags

    fun setTags(tags: String?) {
        this.tags = tags
    }

    fun appendConsoleLogs(logs: List<JSONObject>) {
        consoleLogs += logs
    }

    fun clearConsoleLogs() {
        consoleLogs.clear()
    }

    fun clearUserSteps() {
        userSteps.clear()
    }

    /**
     * Pairs a nullable key with a value of any type.
     */
    class StateItem<V>(val key: String?, val value: V)
}
