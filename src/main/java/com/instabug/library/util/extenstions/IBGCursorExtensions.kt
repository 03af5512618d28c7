/*
 * Read a column by its name; an unknown name makes getColumnIndexOrThrow throw
 * IllegalArgumentException.
 */
package com.instabug.library.util.extenstions

import com.instabug.library.internal.storage.cache.dbv2.IBGCursor

fun IBGCursor.getLong(columnName: String): Long = getLong(getColumnIndexOrThrow(columnName))

fun IBGCursor.getString(columnName: String): String? = getString(getColumnIndexOrThrow(columnName))
