/*
 * Builds reusable composable lambdas for a room settings list and its dialogs, each taking the
 * BipeColors palette from the caller. The lazy-list item content shows either a centred spinner or
 * a roles explanation. The RowScope lambdas are single coloured text labels for buttons.
 */
package app.room2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import app.dalbera.ui.BipeColors

object RoomSettingsComposables {
    /**
     * Returns a lambda instead of composing directly, so the palette is captured once and the
     * result fits wherever LazyItemScope item content is expected.
     */
    fun loading(config: BipeColors): @Composable LazyItemScope.() -> Unit = {
        Box(
            Modifier.fillMaxWidth(1f).padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = config.accentFill)
        }
    }

    /**
     * Emits the header and then the three role bodies in a fixed order: admin, moderator, member.
     * Adding a role means adding its string id to bodyIds.
     */
    fun rolesList(config: BipeColors): @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.bipe_app_group_roles_title)
        )
        val bodyIds = listOf(
            R.string.bipe_app_group_role_admin_body,
            R.string.bipe_app_group_role_moderator_body,
            R.string.bipe_app_group_role_member_body
        )
        for (resId in bodyIds) {
            // Indented 16dp horizontally, matching the loading row's padding.
            Text(
                stringResource(resId),
                Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = config.inkSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Only this label uses the danger ink, which marks removal as destructive. The other labels
     * use accent ink.
     */
    fun removeConfirmButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_handle_remove),
            color = config.trustDangerInk
        )
    }

    fun closeConfirmButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_app_close),
            color = config.accentInk
        )
    }

    /**
     * Shares its string and colour with stickersRetryButton, so the two differ only by name, and
     * either can be changed without affecting the other.
     */
    fun retryInviteButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_app_retry),
            color = config.accentInk
        )
    }

    fun stickersFromPhotoButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_stickers_from_photo),
            color = config.accentInk
        )
    }

    fun stickersImportButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_stickers_import_action),
            color = config.accentInk
        )
    }

    fun stickersRetryButton(config: BipeColors): @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.bipe_app_retry),
            color = config.accentInk
        )
    }
}
