/*
 * Builds the group screens from a few shared pieces: a top bar, tappable and radio rows, headings,
 * footers and person rows. GroupDetailsScreen is the hub. It keeps the open GroupDetailsPage in
 * saveable state and, while one is set, returns that page's screen instead of the details, with
 * closePage as its back action. The members, privacy, notifications and link screens each remember
 * a model keyed on roomId and session, start loading it in a LaunchedEffect, and redraw from the
 * flows it exposes. The leave, report and member-action dialogs launch their room calls in the
 * model's scope and track progress in MutableState flags that the dialog reads.
 */
package app.room2

import android.graphics.Color as AndroidColor
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.people.ShareOrCopyAction
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dalbera.ui.BipeColors
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import kotlinx.coroutines.launch

// ─────────────────────────────────────────────────────────────────────────────
// Pieces shared by the group screens
// ─────────────────────────────────────────────────────────────────────────────

/** Top bar of a group screen: a back (or close) button, the title and the screen's actions. */
@Composable
fun GroupTopBar(
    title: String,
    onBack: (() -> Unit)?,
    backIcon: AppIcon,
    actions: @Composable RowScope.() -> Unit = {},
) {
    val colors = LocalAppColors.current
    // The 56dp minimum keeps the bar the same height whether or not the back button is drawn.
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without onBack (for example while a save runs) the button is hidden.
        if (onBack != null) {
            IconButton(onClick = onBack) {
                Icon(
                    painterResource(backIcon.drawableRes),
                    contentDescription = stringResource(R.string.bipe_app_back),
                    tint = colors.glyphPrimary,
                )
            }
        }
        // weight(1f) makes the title fill the space between the back button and the actions, which
        // keeps the actions at the end. Long names are cut to one line.
        Text(
            title,
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp).semantics { heading() },
            color = colors.inkPrimary,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
        )
        // The actions run in the Row's RowScope, so callers can use row modifiers on them. By
        // default none are drawn.
        actions()
    }
}

