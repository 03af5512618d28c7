/*
 * Returns a lambda rather than preferences, so a Context is needed only when the lambda runs;
 * every such lambda opens the same private file.
 */
package com.instabug.library.internal.servicelocator

import android.content.Context
import android.content.SharedPreferences

object CoreServiceLocator {
    private const val CORE_PREFERENCES = "ibg_core_preferences"

    /** Opens the core preferences of a context. */
    @JvmStatic
    fun corePrefFactory(): (Context) -> SharedPreferences =
        { it.getSharedPreferences(CORE_PREFERENCES, Context.MODE_PRIVATE) }
}
