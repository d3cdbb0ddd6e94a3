/*
 * Holds a list of agenda IDs and a date string as an immutable value with field-based equality,
 * and supplies the per-element serializer table. The first constructor takes a bit mask of the
 * elements that were read during decoding; the second builds a value directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

class AgendaCloseDay {
    public val agendaIds: List<String>
    public val date: String

    public constructor(seen: Int, date: String?, agendaIds: List<String>?) {
        // Both fields are required
        if (3 != (seen and 3)) {
            throwMissingFieldException(seen, 3, AgendaCloseDaySerializer.descriptor)
        }
        this.agendaIds = agendaIds!!
        this.date = date!!
    }

    public constructor(agendaIds: List<String>, date: String) {
        this.agendaIds = agendaIds
        this.date = date
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AgendaCloseDay) {
            return false
        }
        if (this.agendaIds != other.agendaIds) {
            return false
        }
        if (this.date != other.date) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.agendaIds.hashCode() * 31 + this.date.hashCode()
    }

    override fun toString(): String {
        return "AgendaCloseDay(agendaIds=" + this.agendaIds + ", date=" + this.date + ")"
    }

    public companion object {
        /**
         * Index 0 holds a list-of-strings serializer that is built lazily on first use; the null
         * at index 1 means no entry is kept for the second element.
         */
        @JvmField
        public val serializers: Array<Lazy<KSerializer<*>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(StringSerializer) }, null)
    }
}
