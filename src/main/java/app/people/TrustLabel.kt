/*
 * Draws the trust line for one user: a badge icon followed by a one-line label whose text and
 * colour depend on the badge state. Nothing is drawn when the user has no badge state. Verified
 * states use the verified ink and disputed states use the caution ink.
 */
package app.people

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.BadgeContent
import app.appearance.getBadgeState
import app.appearance.verifiedLabel
import app.dalbera.marks.BadgeState
import app.dalbera.marks.VerificationRepository
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * The trust line under a direct chat's title: [userId]'s seal from [trustStore] and what it
 * vouches for. Nothing shows while the person has no badge.
 */
@Composable
fun TrustLabel(userId: String?, trustStore: VerificationRepository?) {
    // When getBadgeState gives null, the composable returns here and emits nothing, not even an
    // empty row.
    val badge = getBadgeState(userId, trustStore) ?: return
    val colors = LocalAppColors.current
    // This when is an expression with no else branch, so every BadgeState value must have a case.
    // Adding a state to that enum will not compile until a case is added here.
    val (text, color) = when (badge) {
        BadgeState.VERIFIED_ORGANIZATION -> verifiedLabel("bank") to colors.trustVerifiedInk
        BadgeState.VERIFIED_DOMAIN -> verifiedLabel("state") to colors.trustVerifiedInk
        BadgeState.VERIFIED -> stringResource(R.string.bipe_badge_company) to colors.trustVerifiedInk
        BadgeState.DISPUTED_ORGANIZATION -> stringResource(R.string.bipe_badge_suspended) to colors.trustCautionInk
        BadgeState.DISPUTED -> stringResource(R.string.bipe_badge_company_suspended) to colors.trustCautionInk
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The icon is drawn at size 12f with a 4dp gap before the label.
        BadgeContent(userId, Modifier.padding(end = 4.dp), trustStore, 12f)
        Text(text, color = color, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    }
}
