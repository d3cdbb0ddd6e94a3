/*
 * Chooses and draws the app's start screen from the account manager's state flows, along with the
 * start-time surfaces: the loading ring, the error card, the legacy-account choice and the terms
 * re-acceptance screen. AccountStartContent collects the manager's and application's flows as
 * Compose state. It runs effects that pass notification opens, incoming room requests and storage
 * messages back to the manager, then tests its branches in a fixed order and returns after the
 * first that matches. Each branch remembers its own view model and coroutine scope, so leaving a
 * branch discards both. moveSessionStore is a separate suspend step that relocates the QR-login
 * store into the account's own directories before opening its session.
 */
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import app.chat.ChatOpener
import app.chat3.SelectionHandler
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
import app.appearance.SharedDefaults
import app.chat.JoinGroupViewModel
import app.chat.SignupDoneScreen
import app.chat.SignupFlow
import app.dispatch2.SessionStore
import app.home.SignedInContent
import app.recovery.RecoveryScreen
import app.recovery.RecoveryViewModel
import app.ui.LocalAppColors
import app.ui.text.LocalAccountApi
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.launch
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
    // The cast throws ClassCastException if the application context is not a BipeApplication.
    val app = LocalContext.current.applicationContext as BipeApplication
    val notificationOpenState = app.loginState.collectAsState()
    val statusState = model.status.collectAsState()
    val status by statusState
    val inviteOutcome by model.inviteOutcome.collectAsState()
    val progress by model.progress.collectAsState()
    val activeUserId by model.activeUserId.collectAsState()
    val accountsState = model.accounts.collectAsState()

    val incomingRequestState = app.syncState.collectAsState()
    // A new job is built only when model or tabs change. It receives the State holders rather than
    // their values, so each effect call below reads whatever is current when it runs.
    val selection = remember(model, tabs) {
        RoomSelectionJob(app, accountsState, model, tabs, notificationOpenState, incomingRequestState)
    }
    // This restarts whenever the login-state value or the account list changes. A selection is
    // therefore tried again after the accounts change, for example once they have loaded.
    LaunchedEffect(notificationOpenState.value, accountsState.value) {
        selection.selectFromNotification()
    }

    // This restarts on each new sync-state value or account list, so a room request is re-handled
    // against the latest accounts.
    LaunchedEffect(incomingRequestState.value, accountsState.value) {
        selection.selectRoom()
    }

    val pendingRequestState = model.storageMessage.collectAsState()
    val context = LocalContext.current
    // This runs on the first composition and on every new storageMessage value, null included, so
    // handlePendingRequest must accept null.
    LaunchedEffect(pendingRequestState.value) {
        model.handlePendingRequest(pendingRequestState.value)
    }

    // Reading .value here still subscribes this composition, so a PIN user appearing or clearing
    // recomposes into or out of the PIN branch.
    val restoredUserId = model.pinUserId.collectAsState().value

    // A restored account waits for its PIN before anything else is shown.
    if (status == Account.READY && restoredUserId != null) {
        // This scope is cancelled when the PIN branch leaves composition, which also cancels any
        // work pinModel launched in it.
        val scope = rememberCoroutineScope()
        // Keyed on restoredUserId, so a different restored user gets a fresh model. didEnterPin is
        // its completion callback.
        val pinModel = remember(restoredUserId) {
            RecoveryViewModel(
                context,
                model.homeserver,
                model.store,
                model.sessionRepository,
                model.savedSessions,
                scope,
                model::didEnterPin,
                restoredUserId,
            )
        }
        // The return skips every branch below, including the signed-in home, until pinUserId
        // clears or status leaves READY.
        RecoveryScreen(pinModel, model::dismissPin)
        return
    }

    // active is null when activeUserId is null or matches no account in the list; either case
    // falls through to the later branches.
    val active = accountsState.value.firstOrNull { it.userId == activeUserId }
    val busy by model.busy.collectAsState()

    // When busy is true, a READY account is sent to the recovery branch below instead of the home.
    if (active != null && status == Account.READY && !busy) {
        val outcome = inviteOutcome
        if (outcome != null) {
            // After a sign-up through an invite, the home opens the group it joined or the inviter's chat.
            val scope = rememberCoroutineScope()
            val signupStart = remember { mutableStateOf<Any?>(null) }
            // Keyed on both active and outcome, so a new outcome builds a new opener. Its callback
            // always calls finishSignup first, and only builds and runs a SelectionHandler when
            // roomId is non-null.
            val opener = remember(active, outcome) {
                ChatOpener(active, outcome, scope) { roomId ->
                    model.finishSignup()
                    if (roomId != null) SelectionHandler(1, tabs, signupStart, tabs.roomToOpen)(roomId)
                }
            }
            // The done screen's button continues through opener.continueToChat, which leads to the
            // callback above.
            SignupDoneScreen(model, active) { opener.continueToChat() }
        } else {
            // The active account's terms: when the server's newer terms are not yet accepted, their
            // panel stands in place of the home until they are.
            val termsScope = rememberCoroutineScope()
            // One ChatViewState per active account. Its scope is cancelled when this branch leaves
            // composition or returns early below.
            val terms = remember(active) { ChatViewState(termsScope, active, model.homeserver) }
            // refresh runs once per terms object, inside the effect's scope, and is cancelled if
            // active changes.
            LaunchedEffect(terms) { ChatStateLoader(terms).refresh(this) }
            // Every panel state except HIDDEN keeps the terms screen up. That includes SAVING,
            // which the accept button sets, so the screen stays until the state returns to HIDDEN.
            if (terms.panelStateReadOnly.collectAsState().value != SheetState.HIDDEN) {
                // Confirming a decline signs out only the active account, by its userId.
                TermsReacceptDialog(terms) { model.logoutUser(active.userId) }
                return
            }
            // Keying on the account discards SignedInContent's remembered state when the active
            // account changes.
            // The account API is provided to the home's screens (the invites screen, the badge sheet).
            key(active) {
                // LocalAccountApi is provided only inside this key block, so composables outside
                // SignedInContent do not see it.
                CompositionLocalProvider(LocalAccountApi provides model.homeserver) {
                    SignedInContent(
                        active,
                        tabs,
                        model.homeserver,
                        model.notice,
                        progress,
                        model::logoutUser,
                    )
                }
            }
        }
        // The shared return ends both the sign-up-done path and the home path.
        return
    }

    // Recovery in progress (a recovery link opened, with or without an account): stay on the recovery flow.
    if ((status == Account.NO_ACCOUNT || status == Account.READY) && busy) {
        val localContext = LocalContext.current
        val scope = rememberCoroutineScope()
        // This recovery model gets no user ID and reports through forgetAccount, unlike the PIN model
        // above.
        val recovery = remember(model) {
            // This model is built once per model instance and is not rebuilt when the recovery
            // link changes; links reach it through deliverRecoveryLink below.
            RecoveryViewModel(
                localContext,
                model.homeserver,
                model.store,
                model.sessionRepository,
                model.savedSessions,
                scope,
                model::forgetAccount,
                null,
            )
        }
        val recoveryLinkState = model.recoveryLink.collectAsState()
        // This runs on the first composition with whatever link is current, possibly null, and
        // again on every new link value.
        LaunchedEffect(recoveryLinkState.value) {
            model.deliverRecoveryLink(recoveryLinkState.value, recovery)
        }
        // Cancelling goes through the manager rather than the recovery model.
        RecoveryScreen(recovery) { model.cancelRecovery() }
        return
    }

    val legacyVaultPresent by model.hasLegacyVault.collectAsState()
    val signupInProgress by model.signupInProgress.collectAsState()
    // Once signupInProgress turns true, this branch falls through to the sign-up flow even though
    // a legacy vault is still present.
    if (status == Account.NO_ACCOUNT && legacyVaultPresent && !signupInProgress) {
        AccountStartScaffold(model::recoverLegacy, model::startFresh)
        return
    }

    if (status == Account.NO_ACCOUNT) {
        val localContext = LocalContext.current
        val scope = rememberCoroutineScope()
        // Keyed on model, so the sign-up view model and any progress in it survive recomposition
        // but not a new manager. Opened groups are reported through savePendingCode.
        val vm = remember(model) {
            JoinGroupViewModel(
                localContext,
                model.homeserver,
                model.store,
                model.savedSessions,
                scope,
                model::recordInviteOutcome,
                onGroupOpened = model::savePendingCode,
            )
        }
        // observeSignup is started once per view model and cancelled when the sign-up branch
        // leaves composition.
        LaunchedEffect(vm) {
            model.observeSignup(vm)
        }
        SignupFlow(vm)
        return
    }

    // This is reached for any case not handled above, for example FAILED, or READY with no
    // matching active account and busy false.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("account-start"),
        color = LocalAppColors.current.surfaceBase,
    ) {
        // The State holder, not its value, is passed, so only AccountStartBody's read decides
        // between error and loading.
        AccountStartBody(model, statusState)
    }
}

