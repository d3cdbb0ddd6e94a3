/*
 * Provides the account's own profile pages and the state behind them. ProfileController holds the
 * loaded profile in a StateFlow that refresh and update both write. AccountPage and AccountRow
 * give every page the same top bar and list rows. The edit form keeps each field in remembered
 * states, which a load coroutine fills and a save action reads back. The handle page checks a
 * typed handle first against local rules and then against the server after a pause, and saves it
 * only after the server has reported it available.
 */
package app.profiles

import android.content.Context
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.api.model.BipeException
import app.api.model.MyHandle
import app.api.model.MyProfile
import app.api.model.fetchProfile
import app.api.setHandle
import app.dalbera.model.HandleProblemKind
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.ui.Constants
import app.matrix.AccountSession
import app.navigation.ProfileActions
import app.people.HandleMenuLambda
import app.people.ProfileLoadCoroutine
import app.people.SaveProfileAction
import app.people.UserRepository
import app.people.loadPhotoThumb
import app.room2.ChoosePhotoLabel
import app.room2.RemovePhotoLabel
import app.ui.LocalAppColors
import chat.bipe.app.R
import chat.bipe.core.handleProblem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** The signed-in account's own profile, as the account server keeps it; null until it is loaded. */
class ProfileController(private val session: AccountSession, private val api: AccountApi, private val scope: CoroutineScope) {
    /**
     * Only update and refresh write this, and it stays null until one of them succeeds.
     */
    private val state = MutableStateFlow<MyProfile?>(null)
    val profile: StateFlow<MyProfile?> = state.asStateFlow()

    /** Takes the profile as the server answered a save. */
    fun update(updated: MyProfile) {
        // A refresh can land after this call and replace the value, because whichever write
        // happens last is what profile holds.
        state.value = updated
    }

    /** Loads the profile again; a failed load keeps the one shown. */
    fun refresh() {
        // Each call launches its own job on the given scope, and an earlier refresh is not
        // cancelled. If loads overlap, the one that finishes last wins.
        scope.launch {
            // With no access token the load is skipped and the shown profile is left as it is.
            val token = session.accessToken() ?: return@launch
            // Failures are dropped, so state changes only when a fetch succeeds.
            runCatching { api.fetchProfile(token) }.onSuccess { state.value = it }
        }
    }
}

/** A settings page of the account: a top bar with the title and back, over a list. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountPage(title: String, tag: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}, content: LazyListScope.() -> Unit) {
    // The page-wide test tag lets UI tests find the page. The scaffold's inner padding becomes the
    // list's content padding so the first rows sit below the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize().testTag(tag),
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.bipe_app_back))
                    }
                },
                actions = actions,
            )
        },
    ) { padding ->
        LazyColumn(contentPadding = padding, content = content)
    }
}

/** One row of an account page; a row with [onClick] opens something. */
@Composable
fun AccountRow(title: String, value: String? = null, onClick: (() -> Unit)? = null) {
    // A null value leaves supportingContent null, so the row has a single line. Rows without
    // onClick get no clickable modifier and do not react to taps.
    ListItem(
        headlineContent = { Text(title) },
        supportingContent = value?.let { { Text(it) } },
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
    )
}

/** The text shown for a failed call: the server's reason where it gave one. */
fun errorText(context: Context, error: Throwable): String =
    (error as? BipeException)?.toUserMessage(context) ?: context.getString(R.string.bipe_error_generic)

/**
 * Shows the profile read-only. A blank name shows "-", and the bio line appears only when the bio
 * is not blank. Each navigation row calls its matching ProfileActions callback.
 */
@Composable
fun showProfile(profile: MyProfile, actions: ProfileActions, onBack: () -> Unit) {
    AccountPage(stringResource(R.string.bipe_profile_title), "profile", onBack) {
        item(key = "name") { AccountRow(profile.name.ifBlank { "-" }, profile.bio.takeIf { it.isNotBlank() }) }
        // The first commit's handle row: the @handle, or the prompt to choose one.
        item(key = "handle") { HandleMenuLambda(profile.handle, actions.onHandle, actions.onHandle, remember { mutableStateOf(false) })(null, currentComposer, 0) }
        // When memberSince is null, the item is never added, so no empty row appears.
        profile.memberSince?.let { since -> item(key = "since") { AccountRow(stringResource(R.string.bipe_profile_member_since), since) } }
        // The list keys keep each row's identity stable while optional rows come and go.
        item(key = "edit") { AccountRow(stringResource(R.string.bipe_app_edit), onClick = actions.onEdit) }
        item(key = "contact") { AccountRow(stringResource(R.string.bipe_profile_contact_methods), onClick = actions.onContactMethods) }
        item(key = "sessions") { AccountRow(stringResource(R.string.bipe_profile_sessions), onClick = actions.onSessions) }
    }
}

/**
 * The profile form: the photo (the homeserver's, picked anew or removed), the name (in chats and on the public profile),
 * the bio, the social handles and whether the profile is public; the first commit's ProfileLoadCoroutine fills it and its SaveProfileAction saves it. A save hands
 * the stored profile to [onSaved] and goes back.
 */
