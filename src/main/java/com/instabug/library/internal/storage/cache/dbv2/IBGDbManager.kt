/*
 * A singleton reached only through getInstance; it declares no other members.
 */
package com.instabug.library.internal.storage.cache.dbv2

class IBGDbManager private constructor() {
    companion object {
        private val INSTANCE = IBGDbManager()

        @JvmStatic
        fun getInstance(): IBGDbManager = INSTANCE
    }
}
