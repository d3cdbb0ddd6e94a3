/*
 * Compose screens that show a session's history access from an EncryptionStatusModel: a notice
 * card, and bottom sheets for history choices, recovery-key entry or device verification. Each
 * screen collects the model's state flows, so it recomposes when recovery state, approver
 * availability or the open sheet changes. Buttons call back into the model (approveWithDevice,
 * useRecoveryKey, dismiss, sheetClosed), which changes visibleSheet. That in turn picks which
 * sheet encryptionSheet shows, or closes it when the value is null.
 */
package app.verification

import chat.bipe.app.R

import app.dalbera.ui.ChatScreenType
import app.chat3.PromptAction
import app.chat3.showNoticeCard
import app.ui.LocalAppColors as LocalThemeColors
import app.ui.icons.AppIcon as ArchiveStatus
import androidx.compose.ui.res.painterResource

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Static local with CHAT_TIMELINE as its default when nothing provides it; readers are not tracked
 * one by one, so providing a new value recomposes the whole provided subtree.
 */
val historyScreenTheme = staticCompositionLocalOf { ChatScreenType.CHAT_TIMELINE }

/** The card for the session's history access: a way to verify when one is available, or a note
 * that there is none. */
@Composable
fun historyContent(model: EncryptionStatusModel) {
    val recovery by model.recoveryState.collectAsState()
    val approvable by model.hasDevicesToVerify.collectAsState()
    // Recovery counts as usable for both ENABLED and INCOMPLETE states.
    val verified = EncryptionStatusModel.isRecoveryEnabled(recovery)
    // True when either way in exists; it picks the banner text and suppresses the skip action.
    val unverified = approvable || verified
    val title = stringResource(R.string.bipe_app_history_title)
    val body = stringResource(
        if (unverified) R.string.bipe_app_history_banner else R.string.bipe_app_history_none,
    )
    // Device approval wins over the recovery key: with approvable false and recovery INCOMPLETE,
    // the card offers "use key"; with both false there is no primary action.
    val primary = if (approvable) PromptAction(
        stringResource(R.string.bipe_app_history_approve),
        model::approveWithDevice,
    ) else if (verified) PromptAction(
        stringResource(R.string.bipe_app_history_use_key),
        model::useRecoveryKey,
    ) else {
        null
    }
    val secondary = if (unverified) {
        emptyList()
    } else {
        // Skip calls dismiss, which stores the current time so the model reports the banner as
        // dismissed for a week.
        listOf(PromptAction(stringResource(R.string.bipe_fallback_skip), model::dismiss))
    }
    showNoticeCard(
        title = title,
        text = body,
        primary = primary,
        secondary = secondary,
        modifier = Modifier.testTag("encryption-status"),
    )
}

/** Whichever sheet is open, as a bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun recoverySheet(model: EncryptionStatusModel) {
    // Renders nothing while no sheet is open; the returned phase itself is ignored, since this
    // sheet only shows the history choices.
    model.visibleSheet.collectAsState().value ?: return
    // Skipping the partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = model::sheetClosed,
        sheetState = sheetState,
        containerColor = LocalThemeColors.current.surfaceRaised,
    ) {
        historyDetails(model)
    }
}

/**
 * The sheet that [model] has open, where the home holds the model: the history choices
 * (recoverySheet), the recovery key, or verifying with another device.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun encryptionSheet(model: EncryptionStatusModel) {
    // A null phase means no sheet, so nothing is composed.
    val phase = model.visibleSheet.collectAsState().value ?: return
    // The history phase reuses recoverySheet, which reads visibleSheet again and hosts
    // historyDetails.
    if (phase == GroupPhase.HISTORY) return recoverySheet(model)
    ModalBottomSheet(
        onDismissRequest = model::sheetClosed,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = LocalThemeColors.current.surfaceRaised,
    ) {
        if (phase == GroupPhase.RECOVERY_KEY) {
            // Both callbacks close the sheet, so either outcome of key entry returns to no open
            // sheet.
            RecoveryKeyEntry(model, model::sheetClosed, model::sheetClosed)
        } else {
            // Any other phase shows device verification; the model's init also closes the sheet
            // when verifyModel finishes.
            DeviceVerificationContent(model.verifyModel, model::sheetClosed)
        }
    }
}

/**
 * A full-width tappable row for one history option, coloured to match the raised sheet surface.
 */
@Composable
fun historyActionButton(
    kind: ArchiveStatus,
    label: String,
    onClick: () -> Unit,
) {
    val colors = LocalThemeColors.current
    ListItem(
        headlineContent = { Text(label, color = colors.inkPrimary) },
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        leadingContent = { Icon(painterResource(kind.drawableRes), contentDescription = null, tint = colors.inkSecondary) },
        colors = ListItemDefaults.colors(containerColor = colors.surfaceRaised),
    )
}

/**
 * The sheet's body: a title, a note, then whichever options exist, or a fallback text when none
 * do.
 */
@Composable
fun historyDetails(model: EncryptionStatusModel) {
    val colors = LocalThemeColors.current
    val recovery by model.recoveryState.collectAsState()
    val approvable by model.hasDevicesToVerify.collectAsState()
    val verified = EncryptionStatusModel.isRecoveryEnabled(recovery)
    Column(Modifier.testTag("encryption-status"), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(
            text = stringResource(R.string.bipe_app_history_title),
            style = MaterialTheme.typography.headlineSmall,
            color = colors.inkPrimary,
        )
        Text(
            text = stringResource(R.string.bipe_recovery_history_note),
            style = MaterialTheme.typography.bodyLarge,
            color = colors.inkSecondary,
        )
        if (approvable || verified) {
            Column(
                Modifier
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                    }
                    .fillMaxWidth(),
            ) {
                if (approvable) {
                    historyActionButton(
                        ArchiveStatus.PHONE,
                        stringResource(R.string.bipe_app_history_approve),
                        model::approveWithDevice,
                    )
                }
                // A divider between the two options when both are offered.
                if (approvable && verified) HorizontalDivider()
                if (verified) {
                    historyActionButton(
                        ArchiveStatus.KEY,
                        stringResource(R.string.bipe_app_history_use_key),
                        model::useRecoveryKey,
                    )
                }
            }
        }
        // This runs exactly when the option column above is skipped, so one of the two always
        // appears.
        if (!approvable && !verified) {
            Text(
                text = stringResource(R.string.bipe_app_history_none),
                style = MaterialTheme.typography.bodyLarge,
                color = colors.inkSecondary,
            )
        }
    }
}
