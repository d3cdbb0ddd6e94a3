/*
 * A PersonStatus holding a badge payload; getProof reports it as LoadStatus once exp passes.
 */
package app.dalbera.marks

import app.dalbera.model.BadgePayload

data class Verified(
    val payload: BadgePayload,
) : PersonStatus
