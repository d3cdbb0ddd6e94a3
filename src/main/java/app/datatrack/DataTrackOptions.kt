/*
 * Immutable settings for a data track: a required name plus an optional schema and frame encoding.
 * Two options are equal only when all three fields match.
 */
package app.datatrack

import uniffi.livekit_datatrack.DataTrackFrameEncoding

public class DataTrackOptions(
    public val name: String,
    public val schema: DataTrackSchemaId?,
    public val frameEncoding: DataTrackFrameEncoding?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataTrackOptions) return false

        if (name != other.name) return false
        if (schema != other.schema) return false
        if (frameEncoding != other.frameEncoding) return false

        return true
    }

    override fun hashCode(): Int {
        // name is non-null, so it seeds the hash directly; a null schema or encoding adds 0 after
        // the multiply by 31.
        var result = name.hashCode()
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + (frameEncoding?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DataTrackOptions(name=$name, schema=$schema, frameEncoding=$frameEncoding)"
}
