/*
 * Compose screens for creating, browsing, sharing, renaming and revoking invite links, driven by
 * an InvitesViewModel whose uiState flow every screen collects. showPeopleScreen builds the view
 * model and a UserRepository, and showInvitesList then picks one of three views: the QR detail
 * sheet, the note screen for a new invite, or the list itself. In the list, unused invites become
 * action rows and used ones become person rows. Rename and revoke go through the view model from a
 * remembered coroutine scope, and the list redraws when the view model publishes new quota or link
 * data. shareInvite and formatInstantDate are plain helpers the screens call to build the share
 * text and the expiry labels.
 */
package app.invites2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import chat.bipe.app.BipeApplication
import app.room2.ThreadListScreen
import chat.bipe.app.R
import app.api.model.AccountApi
import app.api.model.Invite
import app.appearance.avatar
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.people.Person
import app.people.ScreenScaffold
import app.people.UserRepository
import app.ui.LocalAppColors
import app.ui.buttons.TertiaryButton
import app.ui.icons.AppIcon
import app.ui.text.LocalAccountApi
import kotlinx.coroutines.launch

/**
 * Shows a single invite as a full-screen QR sheet, titled with the invite's name
 * (or the generic link string when it has none).
 */
@Composable
private fun showInviteDetails(
    viewModel: InvitesViewModel,
    card: InviteCard,
    onBack: () -> Unit,
) {
    // Collecting the flow here means the sheet recomposes whenever the view model publishes a new
    // state, for example after a rename succeeds.
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The live Invite is found by matching ids in the current quota; it is null while the quota is
    // not loaded or once the invite has left the list, and then the title falls back and the name
    // and revoke actions are hidden.
    val invite = uiState.quota?.invites.orEmpty().firstOrNull { it.id == card.id }
    // card.alias is the text drawn as the QR code, shared and copied; a null alias becomes the
    // empty string.
    val url = card.alias.orEmpty()
    // Once set, copied stays true for as long as this sheet stays composed, so the button keeps
    // reading "copied" after the first tap.
    var copied by remember { mutableStateOf(false) }
    var naming by remember { mutableStateOf(false) }
    var name by remember { mutableStateOf("") }
    // The flag is kept as a MutableState object, not only as a delegated var, so the same state
    // can be passed to the revoke confirm button's builder below.
    val revokingState = remember { mutableStateOf(false) }
    var revoking by revokingState

    // This handler is registered only while the sheet is composed; the list's own handler is
    // skipped by its early return, so system back reaches this one.
    BackHandler(onBack = onBack)

    // Blank names count as missing, so an invite named "  " is titled with the generic link
    // string.
    ScreenScaffold(
        title = invite?.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.bipe_invites_link),
        tag = "invite-qr",
        onBack = onBack,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Text(
                text = stringResource(R.string.bipe_invites_scan_qr_hint),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The QR panel gets the same url string that the share and copy buttons use.
            InviteQrPanel(url)
            Text(
                text = stringResource(
                    R.string.bipe_invites_full_screen_qr_expiry,
                    formatInstantDate(card.expiresAt),
                ),
                color = LocalAppColors.current.inkSecondary,
                textAlign = TextAlign.Center,
            )
            Button(
                onClick = { shareInvite(context, InviteShare(url, card.expiresAt)) },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.bipe_app_share))
            }
            // The link goes onto the clipboard as plain text with a null label.
            OutlinedButton(
                onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, url))
                    copied = true
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(if (copied) R.string.bipe_app_copied else R.string.bipe_app_copy))
            }
            // Name and revoke need the server-side Invite record, so they are offered only when
            // the lookup above found it.
            if (invite != null) {
                TextButton(
                    onClick = {
                        name = invite.name.orEmpty()
                        naming = true
                    },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.bipe_invites_name_action))
                }
                TextButton(
                    onClick = { revoking = true },
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.bipe_invites_revoke), color = LocalAppColors.current.trustDangerInk)
                }
            }
        }
    }

    if (naming && invite != null) {
        // The text field is prefilled with the invite's current name, and confirming sends it
        // trimmed, so clearing the field sends an empty name.
        AlertDialog(
            onDismissRequest = { naming = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            confirmButton = {
                TextButton(onClick = {
                    naming = false
                    scope.launch { viewModel.renameInvite(invite.id, name.trim()) }
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { naming = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_invites_name_action)) },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    singleLine = true,
                )
            },
        )
    }
    if (revoking && invite != null) {
        // The confirm button is built by ThreadListScreen from the scope, view model, invite, back
        // callback and revokingState; cancel and dismiss only clear the flag.
        AlertDialog(
            onDismissRequest = { revoking = false },
            // The first commit's compiled button (ThreadListScreen mode 1): revoke, then back.
            confirmButton = { ThreadListScreen(scope, viewModel, invite, onBack, revokingState)(currentComposer, 0) },
            dismissButton = {
                TextButton(onClick = { revoking = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_invites_revoke)) },
        )
    }
}

