package app.dalbera.model

import android.content.Context

/**
 * The `reason` the server gives with an "invalid" error. The client knows no reason yet, so every
 * reason falls back to the generic message.
 */
enum class DeliveryError(val id: String, private val message: Int) {
    ;

    fun toMessage(context: Context, detail: String?): String = context.getString(message, detail)

    companion object {
        fun findById(id: String): DeliveryError? = entries.firstOrNull { it.id == id }
    }
}