@Composable
fun showProfileEdit(session: AccountSession, api: AccountApi, onSaved: (MyProfile) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The repository is rebuilt only when the session changes. Its work runs on the
    // composition-bound scope, so that work is cancelled when this screen leaves the composition.
    val people = remember(session) { UserRepository(context, session, api, ProfileRepository(session.client), scope) }
    val avatarUrl = remember { mutableStateOf<String?>(null) }
    // The load coroutine and the save action receive these same state objects. That shared state
    // is how loaded values reach the fields and edited values reach the save.
    val nameField = remember { mutableStateOf("") }
    val nameInput = remember { mutableStateOf("") }
    val registered = remember { mutableStateOf<Boolean?>(null) }
    val loaded = remember { mutableStateOf<MyProfile?>(null) }
    val public = remember { mutableStateOf(true) }
    val name = remember { mutableStateOf("") }
    val bio = remember { mutableStateOf("") }
    val handles = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    val shown = remember { mutableStateOf<Map<String, Boolean>>(emptyMap()) }
    // Saving starts true, so Save stays disabled until something sets it to false.
    val saving = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    // The photo: a picked one (the image picker's, made a small JPEG by the first commit's loadPhotoThumb), or its removal.
    val avatarInput = remember { mutableStateOf<ByteArray?>(null) }
    // Set to true by the remove button. After that the server photo URL is no longer passed to the
    // avatar, and the flag goes on to the save action.
    val avatarSet = remember { mutableStateOf(false) }
    // A cancelled pick gives a null uri and nothing happens. Otherwise the chosen image is turned
    // into a thumbnail on the screen scope, and any failure can land in error.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch { loadPhotoThumb(context, uri, avatarInput, error) }
    }
    // Keyed on people, so the load runs again only when the repository does, that is, when the
    // session changes.
    LaunchedEffect(people) {
        ProfileLoadCoroutine(people, avatarUrl, nameField, nameInput, registered, loaded, public, name, bio, handles, shown, saving)(this)
    }
    // This is rebuilt on every recomposition. It captures registered.value == true as a plain
    // boolean at that moment, and when done it hands the loaded profile, if any, to onSaved before
    // going back.
    val save = SaveProfileAction(
        scope, saving, error, people, context, registered.value == true, session.userId, { loaded.value?.let(onSaved); onBack() },
        nameInput, avatarInput, avatarSet, nameField, public, name, bio, shown, handles, loaded,
    )
    // Save sits in the top bar. It is enabled only while no save is running and the name has some
    // non-blank text.
    val saveButton: @Composable RowScope.() -> Unit = {
        TextButton(save, enabled = !saving.value && name.value.isNotBlank(), modifier = Modifier.testTag("profile-save")) {
            Text(stringResource(R.string.bipe_app_save))
        }
    }
    AccountPage(stringResource(R.string.bipe_app_edit), "profile-edit", onBack, saveButton) {
        // The error row is inserted above the photo only while an error message is set.
        error.value?.let { text -> item(key = "error") { Text(text, Modifier.padding(16.dp, 4.dp), color = MaterialTheme.colorScheme.error) } }
        item(key = "photo") {
            val picked = avatarInput.value
            // Bytes are decoded only when a new pick arrives. Undecodable bytes give a null
            // bitmap, and the row then falls back to the avatar.
            val bitmap = remember(picked) { picked?.let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
            // The remove button reads as picked != null || (a server URL exists && not yet
            // removed). For example, a server photo with nothing picked shows it; once it is
            // removed and nothing is picked, it hides.
            ListItem(
                headlineContent = {
                    TextButton({ photoPicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }) { ChoosePhotoLabel() }
                },
                leadingContent = {
                    if (bitmap != null) Image(bitmap, null, Modifier.size(56.dp).clip(CircleShape), contentScale = ContentScale.Crop)
                    else avatar(name.value, avatarUrl.value.takeUnless { avatarSet.value }, people.media, 56f, session.userId)
                },
                trailingContent = if (picked != null || avatarUrl.value != null && !avatarSet.value) {
                    { TextButton({ avatarInput.value = null; avatarSet.value = true }) { RemovePhotoLabel(LocalAppColors.current) } }
                } else null,
            )
        }
        // One name: the chats' (the homeserver's display name) and the public profile's.
        item(key = "name") { profileField(name.value, { name.value = it; nameInput.value = it }, R.string.bipe_profile_name, "profile-name") }
        // The bio is the only multi-line field.
        item(key = "bio") { profileField(bio.value, { bio.value = it }, R.string.bipe_profile_bio, "profile-bio", singleLine = false) }
        // One field per social platform, keyed by platform id so each field keeps its own state.
        items(Constants.socialPlatforms, key = { it.id }) { platform ->
            profileField(handles.value[platform.id].orEmpty(), { handle ->
                handles.value = handles.value + (platform.id to handle)
                // The shown flag follows the text: typing "x" sets it to true, and clearing the
                // field sets it back to false.
                shown.value = shown.value + (platform.id to handle.isNotBlank())
            }, platform.name, "profile-social-" + platform.id)
        }
        item(key = "public") {
            ListItem(
                headlineContent = { Text(stringResource(R.string.bipe_profile_public)) },
                trailingContent = { Switch(public.value, { public.value = it }) },
            )
        }
    }
}

