/*
 * Turns a session holder's text and file URIs into a PendingShare, loading each entry on the IO
 * dispatcher and capping the count at ten including text.
 */
package app.chat.ui2

import android.content.Context
import app.actions.SessionHolder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PendingShareBuilder {
    suspend fun buildPendingShare(
        context: Context,
        input: SessionHolder,
    ): PendingShare? {
        // The text, when present, takes one of the ten slots.
        val maxFiles = 10 - (if (input.text.isNotEmpty()) 1 else 0)
        val files =
            input.files
                .take(maxFiles)
                .mapNotNull { uri ->
                    withContext(Dispatchers.IO) {
                        ShareEntryLoader(context, uri)
                    }
                }
        // A share with neither loaded files nor text is discarded.
        if (files.isEmpty() && input.text.isEmpty()) return null

        return PendingShare(
            id = UUID.randomUUID().toString(),
            text = input.text,
            files = files,
            droppedOverLimit = input.files.size > maxFiles,
            shortcut = input.shortcut,
            createdAtMillis = System.currentTimeMillis(),
        )
    }
}
