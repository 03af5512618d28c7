package com.instabug.library.util

class CoolDownThrottle(private val coolDownPeriodMillis: Long) {

    private var lastInvocationTimeStampMillis: Long = 0L

    /**
     * Invoke [invocation] and acquire its result ([T]) if the validation of cool down period has
     * passed, otherwise execute [onCoolDown] callback. It will return null if either cool down
     * period has not passed or [invocation] has failed to get the result.
     *
     * @param invocation Invocation method.
     * @param onCoolDown callback invoked in case validation for cool down period has failed or
     * in case [invocation] has failed to get a result.
     *
     * @return The result of [invocation] or null if it failed to return a result.
     */
    fun <T> invoke(invocation: () -> T?, onCoolDown: () -> Unit = {}): T? {
        // The cool down check runs first and stamps the time even when invocation then returns
        // null, so a failed call still starts a new cool down period.
        val result = takeIf { validateCoolDownPeriodHasPassed() }?.let { invocation() }
        if (result == null) onCoolDown()
        return result
    }

    /**
     * Strictly greater than: with a 1000 ms period, a call exactly 1000 ms after the last one is
     * rejected, while 1001 ms passes.
     */
    private fun isTimeStampValid(timeStampMillis: Long) =
        timeStampMillis - lastInvocationTimeStampMillis > coolDownPeriodMillis

    /**
     * The first call passes whenever the current time exceeds the period, since the last timestamp
     * starts at zero.
     */
    fun validateCoolDownPeriodHasPassed(): Boolean =
        TimeUtils.currentTimeMillis().takeIf(::isTimeStampValid)?.let {
            lastInvocationTimeStampMillis = it
            true
        } ?: false
}