/**
 * Loading screen shown while the app starts: a spinning ring, held still
 * when reduced motion is on.
 */
@Composable
fun LaunchLoadingIndicator() {
    // The screen stays on while the loading ring is shown, and keepScreenOn is reset when the
    // indicator leaves composition or the view changes.
    val view = LocalView.current
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }
    val description = stringResource(R.string.bipe_app_start_loading)
    // When this flag is true the angle is fixed at 0 and no transition is created. Flipping the
    // flag adds or removes the transition from composition.
    val angle = if (SharedDefaults.defaultValue.current) {
        0f
    } else {
        // One full turn takes 900 ms at a linear rate: at 450 ms the angle is 180, and at 900 ms
        // it wraps back to 0. Reading .value here recomposes this function on every frame.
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
            .background(LocalAppColors.current.accentFill)
            .semantics { contentDescription = description },
        contentAlignment = Alignment.Center,
    ) {
        Canvas(modifier = Modifier.size(36.dp)) {
            // A new drawer is built with the current angle and applied to this draw scope on each
            // draw.
            ProgressArcDrawer(angle)(this)
        }
    }
}

/** Offers recovering a legacy account or starting fresh. */
@Composable
fun AccountStartScaffold(
    onFirst: () -> Unit,
    onSecond: () -> Unit,
) {
    val colors = LocalAppColors.current

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("account-start"),
        color = colors.surfaceBase,
    ) {
        // onFirst is wired to the recover button and onSecond to the start-fresh button.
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
    val colors = LocalAppColors.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.phosphor_warning_circle),
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = colors.trustCautionInk,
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

        // Without an action the card shows no button. AccountStartBody always passes a retry
        // action.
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
    val colors = LocalAppColors.current
    val acceptingState = state.accepting.collectAsState()
    val errorState = state.error.collectAsState()
    // The decline prompt is remembered state, so it resets to hidden if this screen leaves
    // composition.
    val declinePrompt = remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .testTag("terms-reaccept"),
        color = colors.surfaceBase,
    ) {
        TermsReacceptContent(colors, state, acceptingState, errorState, declinePrompt)
    }

    // Dismissing the dialog and tapping cancel both clear the prompt. Confirming calls onSignOut
    // without clearing it.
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
    // The session is saved before any files are moved, so it is already stored if a move below
    // throws.
    source.saveSession(session)

    // sessionDirs yields a pair of directories, and both elements are moved to the matching
    // elements of the target pair.
    val scratch = ClientSetup.sessionDirs(context, "qr-login")
    val target = ClientSetup.sessionDirs(context, ClientSetup.encodeUserId(session.userId))
    val staged = listOf(
        Pair(scratch.first, target.first),
        Pair(scratch.second, target.second),
    )
    for ((from, to) in staged) {
        // Any existing target directory is deleted first, so earlier data stored under that
        // encoded user ID is discarded. renameTo returns false rather than throwing when it fails.
        to.deleteRecursively()
        if (!from.renameTo(to)) {
            throw IllegalStateException("store move failed")
        }
    }
    // The session is opened only after both directories are in place.
    return ClientSetup.restoreSession(context, session, source)
}