/**
 * Write-once note for anonymous QR invites. Once the invite is created without error,
 * its QR sheet is shown instead.
 */
@Composable
private fun showInviteNote(
    viewModel: InvitesViewModel,
    onBack: () -> Unit,
) {
    // Both the creation result and the error are read from the shared view-model state, so this
    // screen reacts to createInvite without reading a return value.
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    var name by remember { mutableStateOf("") }
    var agree by remember { mutableStateOf(false) }
    val created = uiState.created
    // When an invite has been created without an error, the QR sheet takes over entirely;
    // returning early keeps the form, its focus request and its BackHandler out of this
    // composition.
    if (created != null && uiState.error == null) {
        showInviteDetails(
            viewModel = viewModel,
            card = InviteCard(created.id, created.url, created.expiresAt),
            onBack = onBack,
        )
        return
    }
    // Keyed on Unit, so the name field asks for focus once when the form first appears, not on
    // every recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Leaving resets the agreement switch before calling onBack, the same as the toolbar back
    // action below.
    BackHandler {
        agree = false
        onBack()
    }
    ScreenScaffold(
        title = stringResource(R.string.bipe_invites_name_action),
        tag = "invite-note",
        onBack = {
            agree = false
            onBack()
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The keyboard's Done action creates the invite only when the switch is on, the same
            // condition the button checks.
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text(stringResource(R.string.bipe_invites_name)) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                keyboardActions = KeyboardActions(onDone = {
                    if (agree) scope.launch { viewModel.createInvite(name.trim()) }
                }),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
            )
            Text(
                text = stringResource(R.string.bipe_invites_not_secure_intended),
                color = LocalAppColors.current.inkSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Switch(checked = agree, onCheckedChange = { agree = it })
                Text(
                    text = stringResource(R.string.bipe_invites_agree_not_secure),
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.weight(1f),
                )
            }
            // The button stays disabled until the user agrees, and it is also disabled while the
            // view model reports busy, which blocks a second tap during a request.
            Button(
                onClick = { scope.launch { viewModel.createInvite(name.trim()) } },
                enabled = agree && !uiState.busy,
                modifier = Modifier.fillMaxWidth(),
                content = { Text(text = stringResource(R.string.bipe_invites_named_invite_create)) },
            )
            // Any error from the view model is shown as a chip whose tap does nothing; while the
            // error is set, the success switch above is also held back.
            uiState.error?.let {
                AssistChip(
                    onClick = {},
                    label = { Text(it) },
                    colors = AssistChipDefaults.assistChipColors(
                        labelColor = LocalAppColors.current.trustDangerInk.copy(alpha = 0.76f),
                    ),
                )
            }
            // The small spinner follows the same busy flag that disables the create button.
            if (uiState.busy) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp))
            }
        }
    }
}

/** "Add friend" button; opens the people/invites screen in a dialog. Hidden while no account API is available. */
@Composable
fun showInviteButton(
    session: AccountSession,
    media: ProfileRepository,
) {
    // Without an account API in the composition, the function returns before drawing anything, so
    // no button appears.
    val api = LocalAccountApi.current ?: return
    var open by remember { mutableStateOf(false) }
    // Tapping only sets the open flag; the dialog below is composed on the next recomposition.
    TertiaryButton(onClick = { open = true }) {
        Icon(painterResource(AppIcon.USER_PLUS.drawableRes), null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.bipe_contacts_invite))
    }
    // The dialog drops the platform's default width so the sheet can set its own size, and
    // dismissing or the sheet's onDismiss both clear the same flag.
    if (open) {
        Dialog(
            onDismissRequest = { open = false },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            InviteSheet(session = session, api = api, media = media, onDismiss = { open = false })
        }
    }
}

