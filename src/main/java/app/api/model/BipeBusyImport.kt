/*
 * Holds a busy import with a required id and agendaId and a failing flag that defaults to false,
 * encoded through BusyImportSerializer; BusyImport aliases the class. In the seen0 constructor,
 * seen0 = 3 sets only bits 0 and 1, so failing becomes false.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeBusyImport(
    val id: String,
    val agendaId: String,
    val failing: Boolean = false,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusyImport> = BusyImportSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, agendaId: Any?, failing: Any?) : this(
        id = requireSeen(seen0, 0, BusyImportSerializer.descriptor, id) as String,
        agendaId = requireSeen(seen0, 1, BusyImportSerializer.descriptor, agendaId) as String,
        failing = if (seen0 and 4 != 0) failing as Boolean else false,
    )
}

typealias BusyImport = BipeBusyImport