/**
 * Resolves the label resource to text, then uses the string overload.
 */
@Composable
private fun profileField(value: String, onChange: (String) -> Unit, label: Int, tag: String, singleLine: Boolean = true) =
    profileField(value, onChange, stringResource(label), tag, singleLine)

@Composable
private fun profileField(value: String, onChange: (String) -> Unit, label: String, tag: String, singleLine: Boolean = true) {
    // The tag is applied last so tests can address each field separately.
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth().padding(16.dp, 8.dp).testTag(tag), label = { Text(label) }, singleLine = singleLine)
}

/**
 * The account's handle: the one it has, and a new one checked as it is typed (the local rules first,
 * then the server's availability) and saved. A saved handle calls [onChanged].
 */
@Composable
fun showProfileHandle(session: AccountSession, api: AccountApi, onChanged: () -> Unit, onEditProfile: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var current by remember { mutableStateOf<MyHandle?>(null) }
    var input by remember { mutableStateOf("") }
    var problem by remember { mutableStateOf<String?>(null) }
    var available by remember { mutableStateOf(false) }
    var saving by remember { mutableStateOf(false) }
    // Loads the current handle through the retry policy. On success the input starts as that
    // handle, or empty when there is none; on failure the error text becomes the problem.
    LaunchedEffect(session) {
        runCatching { AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) { api.getHandle(it) } }
            .onSuccess { current = it; input = it.handle.orEmpty() }
            .onFailure { problem = errorText(context, it) }
    }
    // Each edit starts the check again; an older check is cancelled with its effect.
    LaunchedEffect(input) {
        // Reset first so Save stays disabled while this input is checked.
        available = false
        // For example, "  @Alice " becomes "alice".
        val handle = input.trim().removePrefix("@").lowercase()
        // Empty or unchanged input clears the problem and skips the server. Since available stays
        // false, Save stays disabled.
        if (handle.isEmpty() || handle == current?.handle) {
            problem = null
            return@LaunchedEffect
        }
        // The local rule's problems have the wire ids of the server's ("too_short").
        val kind = handleProblem(handle, current?.handle)?.let { HandleProblemKind.findById(it.name.lowercase()) }
        // A local rule failure shows its message, and the server is never asked.
        if (kind != null) {
            problem = kind.toMessage(context)
            return@LaunchedEffect
        }
        problem = null
        // Any new input cancels this effect, so typing within 300 ms stops it before the server
        // call. Only a pause in typing reaches the network.
        delay(300)
        // On failure the problem shows the error text and available stays false.
        runCatching { api.checkHandleAvailability(handle) }
            .onSuccess { answer ->
                available = answer.available
                // Only a positive answer clears the problem; a negative one shows the taken
                // message.
                problem = if (answer.available) null else HandleProblemKind.TAKEN.toMessage(context)
            }
            .onFailure { problem = errorText(context, it) }
    }
    AccountPage(stringResource(R.string.bipe_settings_handle), "profile-handle", onBack) {
        item(key = "current") {
            // Shows "@handle", or the no-handle text when there is none.
            AccountRow(stringResource(R.string.bipe_settings_handle), current?.handle?.let { "@$it" } ?: stringResource(R.string.bipe_profile_no_handle))
        }
        item(key = "input") {
            // The field turns to its error look and shows the message whenever a problem is set.
            OutlinedTextField(input, { input = it }, Modifier.fillMaxWidth().padding(16.dp, 8.dp).testTag("handle-input"),
                singleLine = true, isError = problem != null, supportingText = problem?.let { { Text(it) } })
        }
        item(key = "save") {
            Button(
                onClick = {
                    saving = true
                    scope.launch {
                        // Normalised exactly as in the check, so the value that was checked is the
                        // value sent, for example "alice".
                        val handle = input.trim().removePrefix("@").lowercase()
                        // On success, available goes back to false, so Save stays disabled until a
                        // new edit passes the check again.
                        runCatching { AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) { api.setHandle(handle, it) } }
                            .onSuccess { current = it; available = false; onChanged() }
                            .onFailure { problem = errorText(context, it) }
                        // Reset after either outcome. After a failure available is still true, so
                        // Save can be pressed again.
                        saving = false
                    }
                },
                enabled = available && !saving,
                modifier = Modifier.padding(16.dp, 8.dp).testTag("handle-save"),
            ) { Text(stringResource(R.string.bipe_app_save)) }
        }
        // The handle moved to another account on this phone leaves this one.
        item(key = "move") { app.feature.settings.handleMoveContent(session, api, current?.handle) { current = current?.copy(handle = null); input = ""; onChanged() } }
        // Opens the profile form from the handle page.
        item(key = "edit-profile") { AccountRow(stringResource(R.string.bipe_profile_edit), onClick = onEditProfile) }
    }
}