/**
 * People — past invites and the people who used them. Opening a chat
 * closes this screen first.
 */
@Composable
fun showPeopleScreen(
    session: AccountSession,
    api: AccountApi,
    media: ProfileRepository,
    onClose: () -> Unit,
    onOpenChat: (String) -> Unit,
) {
    val context = LocalContext.current
    val app = context.applicationContext as BipeApplication
    val scope = rememberCoroutineScope()
    // Keyed on session, so a new session gets a new repository, while recompositions with the same
    // session reuse the old one.
    val person = remember(session) { UserRepository(context, session, api, media, scope) }
    // reset runs when this screen leaves the composition or when a new repository replaces the old
    // one.
    DisposableEffect(person) {
        onDispose { person.reset() }
    }
    // The view model is also keyed on session and shares this composable's coroutine scope, so
    // work it starts there is cancelled when the screen leaves.
    val invites = remember(session) { InvitesViewModel(context, scope, session, api) }
    // Opening a chat calls onClose first and then onOpenChat with the id, so this screen is closed
    // before the chat is shown.
    showInvitesList(
        viewModel = invites,
        people = person,
        onBack = onClose,
        openChat = {
            onClose()
            onOpenChat(it)
        },
    )
}

/** Invite list with the detail sheet, the naming screen and the rename and revoke dialogs. */
@Composable
fun showInvitesList(
    viewModel: InvitesViewModel,
    people: UserRepository,
    onBack: () -> Unit,
    openChat: (String) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    var nameInvite by remember { mutableStateOf(false) }
    var detail by remember { mutableStateOf<InviteCard?>(null) }
    var renaming by remember { mutableStateOf<Invite?>(null) }
    var name by remember { mutableStateOf("") }
    var pendingRevoke by remember { mutableStateOf<Invite?>(null) }
    val context = LocalContext.current

    // Invites are refreshed once per view-model instance, when the list first appears or when the
    // view model changes.
    LaunchedEffect(viewModel) { viewModel.refreshInvites() }

    // The detail sheet takes precedence over the note screen; both return early, and the
    // remembered states above stay alive for when the user comes back.
    detail?.let { card ->
        showInviteDetails(
            viewModel = viewModel,
            card = card,
            onBack = { detail = null },
        )
        return
    }
    // The note screen is reached only from the create button, and its back action returns here by
    // clearing the flag.
    if (nameInvite) {
        showInviteNote(
            viewModel = viewModel,
            onBack = { nameInvite = false },
        )
        return
    }

    // This is registered only when neither the sheet nor the note screen is shown, so back from
    // those returns to this list and not past it.
    BackHandler(onBack = onBack)

    ScreenScaffold(
        title = stringResource(R.string.bipe_invites_title),
        tag = "invites",
        onBack = onBack,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // clearCreated is called before the note screen opens, because that screen switches to
            // the QR sheet whenever uiState.created is set without an error.
            Button(
                onClick = {
                    viewModel.clearCreated()
                    nameInvite = true
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.bipe_invites_named_invite_create))
            }
            // An invite with no joinedUserId is still unused and gets the actions row; any other
            // invite is shown with the person who used it.
            uiState.quota?.invites.orEmpty().forEach { invite ->
                if (invite.joinedUserId == null) {
                    // Links are looked up by invite id; a missing entry means no link text is
                    // known here, so share and copy are not offered and a tap on the row does
                    // nothing.
                    val url = uiState.links[invite.id]?.url
                    // Each action callback captures this loop's own invite, so the rename and
                    // revoke dialogs below always receive the row that was acted on.
                    showInviteActions(
                        invite = invite,
                        url = url,
                        onShare = { shareInvite(context, InviteShare(it, invite.expiresAt)) },
                        onCopy = {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, it))
                        },
                        onName = {
                            name = invite.name.orEmpty()
                            renaming = invite
                        },
                        onRevoke = { pendingRevoke = invite },
                        onClick = {
                            if (url != null) detail = InviteCard(invite.id, url, invite.expiresAt)
                        },
                    )
                } else {
                    showInviteItem(invite, people = people, openChat = openChat)
                }
            }
        }
    }

    // Renaming holds the Invite being edited; the field text lives in name and was prefilled with
    // the old name when the action was picked.
    renaming?.let { invite ->
        AlertDialog(
            onDismissRequest = { renaming = null },
            properties = DialogProperties(usePlatformDefaultWidth = false),
            confirmButton = {
                TextButton(onClick = {
                    renaming = null
                    scope.launch { viewModel.renameInvite(invite.id, name.trim()) }
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { renaming = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_invites_name_action)) },
            text = {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    singleLine = true,
                )
            },
        )
    }
    // Confirming clears pendingRevoke first, so the dialog closes at once while revokeInvite runs
    // in the screen's scope.
    pendingRevoke?.let { invite ->
        AlertDialog(
            onDismissRequest = { pendingRevoke = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingRevoke = null
                    scope.launch { viewModel.revokeInvite(invite.id) }
                }) {
                    Text(stringResource(R.string.bipe_invites_revoke), color = LocalAppColors.current.trustDangerInk)
                }
            },
            dismissButton = {
                TextButton(onClick = { pendingRevoke = null }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.bipe_invites_revoke)) },
        )
    }
}

