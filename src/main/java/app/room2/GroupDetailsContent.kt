/*
 * Draws the room details screen from State holders supplied by the caller, so each read recomposes
 * the screen when that state changes. User actions leave by two routes. Edits call
 * RoomDetailsViewModel methods (cancelEdit, edit, updateName, updateDescription, removeAvatar).
 * Navigation and dialogs write to caller-owned MutableState flags (page, showLeaveDialog,
 * showCamera) or launch the photo picker. isViewMode picks between a read-only layout with action
 * rows and an edit layout with photo buttons and text fields; in the edit layout, editMode gates
 * most controls.
 */
package app.room2

import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.avatar.viewer.AvatarViewerDialog
import app.avatar.viewer.avatarClickModifier
import app.ui.icons.AppIcon
import app.dalbera.ui.BipeColors
import chat.bipe.app.R

/**
 * Body of the group / DM details screen.
 *
 * Shows the top bar, the avatar with the name (or, while editing, the photo buttons and the
 * name / description fields) and, in view mode, the description and the action rows.
 */
@Suppress("LongParameterList")
@Composable
fun GroupDetailsContent(
    isViewMode: Boolean,
    onBack: () -> Unit,
    viewModel: RoomDetailsViewModel,
    isDirectMessage: State<Boolean?>,
    colors: BipeColors,
    canEditGroup: State<Boolean>,
    editMode: State<EditMode>,
    groupName: State<String>,
    page: MutableState<GroupDetailsPage?>,
    memberCount: String?,
    showLeaveDialog: MutableState<Boolean>,
    avatarLoader: ProfileRepository,
    photoPicker: ActivityResultLauncher<PickVisualMediaRequest>,
    avatarUpdate: State<AvatarUpdate>,
    groupInfo: State<RoomSummary>,
    canEditAvatar: State<Boolean>,
    showCamera: MutableState<Boolean>,
    canAddPeople: State<Boolean>,
    canEditPrivacy: State<Boolean>,
    canShareLink: State<Boolean>,
    notificationSettings: State<NotifyMode?>,
    description: State<String>,
) {
    // System bar and IME insets are applied at the root, so the edit fields can sit above the soft
    // keyboard instead of beneath it.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
        GroupTopBar(
            stringResource(
                if (isDirectMessage.value == true) {
                    R.string.bipe_dm_details_title
                } else {
                    R.string.bipe_app_group_details_title
                }
            ),
            if (isViewMode) onBack else viewModel::cancelEdit,
            if (isViewMode) AppIcon.CARET_LEFT else AppIcon.X,
        ) {
            TopBarActions(isViewMode, viewModel, colors, canEditGroup, isDirectMessage, editMode, groupName)
        }

        // weight(1f) gives the scrolling body all height left under the top bar, so the bar stays
        // fixed while the content scrolls.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A freshly picked photo is previewed only while editing.
                var pickedAvatar = avatarUpdate.value as? AvatarPicked
                // Clearing the pick in view mode makes the header show the stored avatar even if
                // an AvatarPicked value is still held in avatarUpdate.
                if (isViewMode) {
                    pickedAvatar = null
                }
                // Keyed on the pick, so the bytes are decoded once per new AvatarPicked value, not
                // on every recomposition.
                val pickedBitmap = remember(pickedAvatar) {
                    if (pickedAvatar != null) {
                        val bytes = pickedAvatar.bytes
                        // decodeByteArray returns null for bytes it cannot decode, and the header
                        // then falls through to the regular avatar.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                    } else {
                        null
                    }
                }
                if (pickedBitmap != null) {
                    Image(
                        pickedBitmap,
                        null,
                        Modifier.size(96.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // True only while editing with a removal pending. The avatar is then drawn
                    // with a null imageUrl, so the preview reflects the removal before it is
                    // saved.
                    val hideAvatarUrl = !isViewMode && avatarUpdate.value == AvatarRemoval
                    // This flag lives inside the else branch, so it is dropped whenever a picked
                    // bitmap replaces this branch.
                    val showAvatarViewer = remember { mutableStateOf(false) }
                    // The full-size viewer opens only in view mode and only when the room has an
                    // avatar URL; otherwise the click modifier gets false.
                    val canOpenAvatar = isViewMode && groupInfo.value.avatarUrl != null
                    Box(
                        avatarClickModifier(
                            canOpenAvatar,
                            stringResource(R.string.bipe_avatar_open),
                            { showAvatarViewer.value = true },
                        )
                    ) {
                        avatar(
                            name = groupInfo.value.name,
                            imageUrl = if (hideAvatarUrl) null else groupInfo.value.avatarUrl,
                            store = avatarLoader,
                            size = 96f,
                            heroAvatars = groupInfo.value.heroes,
                        )
                    }
                    if (showAvatarViewer.value) {
                        AvatarViewerDialog(
                            groupInfo.value.name,
                            groupInfo.value.avatarUrl,
                            null,
                            avatarLoader,
                            { showAvatarViewer.value = false },
                        )
                    }
                }

                if (isViewMode) {
                    Text(
                        groupInfo.value.name,
                        color = colors.inkPrimary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    // The member count appears only when the room is known to be a group; both
                    // true and null skip it. memberCount is parsed with toInt here, so it must be
                    // a non-null integer string in this case.
                    if (isDirectMessage.value == false) {
                        Text(
                            pluralStringResource(R.plurals.bipe_app_group_details_people, memberCount!!.toInt(), memberCount),
                            color = colors.inkSecondary,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                } else if (canEditAvatar.value) {
                    // Both photo buttons are enabled only when editMode is EDITING; any other
                    // EditMode value shows them disabled.
                    TextButton(
                        onClick = {
                            photoPicker.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        },
                        enabled = editMode.value == EditMode.EDITING,
                        content = { ChangePhotoLabel() },
                    )
                    TextButton(
                        onClick = { showCamera.value = true },
                        enabled = editMode.value == EditMode.EDITING,
                        content = { TakePhotoLabel() },
                    )
                    // A photo can be removed when one was picked or the group already has one.
                    if (avatarUpdate.value is AvatarPicked ||
                        (avatarUpdate.value == AvatarUnchanged && groupInfo.value.avatarUrl != null)
                    ) {
                        // Unlike the two buttons above, this one is not gated on editMode. Its
                        // click hands the removal to the view model, which is expected to move
                        // avatarUpdate to AvatarRemoval.
                        TextButton(
                            onClick = { viewModel.removeAvatar() },
                            content = { RemovePhotoLabel(colors) },
                        )
                    }
                }
            }

            // Three-way split on the room type. A DM gets only the gallery row, and a group gets
            // the full section. With isDirectMessage still null in view mode, neither branch runs
            // and only the header is shown.
            if (isViewMode && isDirectMessage.value == true) {
                GroupActionRow(
                    AppIcon.IMAGE,
                    stringResource(R.string.bipe_gallery_title),
                    onClick = { page.value = GroupDetailsPage.GALLERY },
                )
            } else if (isViewMode && isDirectMessage.value == false) {
                val groupDescription = groupInfo.value.description
                // The section title appears when there is text to show or the user could add some.
                // For example, a null description and canEditGroup false show neither the title
                // nor the add button.
                if (groupDescription != null || canEditGroup.value) {
                    SectionTitle(stringResource(R.string.bipe_app_group_description))
                }
                if (groupDescription != null) {
                    Text(
                        groupDescription,
                        Modifier.padding(horizontal = 16.dp),
                        color = colors.inkPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                } else if (canEditGroup.value) {
                    // Instead of an empty description, editors get a shortcut that calls edit to
                    // switch the screen into edit mode.
                    TextButton(
                        onClick = viewModel::edit,
                        modifier = Modifier.padding(horizontal = 4.dp),
                        content = { AddDescriptionLabel() },
                    )
                }
                Spacer(Modifier.height(16.dp))
                // Like the header subtitle, this row parses memberCount with toInt and relies on
                // it being a non-null integer string for groups.
                GroupActionRow(
                    AppIcon.USERS_THREE,
                    pluralStringResource(R.plurals.bipe_app_group_details_people, memberCount!!.toInt(), memberCount),
                    onClick = { page.value = GroupDetailsPage.MEMBERS },
                )
                // The add-people, privacy and invite-link rows each depend on their own permission
                // state and are simply left out when it is false.
                if (canAddPeople.value) {
                    GroupActionRow(
                        AppIcon.USER_PLUS,
                        stringResource(R.string.bipe_app_group_add_people),
                        onClick = { page.value = GroupDetailsPage.ADD_MEMBERS },
                    )
                }
                if (canEditPrivacy.value) {
                    GroupActionRow(
                        AppIcon.LOCK_SIMPLE,
                        stringResource(R.string.bipe_group_privacy_title),
                        onClick = { page.value = GroupDetailsPage.PRIVACY },
                    )
                }
                if (canShareLink.value) {
                    GroupActionRow(
                        AppIcon.LINK,
                        stringResource(R.string.bipe_group_link_title),
                        onClick = { page.value = GroupDetailsPage.INVITE_LINK },
                    )
                }
                // Each navigation row only writes a GroupDetailsPage value into page; the caller
                // decides what that value opens.
                GroupActionRow(
                    AppIcon.IMAGE,
                    stringResource(R.string.bipe_gallery_title),
                    onClick = { page.value = GroupDetailsPage.GALLERY },
                )
                GroupActionRow(
                    AppIcon.CHAT_TEXT,
                    stringResource(R.string.bipe_thread_list_title),
                    onClick = { page.value = GroupDetailsPage.THREADS },
                )
                GroupActionRow(
                    AppIcon.CHART_BAR,
                    stringResource(R.string.bipe_poll_history),
                    onClick = { page.value = GroupDetailsPage.POLLS },
                )
                // A null notification setting, meaning none has loaded yet, leaves the row without
                // a subtitle instead of showing a default label.
                val notifyMode = notificationSettings.value
                val notificationSubtitle = if (notifyMode == null) {
                    null
                } else {
                    stringResource(notifyMode.labelRes)
                }
                GroupActionRow(
                    AppIcon.BELL,
                    stringResource(R.string.bipe_settings_notifications),
                    subtitle = notificationSubtitle,
                    onClick = { page.value = GroupDetailsPage.NOTIFICATIONS },
                )
                // The spacer sets the danger-tinted rows apart from the navigation rows above.
                Spacer(Modifier.height(16.dp))
                GroupActionRow(
                    AppIcon.FLAG,
                    stringResource(R.string.bipe_app_report_group),
                    tint = colors.trustDangerInk,
                    onClick = { page.value = GroupDetailsPage.REPORT },
                )
                // Leaving does nothing directly: it only raises showLeaveDialog, so the caller can
                // confirm before any leave happens.
                GroupActionRow(
                    AppIcon.SIGN_OUT,
                    stringResource(R.string.bipe_app_group_leave_action),
                    tint = colors.trustDangerInk,
                    onClick = { showLeaveDialog.value = true },
                )
            } else if (!isViewMode) {
                // The field shows groupName, not groupInfo.name, so typed text appears only after
                // updateName feeds it back through that state.
                OutlinedTextField(
                    groupName.value,
                    viewModel::updateName,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    enabled = editMode.value == EditMode.EDITING,
                    label = { GroupNameFieldLabel() },
                    singleLine = true,
                )
                // The description grows from two to six visible lines. It is bound to description
                // state and updateDescription in the same way as the name field.
                OutlinedTextField(
                    description.value,
                    viewModel::updateDescription,
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    enabled = editMode.value == EditMode.EDITING,
                    label = { DescriptionFieldLabel() },
                    placeholder = { DescriptionFieldPlaceholder() },
                    singleLine = false,
                    maxLines = 6,
                    minLines = 2,
                )
            }
        }
    }
}