/** The start surface: the loading ring while the account opens, an error with a retry when it failed. */
@Composable
fun AccountStartBody(
    model: AccountManager,
    status: androidx.compose.runtime.State<Account>,
) {
    if (status.value == Account.FAILED) {
        ErrorCard(
            stringResource(R.string.bipe_app_start_failed_title),
            stringResource(R.string.bipe_app_start_failed_message),
        ) {
            // Retry sets openRequested to false and then calls startOpening, in that order.
            model.openRequested = false
            model.startOpening()
        }
    } else {
        LaunchLoadingIndicator()
    }
}

/** The choice between recovering the earlier app's account and starting fresh. */
@Composable
fun LegacyRecoveryChoice(
    colors: app.dalbera.ui.BipeColors,
    onRecover: () -> Unit,
    onStartFresh: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.bipe_legacy_title),
            color = colors.inkPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            text = stringResource(R.string.bipe_legacy_message),
            color = colors.inkSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        androidx.compose.material3.Button(onClick = onRecover) {
            Text(stringResource(R.string.bipe_legacy_recover))
        }
        TextButton(onClick = onStartFresh) {
            Text(stringResource(R.string.bipe_legacy_start_fresh))
        }
    }
}

@Composable
fun ErrorActionLabel() {
    Text(stringResource(R.string.bipe_app_start_retry))
}

