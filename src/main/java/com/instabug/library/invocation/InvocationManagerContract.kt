package com.instabug.library.invocation

/**
 * The property yields Unit, so its getter matters only for what it does when read.
 */
interface InvocationManagerContract {
    /** Read when a screen capture requests an invocation. */
    val invocationRequested: Unit
}
