/*
 * Pairs a handle with a userId, both required strings; BipeHandleRecord is a second name for the
 * same type.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class HandleRecord(
    val handle: String,
    val userId: String
) {
    override fun toString(): String = "BipeHandleRecord(handle=$handle, userId=$userId)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HandleRecord> = BipeHandleRecordSerializer
    }
}

typealias BipeHandleRecord = HandleRecord
