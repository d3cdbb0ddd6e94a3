package app.dalbera.model

import android.content.Context
import chat.bipe.app.R

/** Why a handle can't be used; [id] is the server's `reason` for a handle validation error. */
enum class HandleProblemKind(val id: String, private val message: Int) {
    TOO_SHORT("too_short", R.string.bipe_handle_too_short),
    TOO_LONG("too_long", R.string.bipe_handle_too_long),
    INVALID_CHARACTERS("invalid_characters", R.string.bipe_handle_invalid_characters),
    RESERVED("reserved", R.string.bipe_handle_reserved),
    TAKEN("taken", R.string.bipe_handle_taken);

    fun toMessage(context: Context): String = context.getString(message)

    companion object {
        fun findById(id: String): HandleProblemKind? = entries.firstOrNull { it.id == id }
    }
}
