package app.matrix

import android.content.Context
import android.os.Build
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.account.ConversationsViewModel
import app.appearance.LocalReducedMotion
import app.appearance.SharedDefaults
import app.chat.JoinGroupViewModel
import app.chat.SignupOutcomeScreen
import app.chat.SignupScreen
import app.dispatch2.SessionStore
import app.home.SignedInContent
import app.recovery.RecoveryScreen
import app.recovery.RecoveryViewModel
import app.ui.LocalThemeColors
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.OAuthConfiguration
import org.gallarel.rustcomponents.sdk.Session

/**
 * Picks the start screen for the current account state: PIN entry for a
 * restored account, the signed-in content, recovery, the legacy choice,
 * sign-up, or the plain start surface.
 */
@Composable
fun AccountStartContent(
    model: AccountManager,
    tabs: ConversationsViewModel,
) {
    val app = LocalContext.current.applicationContext as BipeApplication
    val notificationOpenState = app.notificationOpen.collectAsState()
    val statusState = model.status.collectAsState()
    val status by statusState
    val inviteOutcome by model.inviteOutcome.collectAsState()
    val progress by model.progress.collectAsState()
    val activeUserId by model.activeUserId.collectAsState()
    val accountsState = model.accounts.collectAsState()

    // Keyed on both values, so routing runs again when the accounts list changes after a
    // notification was already pending.
    LaunchedEffect(notificationOpenState.value, accountsState.value) {
        model.routeNotification(app, tabs, notificationOpenState.value, accountsState.value)
    }

    val incomingRequestState = app.incomingRequest.collectAsState()
    // Same keying as the notification route, so a request that arrives before the accounts load is
    // routed once they appear.
    LaunchedEffect(incomingRequestState.value, accountsState.value) {
        model.routeIncomingRequest(app, tabs, incomingRequestState.value, accountsState.value)
    }

    val pendingRequestState = model.pendingRequest.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(pendingRequestState.value) {
        model.handlePendingRequest(pendingRequestState.value)
    }

    val restoredUserId = model.mutableRestoredUserId.collectAsState().value

    // A restored account waits for its PIN before anything else is shown.
    if (status == Account.READY && restoredUserId != null) {
        val scope = rememberCoroutineScope()
        // Keyed on the user ID, so a different restored account gets a fresh view model and no
        // earlier PIN state.
        val pinModel = remember(restoredUserId) {
            RecoveryViewModel(
                context,
                model.router,
                model.preferences,
                model.vault,
                model.apiClient,
                scope,
                model::didEnterPin,
                restoredUserId,
            )
        }
        RecoveryScreen(pinModel, model::dismissPin)
        return
    }

    // Null when the active ID is unset or matches no account in the list.
    val active = accountsState.value.firstOrNull { it.userId == activeUserId }

    if (active != null && status == Account.READY) {
        // A local copy of the delegated value lets the null check smart-cast.
        val outcome = inviteOutcome
        if (outcome != null) {
            SignupOutcomeScreen(active, outcome, model::finishSignup)
        } else {
            // Keying on the account discards SignedInContent's remembered state when the active
            // account changes.
            key(active) {
                SignedInContent(
                    active,
                    tabs,
                    model.router,
                    model.alertUrl,
                    progress,
                    model::signOut,
                )
            }
        }
        return
    }

    val busy by model.busy.collectAsState()
    // Recovery in progress without an account: stay on the recovery flow.
    if (status == Account.NO_ACCOUNT && busy) {
        val localContext = LocalContext.current
        val scope = rememberCoroutineScope()
        // This recovery model gets no user ID and reports through didRecover, unlike the PIN model
        // above.
        val recovery = remember(model) {
            RecoveryViewModel(
                localContext,
                model.router,
                model.preferences,
                model.vault,
                model.apiClient,
                scope,
                model::didRecover,
                null,
            )
        }
        val recoveryLinkState = model.recoveryLink.collectAsState()
        // Re-runs whenever a new recovery link arrives, handing it to this recovery model.
        LaunchedEffect(recoveryLinkState.value) {
            model.deliverRecoveryLink(recoveryLinkState.value, recovery)
        }
        RecoveryScreen(recovery) { model.cancelRecovery() }
        return
    }

    val legacyVaultPresent by model.hasLegacyVault.collectAsState()
    val signupInProgress by model.signupInProgress.collectAsState()
    // Once sign-up has started, the legacy choice is no longer offered, even if a legacy vault
    // exists.
    if (status == Account.NO_ACCOUNT && legacyVaultPresent && !signupInProgress) {
        AccountStartScaffold(model::recoverLegacy, model::startFresh)
        return
    }

    if (status == Account.NO_ACCOUNT) {
        val localContext = LocalContext.current
        val scope = rememberCoroutineScope()
        val vm = remember(model) {
            JoinGroupViewModel(
                localContext,
                model.router,
                model.preferences,
                model.apiClient,
                scope,
                model::didSignUp,
                { model.startRecovery() },
                onHoldCode = model::holdGroupCode,
            )
        }
        // Keyed on the view model, so observation starts once per model and not on every
        // recomposition.
        LaunchedEffect(vm) {
            model.observeSignup(vm)
        }
        SignupScreen(vm)
        return
    }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("account-start"),
        color = LocalThemeColors.current.surfaceBase,
    ) {
        // Reached for any status other than READY with an active account, or NO_ACCOUNT; the State
        // is passed so the body reads the status itself.
        AccountStartBody(model, statusState)
    }
}

