/*
 * Closed set of draft kinds: the NewMessage singleton, or Reply and Edit, each carrying an event
 * ID.
 */
package org.gallarel.rustcomponents.sdk

sealed class ComposerDraftType {
    object NewMessage : ComposerDraftType()

    data class Reply(
        val `eventId`: String
    ) : ComposerDraftType() {
        companion object
    }

    data class Edit(
        val `eventId`: String
    ) : ComposerDraftType() {
        companion object
    }

    companion object
}