/** A tappable row with an icon, a title and an optional subtitle. */
@Composable
fun GroupActionRow(
    icon: AppIcon,
    title: String,
    subtitle: String? = null,
    tint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    // Color.Unspecified means no tint was passed, and the theme's primary ink and glyph colours
    // are used. Any other tint colours both the icon and the title.
    val inkColor = if (tint == Color.Unspecified) colors.inkPrimary else tint
    // The whole row is the touch target, and Role.Button makes accessibility services announce it
    // as a button.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // There is no content description because the title beside the icon already names the row.
        Icon(
            painterResource(icon.drawableRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (tint == Color.Unspecified) colors.glyphPrimary else tint,
        )
        // weight(1f) gives the text column all the width left after the icon and spacing.
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = inkColor, style = MaterialTheme.typography.bodyLarge)
            // A null subtitle leaves only the title, and the 56dp minimum keeps the row height.
            if (subtitle != null) {
                Text(subtitle, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** Heading of a section of a group screen. */
@Composable
fun SectionTitle(text: String, modifier: Modifier = Modifier) {
    // The heading semantics let screen readers jump from section to section.
    Text(
        text,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 4.dp)
            .semantics { heading() },
        color = LocalAppColors.current.accentInk,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * Another name for SectionTitle, drawn with the default modifier.
 */
@Composable
fun GroupSectionHeader(text: String) = SectionTitle(text)

/** A list's section header: smaller and quieter than [SectionTitle]. */
@Composable
fun SectionHeader(text: String) {
    // Uses SectionTitle's padding except for a 12dp top, with secondary ink in labelMedium instead
    // of accent ink in labelLarge.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp).semantics { heading() },
        color = LocalAppColors.current.inkSecondary,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** Explanatory text under a section; error texts pass their own colour. */
@Composable
fun GroupFooterText(text: String, color: Color = LocalAppColors.current.inkSecondary) {
    // The default colour is read from LocalAppColors at the call site, so only error texts need to
    // pass one.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        color = color,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * ChangePhotoLabel and ChoosePhotoLabel show the same string resource.
 */
@Composable
fun ChangePhotoLabel() = Text(stringResource(R.string.bipe_app_group_photo_choose))

@Composable
fun ChoosePhotoLabel() = Text(stringResource(R.string.bipe_app_group_photo_choose))

@Composable
fun TakePhotoLabel() = Text(stringResource(R.string.bipe_app_group_photo_emoji))

/**
 * Takes its danger colour from the colours passed in rather than from LocalAppColors.
 */
@Composable
fun RemovePhotoLabel(colors: BipeColors) =
    Text(stringResource(R.string.bipe_public_profile_photo_remove), color = colors.trustDangerInk)

/** The remove button's icon on [person], a picked member of a new group. */
@Composable
fun RemoveMemberIcon(person: Person, colors: BipeColors) =
    Icon(
        painterResource(AppIcon.X.drawableRes),
        contentDescription = stringResource(R.string.bipe_app_group_member_remove),
        modifier = Modifier.size(20.dp),
        tint = colors.glyphSecondary,
    )

@Composable
fun AddDescriptionLabel() = Text(stringResource(R.string.bipe_app_group_description_add))

@Composable
fun GroupNameFieldLabel() = Text(stringResource(R.string.bipe_app_group_name))

/**
 * Delegates to GroupNameFieldLabel, so both names show the same text.
 */
@Composable
fun GroupNameLabel() = GroupNameFieldLabel()

@Composable
fun DescriptionFieldLabel() = Text(stringResource(R.string.bipe_app_group_description))

@Composable
fun DescriptionFieldPlaceholder() = Text(stringResource(R.string.bipe_app_group_description_placeholder))

/** The plain text body of a group screen. */
@Composable
fun showGroupText(text: String) {
    // Padded 16dp on all sides, in secondary ink.
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = LocalAppColors.current.inkSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * The details screen's top-bar actions: Edit for a group the user may edit, a spinner while
 * saving, and Save (for a non-blank name) while editing.
 */
@Composable
fun TopBarActions(
    isViewMode: Boolean,
    viewModel: RoomDetailsViewModel,
    colors: BipeColors,
    canEditGroup: State<Boolean>,
    isDirectMessage: State<Boolean?>,
    editMode: State<EditMode>,
    groupName: State<String>,
) {
    // Only the first matching branch is drawn. Example: in view mode where the user cannot edit,
    // the first branch fails, editMode is VIEWING, and no action shows.
    when {
        // Compared with false rather than negated, so a null isDirectMessage (not known yet) also
        // hides Edit.
        isViewMode && canEditGroup.value && isDirectMessage.value == false ->
            TextButton(onClick = viewModel::edit) { Text(stringResource(R.string.bipe_app_edit)) }
        editMode.value == EditMode.SAVING ->
            CircularProgressIndicator(Modifier.padding(end = 16.dp).size(24.dp), color = colors.accentFill)
        // Save stays disabled while the name is blank, so a name of only spaces cannot be saved.
        editMode.value == EditMode.EDITING ->
            TextButton(onClick = viewModel::save, enabled = groupName.value.isNotBlank()) {
                Text(stringResource(R.string.bipe_app_save))
            }
    }
}

/** A person row: avatar, name and handle. */
@Composable
fun PersonItem(person: Person, profiles: ProfileRepository, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // The whole row calls onClick. The join-request list passes an empty lambda to use the row for
    // display only.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is drawn at size 40 from the name, the avatar URL and the user id.
        avatar(person.displayName, person.avatarUrl, profiles, 40f, person.userId)
        Column(modifier = Modifier.weight(1f)) {
            Text(person.displayName, color = colors.inkPrimary, style = MaterialTheme.typography.bodyLarge, maxLines = 1)
            // Without a handle only the name shows. With one, it is prefixed with @ under the
            // name.
            person.handle?.let {
                Text("@$it", color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
        }
    }
}

/** A single-choice row: a radio button and its title; the whole row selects. */
@Composable
fun ChoiceRow(title: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // selectable with Role.RadioButton makes the whole row the choice. A disabled row ignores taps
    // and shows as disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // onClick is null so the radio button takes no taps of its own, leaving the row's
        // selectable as the only click target.
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Text(title, modifier = Modifier.padding(start = 12.dp), color = LocalAppColors.current.inkPrimary)
    }
}

/** The group's public feed: its address and a switch; nothing until the address is known. */
@Composable
fun PublicFeedToggle(option: PrivacyOption, onToggle: (Boolean) -> Unit) {
    // Any PrivacyOption other than Shown returns here and draws nothing.
    if (option !is Shown) return
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) pushes the switch to the row's end.
        Text("@${option.handle}", modifier = Modifier.weight(1f), color = colors.inkPrimary)
        // The switch is locked while a change is being saved.
        Switch(checked = option.enabled, onCheckedChange = onToggle, enabled = !option.working)
    }
}

// ─────────────────────────────────────────────────────────────────────────────
// Group (and direct chat) details
// ─────────────────────────────────────────────────────────────────────────────

/**
 * Details of a room: its photo, name, description and the rows that open the other group pages;
 * [onLeft] runs once the user has left the group.
 */
@Composable
fun GroupDetailsScreen(
    session: AccountSession,
    profiles: ProfileRepository,
    roomId: String,
    onBack: () -> Unit,
    onLeft: () -> Unit,
) {
    // This scope lives as long as this composition. The view model gets it, so work launched there
    // is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // Keyed on roomId and session: a change to either builds a new model, and the DisposableEffect
    // below, keyed on it, runs again.
    val viewModel = remember(roomId, session) { RoomDetailsViewModel(roomId, scope, session) }
    // RoomEffectHandler's result is returned as the effect's result, so its dispose runs when the
    // model changes or the screen leaves composition.
    DisposableEffect(viewModel) { RoomEffectHandler(viewModel, 0).invoke(null) as DisposableEffectResult }
    // Saved across configuration changes. A null value means the details themselves are shown.
    val page = rememberSaveable { mutableStateOf<GroupDetailsPage?>(null) }
    // Clearing the page returns to the details. Each page receives this as its back action.
    val closePage = { page.value = null }
    // An open page replaces the details. The model and its DisposableEffect are already set up at
    // this point, so they stay alive underneath. REPORT is not listed, so it falls to else and the
    // details stay drawn under the report dialog.
    when (page.value) {
        GroupDetailsPage.MEMBERS -> return GroupMembersScreen(session, profiles, roomId, closePage)
        GroupDetailsPage.ADD_MEMBERS -> return GroupAddMembersScreen(session, profiles, roomId, closePage)
        GroupDetailsPage.PRIVACY -> return GroupPrivacyScreen(session, profiles, roomId, closePage)
        GroupDetailsPage.INVITE_LINK -> return GroupLinkScreen(session, roomId, closePage)
        GroupDetailsPage.NOTIFICATIONS -> return NotificationsScreen(session, roomId, closePage)
        GroupDetailsPage.THREADS -> return ThreadListContent(session, profiles, roomId, closePage)
        GroupDetailsPage.GALLERY -> return app.media2.RoomGalleryScreen(session, profiles, roomId, closePage)
        GroupDetailsPage.POLLS -> return app.poll.ShowPollHistory(session, roomId, closePage)
        else -> Unit
    }
    val editMode = viewModel.editStateFlow.collectAsState()
    // Only VIEWING counts as view mode. EDITING and SAVING both turn on the BackHandler that
    // cancels the edit.
    val isViewMode = editMode.value == EditMode.VIEWING
    // Back leaves editing first, then the page that is open.
    BackHandler(enabled = !isViewMode, onBack = viewModel::cancelEdit)
    val summary = viewModel.stateFlow.collectAsState()
    val showLeaveDialog = remember { mutableStateOf(false) }
    val showEmojiDialog = remember { mutableStateOf(false) }
    // If the user closes the picker without a choice, uri is null and nothing changes.
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        // A picked photo replaces the avatar only when it is saved.
        if (uri != null) {
            // openInputStream can return null, which skips the photo. use closes the stream after
            // the whole image is read into memory.
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            if (bytes != null) {
                // The picked photo waits in saveState. A null MIME type falls back to image/jpeg.
                viewModel.saveState.value =
                    AvatarPicked(context.contentResolver.getType(uri) ?: "image/jpeg", bytes)
            }
        }
    }
    // The count is turned into text once per recomposition of this screen.
    val memberCount = summary.value.memberCount.toString()
    Surface(Modifier.fillMaxSize().testTag("group-details"), color = colors.surfaceBase) {
        // The permission flags are set by PowerLevelsLoader: isLoading from the room-avatar
        // permission, isSending from invite, isPublic from join rules or kick, isDeleting from
        // power levels.
        GroupDetailsContent(
            isViewMode = isViewMode,
            onBack = onBack,
            viewModel = viewModel,
            isDirectMessage = viewModel.isDirect.collectAsState(),
            colors = colors,
            canEditGroup = viewModel.canEditFlow.collectAsState(),
            editMode = editMode,
            groupName = viewModel.nameText.collectAsState(),
            page = page,
            memberCount = memberCount,
            showLeaveDialog = showLeaveDialog,
            avatarLoader = profiles,
            photoPicker = photoPicker,
            avatarUpdate = viewModel.saveState.collectAsState(),
            groupInfo = summary,
            canEditAvatar = viewModel.isLoadingFlow.collectAsState(),
            showCamera = showEmojiDialog,
            canAddPeople = viewModel.isSendingFlow.collectAsState(),
            canEditPrivacy = viewModel.isPublicFlow.collectAsState(),
            canShareLink = viewModel.isDeletingFlow.collectAsState(),
            notificationSettings = viewModel.roomInfoFlow.collectAsState(),
            description = viewModel.topicText.collectAsState(),
        )
    }
    // The dialogs are composed after the Surface and each is gated by its own flag, so any of them
    // can open over the details.
    if (showEmojiDialog.value) EmojiAvatarDialog(viewModel, showEmojiDialog)
    if (showLeaveDialog.value) LeaveGroupDialog(viewModel, showLeaveDialog, onLeft)
    // The report page is drawn as a dialog over the details instead of a full screen. closePage
    // dismisses it.
    if (page.value == GroupDetailsPage.REPORT) ReportGroupDialog(viewModel, closePage, onLeft)
}

/** Asks for one emoji and makes the group photo from it. */
@Composable
private fun EmojiAvatarDialog(viewModel: RoomDetailsViewModel, visible: MutableState<Boolean>) {
    // This state is dropped whenever the dialog leaves composition, so the emoji field starts
    // empty each time it opens.
    val text = remember { mutableStateOf("") }
    // The theme's accent wash is handed to TextStickerRenderer as a packed ARGB int.
    val background = LocalAppColors.current.accentWash
    // usePlatformDefaultWidth = false lets the dialog size itself rather than use the platform's
    // fixed dialog width.
    AlertDialog(
        onDismissRequest = { visible.value = false },
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
        title = { Text(stringResource(R.string.bipe_app_group_photo_emoji)) },
        text = {
            OutlinedTextField(
                text.value,
                { text.value = it },
                singleLine = true,
                placeholder = { Text(stringResource(R.string.bipe_app_group_photo_emoji_hint)) },
            )
        },
        confirmButton = {
            TextButton(onClick = TextStickerRenderer(argb(background), text, visible, viewModel)) {
                Text(stringResource(R.string.bipe_action_continue))
            }
        },
        dismissButton = {
            TextButton(onClick = { visible.value = false }) { Text(stringResource(R.string.bipe_app_cancel)) }
        },
    )
}

/**
 * Each 0 to 1 channel is scaled by 255 and truncated. Example: alpha 0.5 gives 127 and red 1.0
 * gives 255.
 */
private fun argb(color: Color): Int =
    AndroidColor.argb((color.alpha * 255).toInt(), (color.red * 255).toInt(), (color.green * 255).toInt(), (color.blue * 255).toInt())

/** Confirms leaving the group; the room is left in the view model's scope. */
@Composable
private fun LeaveGroupDialog(viewModel: RoomDetailsViewModel, visible: MutableState<Boolean>, onLeft: () -> Unit) {
    // While the leave call runs, this flag disables both buttons and ignores taps outside the
    // dialog.
    val leaving = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { if (!leaving.value) visible.value = false },
        title = { Text(stringResource(R.string.bipe_app_group_leave_action)) },
        confirmButton = {
            TextButton(
                enabled = !leaving.value,
                onClick = {
                    val room = viewModel.findRoom() ?: return@TextButton
                    leaving.value = true
                    viewModel.scope.launch {
                        // Any exception from leave becomes left = false instead of escaping the
                        // coroutine.
                        val left = runCatching { room.leave() }.isSuccess
                        // The flags are reset and the dialog closes on success and on failure
                        // alike. Only a successful leave goes on to onLeft.
                        leaving.value = false
                        visible.value = false
                        if (left) onLeft()
                    }
                },
            ) { Text(stringResource(R.string.bipe_app_group_leave_action)) }
        },
        dismissButton = {
            TextButton(enabled = !leaving.value, onClick = { visible.value = false }) {
                Text(stringResource(R.string.bipe_app_cancel))
            }
        },
    )
}

/** Reports the group with an optional reason, then leaves it. */
@Composable
private fun ReportGroupDialog(viewModel: RoomDetailsViewModel, onClose: () -> Unit, onLeft: () -> Unit) {
    // The reason lives only while the dialog is composed, so reopening the report starts from an
    // empty field.
    val reason = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    // After a failed attempt, this shows the error text and keeps the dialog open so the user can
    // try again.
    val failed = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = { if (!sending.value) onClose() },
        properties = androidx.compose.ui.window.DialogProperties(usePlatformDefaultWidth = false),
        title = { Text(stringResource(R.string.bipe_app_report_group)) },
        text = {
            Column {
                // The reason cannot be edited while the report is being sent.
                OutlinedTextField(reason.value, { reason.value = it }, enabled = !sending.value)
                if (failed.value) {
                    GroupFooterText(stringResource(R.string.bipe_error_generic), LocalAppColors.current.trustDangerInk)
                }
            }
        },
        confirmButton = {
            TextButton(
                enabled = !sending.value,
                onClick = {
                    val room = viewModel.findRoom() ?: return@TextButton
                    sending.value = true
                    viewModel.scope.launch {
                        // Report and leave share one runCatching. If the report throws, leave is
                        // never attempted, and a failure of either makes done false.
                        val done = runCatching {
                            // Surrounding whitespace is trimmed, so a reason of only spaces is
                            // sent as an empty string.
                            room.reportRoom(reason.value.trim())
                            room.leave()
                        }.isSuccess
                        sending.value = false
                        // A success clears an earlier failure message.
                        failed.value = !done
                        if (done) {
                            // The page is closed before onLeft runs.
                            onClose()
                            onLeft()
                        }
                    }
                },
            ) { Text(stringResource(R.string.bipe_app_report_group)) }
        },
        dismissButton = {
            TextButton(enabled = !sending.value, onClick = onClose) { Text(stringResource(R.string.bipe_app_cancel)) }
        },
    )
}

// ─────────────────────────────────────────────────────────────────────────────
// Members
// ─────────────────────────────────────────────────────────────────────────────

/** The members of a group, joined by role, then invited and banned, with the actions on each. */
@Composable
fun GroupMembersScreen(session: AccountSession, profiles: ProfileRepository, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // Keyed on roomId and session, like the other page models.
    val model = remember(roomId, session) { RoomMembersModel(roomId, scope, session) }
    LaunchedEffect(model) {
        // If the room cannot be found or getRoom throws, the permission update is skipped.
        val room = runCatching { session.client.getRoom(roomId) }.getOrNull() ?: return@LaunchedEffect
        RoomPermissionsUpdate(room, model).perform()
    }
    BackHandler(onBack = onBack)
    val query = model.searchQuery.collectAsState()
    val joined = model.joinedMembers.collectAsState()
    val invited = model.invitedMembers.collectAsState()
    val banned = model.bannedMembers.collectAsState()
    val loading = model.isLoading.collectAsState()
    // The member whose actions dialog is open, or null when none is.
    val selected = remember { mutableStateOf<GroupMember?>(null) }
    Surface(Modifier.fillMaxSize().systemBarsPadding().testTag("group-members"), color = colors.surfaceBase) {
        Column {
            GroupTopBar(stringResource(R.string.bipe_app_group_members_title), onBack, AppIcon.CARET_LEFT)
            OutlinedTextField(
                query.value,
                model::updateSearchQuery,
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                singleLine = true,
                placeholder = { Text(stringResource(R.string.bipe_app_people_search)) },
            )
            // The spinner shows only while loading with no joined members yet. Once some arrive,
            // the list replaces it even if loading continues.
            if (loading.value && joined.value.isEmpty()) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = colors.accentFill)
                }
            }
            LazyColumn(Modifier.fillMaxSize()) {
                // The sections are added in the order joined, invited, banned. Empty ones add
                // nothing.
                memberSection(R.string.bipe_app_group_members_joined, joined.value, profiles, selected)
                memberSection(R.string.bipe_app_group_members_invited, invited.value, profiles, selected)
                memberSection(R.string.bipe_app_group_members_banned, banned.value, profiles, selected)
            }
        }
    }
    // Dismissing clears the selection, which removes the dialog on the next recomposition.
    selected.value?.let { member -> MemberActionsDialog(model, member) { selected.value = null } }
}

