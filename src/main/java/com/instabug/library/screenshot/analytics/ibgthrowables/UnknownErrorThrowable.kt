/*
 * A Throwable that carries only a message and no cause.
 */
package com.instabug.library.screenshot.analytics.ibgthrowables

class UnknownErrorThrowable(message: String) : Throwable(message)
