/*
 * Identifies a schema by its name and encoding. Two ids are equal only when both match, and
 * hashCode combines the same two fields, so ids behave consistently as map keys.
 */
package app.datatrack

import uniffi.livekit_datatrack.DataTrackSchemaEncoding

public class DataTrackSchemaId(
    public val name: String,
    public val encoding: DataTrackSchemaEncoding,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataTrackSchemaId) return false

        if (name != other.name) return false
        if (encoding != other.encoding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + encoding.hashCode()
        return result
    }

    override fun toString(): String =
        "DataTrackSchemaId(name=$name, encoding=$encoding)"
}
