/*
 * Wraps a Cursor and passes every Cursor call on to it by delegation.
 */
package com.instabug.library.internal.storage.cache.dbv2

import android.database.Cursor

class IBGCursor(cursor: Cursor) : Cursor by cursor
