/*
 * Builds the screen for creating a group: a top bar with the create actions, a photo picker area,
 * a name field, the chosen member list with remove buttons, an add-people row, and status
 * messages. The function holds no state of its own; it reads the passed State objects and sends
 * every edit back through viewModel (setName, removePhoto, removeMember) or by writing phaseState
 * and addPeopleState. The creating flag disables each input while a create is running and shows a
 * progress row, and a FAILED phase shows an error footer below the content.
 */
package app.timeline

import android.content.Context
import android.graphics.BitmapFactory
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.api.model.AccountApi
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.room2.ChoosePhotoLabel
import app.room2.CreatePhase
import app.room2.GroupActionRow
import app.room2.GroupCreateActions
import app.room2.GroupFooterText
import app.room2.GroupNameLabel
import app.room2.GroupSectionHeader
import app.room2.GroupTopBar
import app.room2.Person
import app.room2.Photo
import app.room2.RemoveMemberIcon
import app.room2.RemovePhotoLabel
import app.room2.RoomMemberListState
import app.theme.AppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import java.text.NumberFormat

@Composable
internal fun GroupCreateContent(
    onDismiss: () -> Unit,
    creating: Boolean,
    colors: AppColors,
    viewModel: RoomMemberListState,
    context: Context,
    accountApi: AccountApi,
    onCreated: (String, String?) -> Unit,
    nameState: State<String>,
    phaseState: MutableState<CreatePhase>,
    photoPicker: ActivityResultLauncher<PickVisualMediaRequest>,
    photoState: State<Photo?>,
    quietState: State<Boolean>,
    membersState: State<List<Person>>,
    avatarLoader: ProfileRepository,
    addPeopleState: MutableState<Boolean>,
) {
    // imePadding on the outer column lifts the whole screen above the soft keyboard, and
    // systemBarsPadding keeps it clear of the status and navigation bars.
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
        // While creating, the bar gets null instead of onDismiss, so it has no dismiss callback
        // until the create ends.
        GroupTopBar(
            stringResource(R.string.bipe_app_group_create_title),
            if (!creating) onDismiss else null,
            AppIcon.X,
        ) {
            // The create actions get their own copies of the name and phase states, so they read
            // the current name and can move the phase forward without going through this function.
            GroupCreateActions(
                creating, colors, viewModel, context, accountApi,
                onCreated, nameState, phaseState,
            )
        }
        // weight(1f) gives the scrolling body all the height left below the top bar, so only the
        // body scrolls and the bar stays in place.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(
                    modifier = Modifier.size(96.dp).clip(CircleShape).background(colors.surfaceSunken),
                    contentAlignment = Alignment.Center,
                ) {
                    val photo = photoState.value
                    // The decode is keyed on photo, so the bytes are decoded again only when the
                    // Photo value changes, not on every recomposition. If decodeByteArray cannot
                    // read the bytes it returns null, and the placeholder icon is shown as if no
                    // photo were set.
                    val bitmap = remember(photo) {
                        photo?.let { BitmapFactory.decodeByteArray(it.bytes, 0, it.bytes.size) }
                            ?.asImageBitmap()
                    }
                    if (bitmap != null) {
                        Image(
                            bitmap = bitmap,
                            contentDescription = null,
                            modifier = Modifier.size(96.dp),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.phosphor_users_three),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            tint = colors.glyphSecondary,
                        )
                    }
                }
                // ImageOnly limits the system picker to images. The picked result is handled by
                // whoever registered photoPicker, and it shows up here through photoState.
                TextButton(
                    onClick = {
                        photoPicker.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    },
                    enabled = !creating,
                ) {
                    ChoosePhotoLabel()
                }
                // The remove button is shown only while a photo is set, so it can never clear an
                // empty slot.
                if (photoState.value != null) {
                    TextButton(onClick = viewModel::removePhoto, enabled = !creating) {
                        RemovePhotoLabel(colors)
                    }
                }
            }
            // The field is controlled: it always shows nameState.value, and typing only calls
            // setName. Typed text appears only after the state behind nameState is updated.
            OutlinedTextField(
                value = nameState.value,
                onValueChange = viewModel::setName,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                enabled = !creating,
                label = { GroupNameLabel() },
                singleLine = true,
            )
            // The quiet footer depends only on quietState and does not depend on the name or the
            // members.
            if (quietState.value) {
                GroupFooterText(stringResource(R.string.bipe_app_group_create_quiet_footer))
            }
            val members = membersState.value
            // The header is left out for an empty list. The count goes through the locale's
            // integer format, so 1200 members shows as "1,200" in a US locale.
            if (members.isNotEmpty()) {
                GroupSectionHeader(
                    stringResource(
                        R.string.bipe_app_group_create_people,
                        NumberFormat.getIntegerInstance().format(members.size),
                    )
                )
            }
            // Each member gets one row. Its remove button, like the other inputs, is disabled
            // while creating.
            members.forEach { person ->
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The avatar is drawn at size 36 from the person's display name, avatar URL
                    // and user ID, and uses the shared avatarLoader.
                    avatar(person.displayName, person.avatarUrl, avatarLoader, 36f, person.userId)
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = person.displayName,
                        modifier = Modifier.weight(1f),
                        color = colors.inkPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    IconButton(onClick = { viewModel.removeMember(person) }, enabled = !creating) {
                        RemoveMemberIcon(person, colors)
                    }
                }
            }
            // No enabled flag is passed to this row, so the creating check sits inside the click
            // handler. While creating, a tap does nothing and addPeopleState stays as it was.
            GroupActionRow(
                AppIcon.USER_PLUS,
                stringResource(R.string.bipe_app_group_add_people),
                onClick = { if (!creating) addPeopleState.value = true },
            )
            // The error footer depends only on the phase, so it stays visible until something
            // moves phaseState away from FAILED.
            if (phaseState.value == CreatePhase.FAILED) {
                GroupFooterText(stringResource(R.string.bipe_app_group_create_error), colors.trustDangerInk)
            }
            // The progress row is shown only while creating is true. It sits at the bottom of the
            // scrolling body, below the members and any error.
            if (creating) {
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .background(colors.surfaceRaised, RoundedCornerShape(12.dp))
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), color = colors.accentInk)
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.bipe_app_group_creating),
                        color = colors.inkSecondary,
                    )
                }
            }
        }
    }
}
