package app.timeline

import android.content.Context

// Formats a string resource with a single argument (kind 0) or a list of arguments.
class StringResourceLookup(private val context: Context, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val stringId = p1 as Int
        return when (kind) {
            0 -> context.getString(stringId, p2 as String)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val args = (p2 as List<String>).toTypedArray()
                context.getString(stringId, *args)
            }
        }
    }
}
