/*
 * Holds a verified person badge's scheme and payload and builds the localized "verified via" text
 * for it.
 */
package app.dalbera.marks

import android.content.Context
import app.api.BipeUtils
import app.dalbera.model.BadgePayload
import app.dalbera.ui.PersonScheme
import chat.bipe.app.R

data class BipePersonProof(
    val scheme: PersonScheme,
    val payload: BadgePayload,
) {
    /**
     * The scheme's localized name is filled into the bipe_badge_verified_via string resource.
     */
    fun verifiedVia(context: Context): String =
        context.getString(R.string.bipe_badge_verified_via, BipeUtils.getLocalizedString(scheme, context))
}