/**
 * Loading screen shown while the app starts: a spinning ring, held still
 * when reduced motion is on.
 */
@Composable
fun LaunchLoadingIndicator() {
    val view = LocalView.current
    DisposableEffect(view) {
        // The screen stays on only while this indicator is in the composition.
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    val description = stringResource(R.string.bipe_app_start_loading)
    val angle = if (LocalReducedMotion.current) {
        0f
    } else {
        // One linear turn every 900 ms; 360 and 0 degrees draw the same, so the restart shows no
        // jump.
        rememberInfiniteTransition(label = "launch").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
            label = "launch-ring",
        ).value
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SharedDefaults.colors.launchBackground)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(36.dp)) {
            drawLaunchRing(angle)
        }
    }
}

/** Offers recovering a legacy account or starting fresh. */
@Composable
fun AccountStartScaffold(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    val colors = LocalThemeColors.current

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("account-start"),
        color = colors.surfaceBase,
    ) {
        LegacyRecoveryChoice(colors, onFirst, onSecond)
    }
}

// Full-screen error with a warning icon, title, message and an optional action.
@Composable
fun ErrorCard(
    title: String,
    message: String,
    onAction: (() -> Unit)?,
) {
    val colors = LocalThemeColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description, since the title text beside it already says what went wrong.
        Icon(
            painter = painterResource(R.drawable.phosphor_warning_circle),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = colors.warning,
        )

        Text(
            text = title,
            color = colors.inkPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )

        Text(
            text = message,
            color = colors.inkSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )

        // Without an action, the card has no button and the error is shown only.
        if (onAction != null) {
            TextButton(onClick = onAction) {
                ErrorActionLabel()
            }
        }
    }
}

// Terms re-acceptance screen; declining opens a confirmation dialog that can sign out.
@Composable
fun TermsReacceptDialog(
    state: ChatViewState,
    onSignOut: () -> Unit,
) {
    val colors = LocalThemeColors.current
    val acceptingState = state.accepting.collectAsState()
    val errorState = state.error.collectAsState()
    // Remembered, so the decline prompt survives recomposition; closing the dialog clears it
    // without signing out.
    val declinePrompt = remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("terms-reaccept"),
        color = colors.surfaceBase,
    ) {
        TermsReacceptContent(colors, state, acceptingState, errorState, declinePrompt)
    }

    if (declinePrompt.value) {
        AlertDialog(
            onDismissRequest = { declinePrompt.value = false },
            confirmButton = { DeclineConfirmButton(onSignOut, colors) },
            dismissButton = { DeclineDismissButton(declinePrompt) },
            text = { TermsDeclineText() },
        )
    }
}

/**
 * Saves the session, moves the QR-login scratch store and its companion
 * directory into the account's own location, then opens the account session.
 */
internal suspend fun moveSessionStore(
    context: Context,
    session: Session,
    source: SessionStore,
): AccountSession {
    // The session is saved before the directories move, so the saved copy exists even if a move
    // throws.
    source.saveSession(session)

    // The QR-login flow writes into a fixed scratch location; each of the two directories in the
    // pair is moved to the same slot of the account's pair.
    val scratch = getSessionDirs(context, "qr-login")
    val target = getSessionDirs(context, encodeUserId(session.userId))
    val staged = listOf(
        Pair(scratch.first, target.first),
        Pair(scratch.second, target.second),
    )
    // Each pair is handled in turn: first directory, then second.
    for ((from, to) in staged) {
        to.deleteRecursively()
        // renameTo does not merge into an existing directory, so any leftover target is removed
        // first; a failed rename throws, and if it is the second pair, the first has already
        // moved.
        if (!from.renameTo(to)) {
            throw IllegalStateException("store move failed")
        }
    }
    return AccountSession.create(context, session, source)
}

/**
 * OAuth client configuration: the client name carries the device model, and
 * the known servers use static client registrations.
 */
fun createOAuthConfiguration(): OAuthConfiguration {
    return OAuthConfiguration(
        "Chat (" + Build.MANUFACTURER + " " + Build.MODEL + ")",
        "chat.example:/callback",
        "https://chat.example",
        null,
        null,
        null,
        mapOf(
            Pair("https://account.chat.example/", "CLIENT_ID_PLACEHOLDER"),
            Pair("https://matrix.chat.example", "CLIENT_ID_PLACEHOLDER"),
        ),
    )
}
