/*
 * Wraps a JSON object as a CallEvent whose equality and hash depend only on that object, printed
 * under the label "ToDevice".
 */
package app.call

public class ToDeviceMessage(
    public val message: kotlinx.serialization.json.JsonObject
) : app.call.CallEvent {
    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        when {
            this === other -> return true
            other !is ToDeviceMessage -> return false
            this.message != other.message -> return false
        }

        return true
    }

    public override fun hashCode(): kotlin.Int = this.message.hashCode()

    public override fun toString(): kotlin.String = """ToDevice(message=${this.message})"""
}
