package com.instabug.library

import android.net.Uri
import java.util.concurrent.ConcurrentHashMap

object Instabug {
    /** The files attached to the next reports, with their types. */
    internal val fileAttachments: MutableMap<Uri, String> = ConcurrentHashMap()

    @JvmStatic
    fun addFileAttachment(uri: Uri, type: String) {
        // Adding the same uri again replaces its type; each uri keeps one entry.
        fileAttachments[uri] = type
    }
}
