/*
 * Wraps a JSON object as a CallEvent whose equality and hash depend only on that object, so two
 * wrappers holding equal JSON compare equal.
 */
package app.call

public class EventMessage(
    public val `event`: kotlinx.serialization.json.JsonObject
) : app.call.CallEvent {
    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        when {
            this === other -> return true
            other !is EventMessage -> return false
            this.`event` != other.`event` -> return false
        }

        return true
    }

    public override fun hashCode(): kotlin.Int = this.`event`.hashCode()

    /**
     * Printed under the label "Event" rather than the class name.
     */
    public override fun toString(): kotlin.String = """Event(event=${this.`event`})"""
}
