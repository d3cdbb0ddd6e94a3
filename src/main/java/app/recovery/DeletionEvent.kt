/*
 * Wraps an account deletion as a RecoveryEvent that reuses the deletion's id.
 */
package app.recovery

import app.api.model.BipeAccountDeletion

// wrap account deletion
data class Deletion(val deletion: BipeAccountDeletion) : RecoveryEvent {
    override val id: String
        get() = deletion.id
}