/**
 * Written as a LazyListScope extension so all three sections add their header and rows to one
 * LazyColumn.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.memberSection(
    titleRes: Int,
    members: List<GroupMember>,
    profiles: ProfileRepository,
    selected: MutableState<GroupMember?>,
) {
    // An empty list adds neither a header nor rows.
    if (members.isEmpty()) return
    // The header's key includes the title resource, so each section's header has its own key.
    item(key = "header-$titleRes") { SectionTitle(stringResource(titleRes)) }
    // Keys must be unique within the LazyColumn. The title resource prefix keeps a user id that
    // appears in two sections from clashing.
    items(members, key = { "$titleRes-${it.person.userId}" }) { member ->
        MemberRow(member, profiles) { selected.value = member }
    }
}

@Composable
private fun MemberRow(member: GroupMember, profiles: ProfileRepository, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        avatar(member.person.displayName, member.person.avatarUrl, profiles, 40f, member.person.userId)
        Column(Modifier.weight(1f)) {
            // An ambiguous name also shows the user id, so two members with one name can be told
            // apart.
            val name = if (member.isNameAmbiguous) "${member.person.displayName} (${member.person.userId})" else member.person.displayName
            // For the signed-in user, the name (with the id when ambiguous) is placed inside the
            // "you" string.
            Text(
                if (member.isYou) stringResource(R.string.bipe_app_group_member_you, name) else name,
                color = colors.inkPrimary,
                maxLines = 1,
            )
            // A role label shows only for joined members whose role is not plain MEMBER.
            if (member.membership == Membership2.JOINED && member.role != MemberRole.MEMBER) {
                Text(stringResource(member.role.labelRes), color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The actions allowed on a member; members with none get no dialog. */
