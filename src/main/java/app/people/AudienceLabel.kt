/*
 * Shows the text for one PeopleTab option as a composable function object: the instance holds the
 * option, the color set and kind, and calling it emits one Text. Kind 0 gives the option's short
 * label in copy.accentInk with the surrounding text style, and any other kind gives its longer
 * body string in copy.lineSubtle with bodySmall type.
 */
package app.people

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dalbera.ui.BipeColors
import app.settings.PeopleTab
import chat.bipe.app.R

/**
 * Title (kind 0) or description text for a messaging visibility option.
 */
class AudienceLabel(
    private val visibility: PeopleTab,
    private val copy: BipeColors,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0, negative values included, takes the body branch. Each inner when
        // is used as a value and has no else, so any new PeopleTab value needs a string in both
        // branches.
        when (kind) {
            0 -> Text(
                text = stringResource(
                    when (visibility) {
                        PeopleTab.EVERYONE -> R.string.bipe_messaging_everyone
                        PeopleTab.VERIFIED -> R.string.bipe_messaging_verified
                        PeopleTab.CONTACTS -> R.string.bipe_messaging_contacts
                    },
                ),
                color = copy.accentInk,
            )
            else -> Text(
                text = stringResource(
                    when (visibility) {
                        PeopleTab.EVERYONE -> R.string.bipe_messaging_everyone_body
                        PeopleTab.VERIFIED -> R.string.bipe_messaging_verified_body
                        PeopleTab.CONTACTS -> R.string.bipe_messaging_contacts_body
                    },
                ),
                color = copy.lineSubtle,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
