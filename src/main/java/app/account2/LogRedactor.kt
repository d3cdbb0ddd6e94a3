package app.account2

import java.util.TreeMap
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** Reduces text and JSON to the shape-only description allowed in logs. */
internal object LogRedactor {
    private val identifierPattern = Regex("""^[A-Za-z0-9._-]{1,64}$""")

    fun redactText(text: String): String {
        // A leading "@" with a colon keeps only the part after the last colon, itself redacted:
        // "@name:host" logs as "@…:host".
        if (text.startsWith("@") && text.contains(":")) {
            // Keep the server, drop the localpart.
            return "@…:" + redactText(text.substringAfterLast(":"))
        }
        // Any other "@" is treated as an address, so only its length is kept.
        if (text.contains("@")) {
            return "text(${text.length})"
        }
        if (identifierPattern.matches(text)) {
            val digits = text.count { it.isDigit() }
            val letters = text.count { it.isLetter() }
            // Under 20 characters, or fewer than 4 digits, passes through unchanged, e.g.
            // "user_42".
            if (text.length < 20 || digits < 4) {
                return text
            }
            // Long, digit-heavy values still pass if they have under 4 letters or contain a dot.
            if (letters < 4 || text.contains('.')) {
                return text
            }
            // Long mixes of letters and digits look like tokens: treat as content.
        }
        return "text(${text.length})"
    }

    private const val MAX_DEPTH = 4

    fun summarizeJson(
        element: JsonElement,
        depth: Int = 0,
    ): JsonElement = when (element) {
        is JsonObject -> {
            // Past MAX_DEPTH only the entry count remains, so deeper nesting is never walked.
            if (depth >= MAX_DEPTH) {
                JsonPrimitive("object(${element.size})")
            } else {
                // Keys are redacted too. If two keys redact to the same text, the later value
                // wins. TreeMap sorts the keys so output order is stable.
                JsonObject(
                    element.mapKeys { redactText(it.key) }
                        .mapValues { summarizeJson(it.value, depth + 1) }
                        .let { TreeMap(it) },
                )
            }
        }

        is JsonArray ->
            if (depth >= MAX_DEPTH || element.isEmpty()) {
                // Empty arrays become a count as well, since there is no first element to sample.
                JsonPrimitive("array(${element.size})")
            } else {
                // Keep the shape of the element type without enumerating contents.
                JsonObject(
                    mapOf(
                        "array" to JsonPrimitive(element.size),
                        "first" to summarizeJson(element.first(), depth + 1),
                    ),
                )
            }

        // This must come before the JsonPrimitive branch, because JsonNull is a JsonPrimitive and
        // would otherwise log as "number".
        JsonNull -> JsonPrimitive("null")

        is JsonPrimitive ->
            JsonPrimitive(
                when {
                    element.isString -> "string(${element.content.length})"
                    // booleanOrNull separates true/false from numbers, since neither is a string.
                    element.booleanOrNull != null -> "bool"
                    else -> "number"
                },
            )
    }
}
