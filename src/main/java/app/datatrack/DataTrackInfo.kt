/*
 * Mutable description of a data track: sid, name, E2EE flag, schema and frame encoding, which
 * start as null or false and are set after construction. equals and hashCode both cover all five
 * fields. Changing a field while the object is a hash-map key or set member therefore breaks later
 * lookups.
 */
package app.datatrack

import uniffi.livekit_datatrack.DataTrackFrameEncoding

public class DataTrackInfo {
    public var sid: String? = null
    public var name: String? = null
    public var usesE2ee: Boolean = false
    public var schema: DataTrackSchemaId? = null
    public var frameEncoding: DataTrackFrameEncoding? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataTrackInfo) return false

        if (sid != other.sid) return false
        if (name != other.name) return false
        if (usesE2ee != other.usesE2ee) return false
        if (schema != other.schema) return false
        if (frameEncoding != other.frameEncoding) return false

        return true
    }

    /**
     * A null sid or name contributes 0, matching equals, which accepts nulls.
     */
    override fun hashCode(): Int {
        // Fields fold in declaration order, and the running result is multiplied by 31 at each
        // step, so swapping two fields' values changes the hash.
        var result = sid?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + usesE2ee.hashCode()
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + (frameEncoding?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DataTrackInfo(sid=$sid, name=$name, usesE2ee=$usesE2ee, schema=$schema, frameEncoding=$frameEncoding)"
}