@Composable
private fun MemberActionsDialog(model: RoomMembersModel, member: GroupMember, onDismiss: () -> Unit) {
    // The actions are read from the model on each recomposition of the dialog.
    val actions = model.getAvailableActions(member)
    // With no actions, the effect calls onDismiss once, clearing the selection, so tapping such a
    // member shows nothing.
    if (actions.isEmpty()) {
        LaunchedEffect(member) { onDismiss() }
        return
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(member.person.displayName) },
        text = {
            Column {
                for (action in actions) {
                    // If the model has no room, nothing is launched, but the dialog still closes.
                    TextButton(onClick = {
                        // The action runs through BipeActionsCoroutine (kind 23), which reloads the members after it.
                        model.getRoom()?.let { room -> model.scope.launch { app.notifications.BipeActionsCoroutine(action, model, room, member.person.userId)(null) } }
                        onDismiss()
                    }) { Text(stringResource(action.labelRes)) }
                }
            }
        },
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.bipe_app_cancel)) } },
    )
}

// ─────────────────────────────────────────────────────────────────────────────
// Privacy, notifications and the invite link
// ─────────────────────────────────────────────────────────────────────────────

/** Who may join the group, how much history new members see, and the pending join requests. */
@Composable
fun GroupPrivacyScreen(session: AccountSession, profiles: ProfileRepository, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // Keyed on roomId and session. A new controller restarts the observer below and disposes the
    // old knock task.
    val controller = remember(roomId, session) { RoomJoinController(roomId, scope, session) }
    // roomStateObserver runs in this effect's coroutine, so it stops when the page leaves or the
    // controller changes. With no room it is not started.
    LaunchedEffect(controller) {
        controller.getRoom()?.let { roomStateObserver(controller, it) }
    }
    DisposableEffect(controller) {
        // A null knockTask is skipped by the safe call.
        onDispose { controller.knockTask?.cancel() }
    }
    BackHandler(onBack = onBack)
    val state = controller.state.collectAsState()
    // The click handlers compare against this snapshot of the settings taken at the latest
    // recomposition.
    val settings = state.value
    Surface(Modifier.fillMaxSize().systemBarsPadding().testTag("group-privacy"), color = colors.surfaceBase) {
        Column {
            GroupTopBar(stringResource(R.string.bipe_group_privacy_title), onBack, AppIcon.CARET_LEFT)
            SectionTitle(stringResource(R.string.bipe_group_privacy_join))
            // One row per PrivacyLevel, in declaration order. All of them are locked when
            // canChangeJoin is false.
            for (level in PrivacyLevel.entries) {
                ChoiceRow(stringResource(level.labelRes), settings.join == level, settings.canChangeJoin) {
                    // Choosing the rule already in place sends nothing.
                    val room = controller.getRoom()
                    if (room != null && level != settings.join) {
                        // The change is launched in the controller's scope, which keeps the click
                        // handler from blocking.
                        controller.scope.launch { RoomJoinRuleCoroutine(room, level, controller).invoke(this) }
                    }
                }
            }
            SectionTitle(stringResource(R.string.bipe_group_privacy_history))
            for (level in HistoryLevel.entries) {
                // The same pattern as the join rule, for history visibility, locked by
                // canChangeHistory.
                ChoiceRow(stringResource(level.labelRes), settings.history == level, settings.canChangeHistory) {
                    val room = controller.getRoom()
                    if (room != null && level != settings.history) {
                        controller.scope.launch { HistoryVisibilityUpdater(room, level, controller)() }
                    }
                }
            }
            // The generic error appears under the history choices whenever the state's failed flag
            // is set.
            if (settings.failed) {
                GroupFooterText(stringResource(R.string.bipe_error_generic), colors.trustDangerInk)
            }
            // The requests heading and list appear only while requests are pending.
            if (settings.requests.isNotEmpty()) {
                SectionTitle(stringResource(R.string.bipe_group_privacy_requests))
                LazyColumn {
                    // Keyed by event id, so two requests from one user stay separate rows.
                    items(settings.requests, key = { it.eventId }) { request ->
                        PersonItem(Person(request.userId, request.displayName ?: request.userId, request.avatarUrl, null), profiles) {}
                        // The 68dp indent equals the row's 16dp padding plus the 40dp avatar and
                        // the 12dp gap, which puts the buttons under the name.
                        Row(Modifier.padding(start = 68.dp)) {
                            // The third argument is 0 on the accept button and 1 on the decline
                            // button.
                            TextButton(onClick = { KnockRequestAction(controller, request, 0).invoke() }) { Text(stringResource(R.string.bipe_app_request_accept)) }
                            TextButton(onClick = { KnockRequestAction(controller, request, 1).invoke() }) { Text(stringResource(R.string.bipe_app_request_decline)) }
                        }
                    }
                }
            }
        }
    }
}

