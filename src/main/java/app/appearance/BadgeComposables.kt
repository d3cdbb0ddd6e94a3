@file:JvmName("BadgeComposables")

package app.appearance

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.api.BipeUtils
import app.dalbera.archive.ArchiveStatus
import app.dalbera.marks.BadgeState
import app.dalbera.marks.VerificationRepository
import app.dalbera.ui.Constants
import app.intent.AppUtils
import app.people.PeopleScreens
import app.ui.LocalAppColors
import androidx.compose.material3.Icon
import chat.bipe.app.R

/**
 * The badge for a profile photo. When [photoUrl] carries a verified proof the seal
 * is a tappable button that opens the proof sheet; otherwise it is a passive seal.
 */
@Composable
fun BadgeContent(
    photoUrl: String?,
    modifier: Modifier = Modifier,
    state: VerificationRepository?,
    size: Float = 16f,
) {
    // Keeps the badge caches observed by this composable.
    getBadgeState(photoUrl, state)
    // With no verified proof the seal is drawn passive and untappable, and this call ends here.
    val author = photoUrl?.let { state?.getVerifiedProof(it) } ?: return SealBadge(photoUrl, modifier, state, size)

    val showSheet = remember { mutableStateOf(false) }
    // The clickable seal is enlarged to the minimum interactive size so it is easy to tap.
    SealBadge(photoUrl, with(TouchTargets) { modifier.minimumInteractiveSize() }.clickable(
        role = Role.Button,
        onClick = { showSheet.value = true },
    ), state, size)
    // The sheet stays shown until its dismiss callback clears the flag.
    if (showSheet.value) {
        PeopleScreens.showBadgeSheet(
            proof = author,
            onDismiss = { showSheet.value = false },
        )
    }
}

/** The seal for [photoUrl]'s badge; draws nothing when the photo has none. */
@Composable
fun SealBadge(
    photoUrl: String?,
    modifier: Modifier = Modifier,
    state: VerificationRepository? = LocalMapSource.current,
    size: Float = 16f,
) {
    // A null badge draws nothing.
    val (icon, tint, label) = when (getBadgeState(photoUrl, state) ?: return) {
        // The label names the scheme whose assurance matches; "bank" is used for organizations and
        // "state" for domains.
        BadgeState.VERIFIED_ORGANIZATION -> Triple(ArchiveStatus.SEAL_CHECK, LocalAppColors.current.trustVerifiedInk, verifiedLabel("bank"))
        BadgeState.VERIFIED_DOMAIN -> Triple(ArchiveStatus.SEAL_CHECK_FILL, LocalAppColors.current.trustVerifiedInk, verifiedLabel("state"))
        BadgeState.VERIFIED -> Triple(ArchiveStatus.SEAL_CHECK, LocalAppColors.current.trustVerifiedInk, stringResource(R.string.bipe_badge_company))
        BadgeState.DISPUTED_ORGANIZATION -> Triple(ArchiveStatus.SEAL_WARNING, LocalAppColors.current.trustCautionInk, stringResource(R.string.bipe_badge_suspended))
        BadgeState.DISPUTED -> Triple(ArchiveStatus.SEAL_WARNING, LocalAppColors.current.trustCautionInk, stringResource(R.string.bipe_badge_company_suspended))
    }
    Icon(painterResource(icon.iconRes), label, modifier.size(size.dp), tint)
}

@Composable
fun verifiedLabel(assurance: String): String {
    // If no scheme has a matching assurance, the generic verified label is used.
    val scheme = Constants.personSchemes.firstOrNull { it.assurance == assurance }
        ?: return stringResource(R.string.bipe_badge_verified)
    return stringResource(R.string.bipe_badge_verified_via, BipeUtils.getLocalizedString(scheme, LocalContext.current))
}

/**
 * The badge for [photoUrl] from [state], remembered until the photo or either of
 * the repository's caches changes; null when the photo or the repository is null.
 */
@Composable
fun getBadgeState(
    photoUrl: String?,
    state: VerificationRepository? = LocalMapSource.current,
): BadgeState? {
    // Returns before any cache is collected, so a null photo or repository subscribes to nothing.
    photoUrl ?: return null
    state ?: return null
    // The cache values are remember keys, so any change to either cache recomputes the badge.
    return remember(photoUrl, state.pendingCache.collectAsState().value, state.proofCache.collectAsState().value) {
        state.badgeFor(photoUrl)
    }
}

/**
 * A static local: changing the provided repository recomposes the whole subtree below it.
 */
val LocalMapSource: ProvidableCompositionLocal<VerificationRepository?> = staticCompositionLocalOf { null }
