package app.agenda

import model.BrandMarkInvitePreview

/**
 * An invite [code] paired with its [preview].
 */
data class CodePreview(
    val code: String,
    val preview: BrandMarkInvitePreview,
)