/** The new terms: the agree box, then accept, or decline (which asks before signing out). */
@Composable
fun TermsReacceptContent(
    colors: app.dalbera.ui.BipeColors,
    state: ChatViewState,
    accepting: androidx.compose.runtime.State<Boolean>,
    error: androidx.compose.runtime.State<String?>,
    declinePrompt: androidx.compose.runtime.MutableState<Boolean>,
) {
    // The checked value is read from drawerOpenReadOnly, while the checkbox writes its changes to
    // drawerOpen.
    val agreed by state.drawerOpenReadOnly.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.bipe_terms_title), color = colors.inkPrimary, style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.bipe_terms_message), color = colors.inkSecondary, style = MaterialTheme.typography.bodyLarge)
        androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.Checkbox(checked = agreed, onCheckedChange = { state.drawerOpen.value = it })
            Text(stringResource(R.string.bipe_terms_agree), color = colors.inkPrimary)
        }
        error.value?.let { Text(it, color = colors.trustDangerInk) }
        // Accept is enabled only while the box is checked and no accept is running. On click it
        // sets the panel to SAVING, captures latestSyncMarker, and then launches loadMessages with
        // that marker in the state's own scope.
        androidx.compose.material3.Button(
            enabled = agreed && !accepting.value,
            onClick = {
                state.panelState.value = SheetState.SAVING
                val version = state.latestSyncMarker
                state.scope.launch { state.loadMessages(version, scrollToBottom = false) }
            },
        ) {
            Text(stringResource(R.string.bipe_terms_accept))
        }
        // Declining only opens the confirmation dialog; signing out happens from that dialog.
        TextButton(onClick = { declinePrompt.value = true }) {
            Text(stringResource(R.string.bipe_terms_decline))
        }
    }
}

@Composable
fun DeclineConfirmButton(onSignOut: () -> Unit, colors: app.dalbera.ui.BipeColors) {
    TextButton(onClick = onSignOut) {
        Text(stringResource(R.string.bipe_terms_sign_out), color = colors.trustDangerInk)
    }
}

@Composable
fun DeclineDismissButton(declinePrompt: androidx.compose.runtime.MutableState<Boolean>) {
    TextButton(onClick = { declinePrompt.value = false }) {
        Text(stringResource(R.string.bipe_terms_cancel))
    }
}

@Composable
fun TermsDeclineText() {
    Text(stringResource(R.string.bipe_terms_decline_confirm))
}
