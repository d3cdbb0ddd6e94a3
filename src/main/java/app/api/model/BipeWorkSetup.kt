/*
 * Serializable record of setup steps, a done count and a first tool, all required. Decoding goes
 * through WorkSetupSerializer. The list element serializer is built lazily on first use, and the
 * mask-taking constructor passes each value through requireSeen with its bit before the cast.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeWorkSetup(val steps: List<WorkSetupStep>, val doneCount: Int, val firstTool: String) {
    companion object {
        /**
         * Returns the single shared WorkSetupSerializer object.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeWorkSetup> = WorkSetupSerializer

        /** Slot 0 holds the serializer of List<WorkSetupStep>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<WorkSetupStep>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(WorkSetupStep.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, steps: Any?, doneCount: Any?, firstTool: Any?) : this(
        steps = requireSeen(seen0, 0, WorkSetupSerializer.descriptor, steps) as List<WorkSetupStep>,
        doneCount = requireSeen(seen0, 1, WorkSetupSerializer.descriptor, doneCount) as Int,
        firstTool = requireSeen(seen0, 2, WorkSetupSerializer.descriptor, firstTool) as String,
    )
}

/**
 * Shorter name for BipeWorkSetup; both refer to the same type.
 */
typealias WorkSetup = BipeWorkSetup
