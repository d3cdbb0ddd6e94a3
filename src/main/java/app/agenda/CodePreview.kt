package app.agenda

import app.api.model.BipeBrandMarkInvitePreview

/**
 * An invite [code] paired with its [preview].
 */
data class CodePreview(
    val code: String,
    val preview: BipeBrandMarkInvitePreview,
)