/** The notification mode of a room, among the modes [NotifyOptionsViewModel] offers. */
@Composable
fun NotificationsScreen(session: AccountSession, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val colors = LocalAppColors.current
    // Keyed on roomId and session. load runs once for each model.
    val model = remember(roomId, session) { NotifyOptionsViewModel(roomId, scope, session) }
    LaunchedEffect(model) { model.load() }
    BackHandler(onBack = onBack)
    val options = model.optionsFlow.collectAsState()
    val mode = model.modeFlow.collectAsState()
    Surface(Modifier.fillMaxSize().systemBarsPadding().testTag("group-notifications"), color = colors.surfaceBase) {
        Column {
            GroupTopBar(stringResource(R.string.bipe_settings_notifications), onBack, AppIcon.CARET_LEFT)
            // One choice per offered option. The current mode is the selected row, and every row
            // is enabled.
            for (option in options.value) {
                ChoiceRow(stringResource(option.mode.labelRes), mode.value == option.mode, true) {
                    model.select(option.mode)
                }
                // Options without a footer resource show no explanation.
                option.footer?.let { GroupFooterText(stringResource(it)) }
            }
        }
    }
}

/** The group's invite link: load it, create one, copy or share it. */
@Composable
fun GroupLinkScreen(session: AccountSession, roomId: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val colors = LocalAppColors.current
    // Built with the context, which GroupRoomViewModel receives along with the session, roomId and
    // scope.
    val model = remember(roomId, session) { GroupRoomViewModel(context, session, roomId, scope) }
    LaunchedEffect(model) { model.load() }
    BackHandler(onBack = onBack)
    val state = model.stateFlow.collectAsState()
    val link = state.value
    Surface(Modifier.fillMaxSize().systemBarsPadding().testTag("group-link"), color = colors.surfaceBase) {
        Column {
            GroupTopBar(stringResource(R.string.bipe_group_link_title), onBack, AppIcon.CARET_LEFT)
            // LOADING and WORKING both show the spinner, so no link actions can be tapped during
            // either.
            when (link.phase) {
                SettingsStatus.LOADING, SettingsStatus.WORKING ->
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = colors.accentFill)
                    }
                // Retry calls load again from the failed state.
                SettingsStatus.FAILED -> {
                    GroupFooterText(stringResource(R.string.bipe_error_generic), colors.trustDangerInk)
                    GroupActionRow(AppIcon.LINK, stringResource(R.string.bipe_app_retry), onClick = model::load)
                }
                // With no link yet, the create row calls inviteUser.
                SettingsStatus.NONE -> {
                    showGroupText(stringResource(R.string.bipe_group_link_no_code))
                    GroupActionRow(AppIcon.LINK, stringResource(R.string.bipe_group_link_create), onClick = model::inviteUser)
                }
                SettingsStatus.ACTIVE -> {
                    // With a null url nothing is shown here, but the copy and share rows still
                    // appear.
                    link.url?.let { showGroupText(it) }
                    // The share text names the group; without one only the code is sent.
                    val text = link.share ?: link.url.orEmpty()
                    // The first argument is 1 on the copy row and 0 on the share row. Both get the
                    // same text.
                    GroupActionRow(AppIcon.COPY, stringResource(R.string.bipe_group_link_copy), onClick = ShareOrCopyAction(1, context, text))
                    GroupActionRow(AppIcon.SHARE_NETWORK, stringResource(R.string.bipe_group_link_share), onClick = ShareOrCopyAction(0, context, text))
                }
            }
            // The access error is shown under whichever phase is current.
            if (link.accessError) {
                GroupFooterText(stringResource(R.string.bipe_group_link_error_access), colors.trustDangerInk)
            }
        }
    }
}

