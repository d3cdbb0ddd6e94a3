/*
 * Holds one name string, compared and hashed by that string, and returns SeatNameSerializer from
 * its companion for kotlinx.serialization.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class SeatName(
    public val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeatName) return false
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "SeatName(name=$name)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SeatName> = SeatNameSerializer
    }
}
