package app.api.model

import kotlinx.serialization.Serializable

/**
 * Each step pairs an id with a done flag. Both are required when decoding.
 */
@Serializable
public data class BipeWorkSetupStep(
    public val id: String,
    public val done: Boolean,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeWorkSetupStep> = WorkSetupStepSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, done: Any?) : this(
        id = requireSeen(seen0, 0, WorkSetupStepSerializer.descriptor, id) as String,
        done = requireSeen(seen0, 1, WorkSetupStepSerializer.descriptor, done) as Boolean,
    )
}

typealias WorkSetupStep = BipeWorkSetupStep