/**
 * The create button of the new-group screen: shown once the group has a name; it starts
 * [GroupRoomCreator], which hands the new room's id (and a message when invites failed) to [onCreated].
 */
@Composable
fun GroupCreateActions(
    creating: Boolean,
    colors: BipeColors,
    viewModel: RoomMemberListState,
    context: android.content.Context,
    accountApi: app.api.model.AccountApi,
    onCreated: (String, String?) -> Unit,
    nameState: State<String>,
    phaseState: MutableState<CreatePhase>,
) {
    // While creating, a spinner replaces the button so it cannot be tapped twice. A blank name
    // shows neither.
    if (creating) {
        CircularProgressIndicator(modifier = Modifier.padding(12.dp).size(24.dp), color = colors.accentInk)
    } else if (nameState.value.isNotBlank()) {
        // The phase is set to CREATING before the launch, so the next recomposition already shows
        // the spinner.
        IconButton(
            onClick = {
                phaseState.value = CreatePhase.CREATING
                viewModel.scope.launch { GroupRoomCreator(viewModel, accountApi, context, onCreated).run() }
            },
            modifier = Modifier.testTag("group-create"),
        ) {
            Icon(painterResource(AppIcon.CHECK.drawableRes), stringResource(R.string.bipe_app_group_create_title), tint = colors.accentInk)
        }
    }
}