/** One used invite: who used it, under which name, and a button to open a chat with them. */
@Composable
private fun showInviteItem(
    invite: Invite,
    people: UserRepository,
    openChat: (String) -> Unit,
) {
    // usedBy is the id of the user who joined through this invite, and it keys the profile state
    // and the loader below.
    val usedBy = invite.joinedUserId
    // Keyed on usedBy, so the loaded profile resets to null when the row shows a different user.
    var person by remember(usedBy) { mutableStateOf<Person?>(null) }
    // busy disables the button and opening swaps its icon for a spinner; both are set and cleared
    // together.
    var busy by remember { mutableStateOf(false) }
    var opening by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Only the first profile returned for the single id is used; until it arrives, person stays
    // null and the row shows fallbacks.
    LaunchedEffect(usedBy) { person = invite.joinedUserId?.let { people.loadProfiles(listOf(it)).firstOrNull() } }

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Until the profile loads, the avatar gets an empty name and no image, but it still gets
        // the joined user's id.
        avatar(
            name = person?.displayName ?: "",
            imageUrl = person?.avatarUrl,
            store = people.media,
            size = 40f,
            userId = invite.joinedUserId,
        )
        Spacer(Modifier.width(12.dp))
        // Like elsewhere, a blank invite name counts as no name.
        val label = invite.name?.takeIf { it.isNotBlank() }
        val personName = person?.displayName
        Column(modifier = Modifier.weight(1f)) {
            // The title uses the first non-null of invite name, person name and the generic "used"
            // text.
            Text(text = label ?: personName ?: stringResource(R.string.bipe_invites_status_used))
            // The person's name goes underneath only when the title shows the invite's own name.
            val subtitle = when {
                usedBy == null -> if (label == null) null else stringResource(R.string.bipe_invites_status_used)
                // Example: an invite named "Work" used by "Sam" shows "Work" over "Sam"; with no
                // invite name it shows only "Sam", and if both names are "Sam" no subtitle is
                // drawn.
                label != null && personName != null && personName != label -> personName
                else -> null
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = LocalAppColors.current.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // The chat button appears only when a joined user id exists.
        if (usedBy != null) {
            TextButton(
                onClick = {
                    busy = true
                    opening = true
                    scope.launch {
                        // openDirectMessage returns the chat id that openChat receives; the
                        // finally block resets both flags even when the call throws, so the button
                        // never stays stuck disabled.
                        try {
                            people.openDirectMessage(usedBy).let(openChat)
                        } finally {
                            busy = false
                            opening = false
                        }
                    }
                },
                enabled = !busy,
            ) {
                // The spinner replaces the caret while the chat is being opened.
                if (opening) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                } else {
                    Icon(painter = painterResource(R.drawable.phosphor_caret_right), contentDescription = null)
                }
            }
        }
    }
}

