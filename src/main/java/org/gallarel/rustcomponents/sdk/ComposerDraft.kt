/*
 * Mutable draft: plain text, optional HTML, a draft type and a list of attachments.
 */
package org.gallarel.rustcomponents.sdk

data class ComposerDraft (
    var `plainText`: String,
    var `htmlText`: String?,
    var `draftType`: ComposerDraftType,
    var `attachments`: List<DraftAttachment>
) {
    companion object
}