/**
 * The new-group screen: name, photo and the people to invite, picked from [people]; [onCreated]
 * gets the new group's id and, when some invites failed, the message to show.
 */
@Composable
fun GroupCreateScreen(
    session: AccountSession,
    profiles: ProfileRepository,
    onBack: () -> Unit,
    onCreated: (String, String?) -> Unit,
    people: List<Person>,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed on session only and started with an empty list. The candidates in people are offered
    // separately through the add dialog.
    val state = remember(session) { RoomMemberListState(session, scope, emptyList()) }
    // Without an account API nothing is drawn, and neither the photo picker nor the BackHandler is
    // registered.
    val accountApi = app.ui.text.LocalAccountApi.current ?: return
    val photoPicker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            // Unlike the details screen, the photo is kept as a Photo that also holds its uri. A
            // null MIME type falls back to image/jpeg.
            if (bytes != null) state.selectedAvatar.value = Photo(uri, context.contentResolver.getType(uri) ?: "image/jpeg", bytes)
        }
    }
    val members = state.peopleFlow.collectAsState()
    // derivedStateOf makes readers of quiet recompose only when the list switches between empty
    // and non-empty, not on every change to it.
    val quiet = remember { androidx.compose.runtime.derivedStateOf { members.value.isEmpty() } }
    val addPeople = remember { mutableStateOf(false) }
    // Back is disabled while the group is being created, so the screen cannot be left
    // mid-creation.
    val creating = state.roomPhase.value == CreatePhase.CREATING
    BackHandler(enabled = !creating, onBack = onBack)
    app.timeline.GroupCreateContent(
        onDismiss = onBack,
        creating = creating,
        colors = LocalAppColors.current,
        viewModel = state,
        context = context,
        accountApi = accountApi,
        onCreated = onCreated,
        nameState = state.searchQueryFlow.collectAsState(),
        phaseState = state.roomPhase,
        photoPicker = photoPicker,
        photoState = state.selectedAvatar.collectAsState(),
        quietState = quiet,
        membersState = members,
        avatarLoader = profiles,
        addPeopleState = addPeople,
    )
    if (addPeople.value) {
        AlertDialog(
            onDismissRequest = { addPeople.value = false },
            title = { Text(stringResource(R.string.bipe_app_group_add_people)) },
            text = {
                LazyColumn {
                    // Already picked people are filtered out. Example: people A, B and C with B
                    // picked lists A and C.
                    items(people.filter { candidate -> members.value.none { it.userId == candidate.userId } }, key = { it.userId }) { person ->
                        PersonItem(person, profiles) {
                            // Each pick adds one person and closes the dialog, so adding another
                            // means opening it again.
                            state.addMember(person)
                            addPeople.value = false
                        }
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = { addPeople.value = false }) { Text(stringResource(R.string.bipe_app_cancel)) }
            },
        )
    }
}