/** Unused invite row; a long press opens its actions, which are also exposed as accessibility actions. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun showInviteActions(
    invite: Invite,
    url: String?,
    onShare: (String) -> Unit,
    onCopy: (String) -> Unit,
    onName: () -> Unit,
    onRevoke: () -> Unit,
    onClick: () -> Unit,
) {
    // Keyed on the invite id, so the menu state does not carry over when this row is recomposed
    // for another invite.
    var menu by remember(invite.id) { mutableStateOf(false) }
    // Labels are resolved here because stringResource is composable and cannot be called inside
    // the semantics and menu lambdas below.
    val actions = stringResource(R.string.bipe_invites_actions)
    val share = stringResource(R.string.bipe_app_share)
    val copy = stringResource(R.string.bipe_app_copy)
    val nameAction = stringResource(R.string.bipe_invites_name_action)
    val revoke = stringResource(R.string.bipe_invites_revoke)
    Box {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .combinedClickable(
                    onLongClickLabel = actions,
                    onLongClick = { menu = true },
                    onClick = onClick,
                )
                .semantics {
                    // The accessibility actions match the long-press menu: share and copy appear
                    // only when a url exists, listOfNotNull drops them otherwise, and each action
                    // returns true to report that it was handled.
                    customActions = listOfNotNull(
                        url?.let { CustomAccessibilityAction(share) { onShare(it); true } },
                        url?.let { CustomAccessibilityAction(copy) { onCopy(it); true } },
                        CustomAccessibilityAction(nameAction) { onName(); true },
                        CustomAccessibilityAction(revoke) { onRevoke(); true },
                    )
                }
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // A blank invite name falls back to the generic link label, as in the detail sheet
                // title.
                Text(text = invite.name?.takeIf { it.isNotBlank() } ?: stringResource(R.string.bipe_invites_link))
                // The subtitle gives the expiry date when a link is known here, and otherwise the
                // "other device" text.
                Text(
                    text = if (url != null) {
                        stringResource(R.string.bipe_invites_expires, formatInstantDate(invite.expiresAt))
                    } else {
                        stringResource(R.string.bipe_invites_other_device)
                    },
                    color = LocalAppColors.current.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Icon(
                painter = painterResource(R.drawable.phosphor_caret_right),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = LocalAppColors.current.inkSecondary,
            )
        }
        // The menu sits in the same Box as the row, so it opens anchored to the row, and every
        // item closes it before running its action.
        DropdownMenu(
            expanded = menu,
            onDismissRequest = { menu = false },
        ) {
            // Share and copy need the link text, so they are left out when url is null.
            if (url != null) {
                DropdownMenuItem(text = { Text(share) }, onClick = { menu = false; onShare(url) })
                DropdownMenuItem(text = { Text(copy) }, onClick = { menu = false; onCopy(url) })
            }
            DropdownMenuItem(text = { Text(nameAction) }, onClick = { menu = false; onName() })
            DropdownMenuItem(text = { Text(revoke) }, onClick = { menu = false; onRevoke() })
        }
    }
    // The divider is drawn below the Box, so every action row ends with a separator.
    HorizontalDivider()
}

/** Medium-length local date for an ISO instant, or the raw text when it doesn't parse. */
fun formatInstantDate(raw: String): String =
    try {
        // Instant.parse expects an ISO-8601 instant, and the result uses the default locale's
        // medium date style.
        java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
            .format(java.util.Date.from(java.time.Instant.parse(raw)))
    } catch (_: Throwable) {
        // Any parse or format failure returns the input unchanged, so text like "soon" is shown as
        // is.
        raw
    }

/** Opens the system share sheet with the invite link and its expiry day. */
fun shareInvite(
    context: android.content.Context,
    invite: InviteShare,
) {
    // The share text prefers a locale-aware day-and-month form built from the "dMMMM" skeleton,
    // which has no year.
    val expires = try {
        val locale = java.util.Locale.getDefault()
        // getBestDateTimePattern puts the day and the full month name in the locale's own order.
        java.text.SimpleDateFormat(
            android.text.format.DateFormat.getBestDateTimePattern(locale, "dMMMM"),
            locale,
        ).format(java.util.Date.from(java.time.Instant.parse(invite.expiresAt)))
    } catch (_: Throwable) {
        // If the short form fails, the medium date is tried, and that in turn falls back to the
        // raw text, so building the message never throws on a bad date.
        formatInstantDate(invite.expiresAt)
    }
    // The message resource gets the link as its first argument and the expiry text as its second.
    val body = context.getString(R.string.bipe_invites_share_message, invite.url, expires)
    // The send intent is wrapped in a chooser with a null title, so the user always picks the
    // target app from the system sheet.
    context.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body),
            null,
        ),
    )
}
