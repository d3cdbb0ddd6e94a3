/*
 * Wraps a raw JSON string as a MessageBody, equal and hashed by that string's exact text.
 */
package app.api.model

public class Envelope(
    public val json: String,
) : MessageBody {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Envelope) return false
        return json == other.json
    }

    override fun hashCode(): Int = json.hashCode()

    override fun toString(): String = "Envelope(json=$json)"
}
