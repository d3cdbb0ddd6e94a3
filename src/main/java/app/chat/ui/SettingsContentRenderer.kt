/*
 * Draws one small Compose element: a colored label, a padded list notice or footer, a caption
 * taken from the argument, or a centered progress spinner. The index fixed at construction picks
 * which one. A caller keeps one instance per place it needs and calls it like a function, passing
 * the surrounding layout's receiver scope as an untyped argument. The index also sets the runtime
 * type that argument must have: RowScope for the bare labels, LazyItemScope for the padded items
 * and the spinner, and a String for index 25. Colors are read from the palette on every call, and
 * every text except index 25's comes from string resources.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dalbera.ui.BipeColors
import chat.bipe.app.R
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment

/**
 * Button labels, list footers and loading rows; [screenIndex] selects which one is drawn.
 */
class SettingsContentRenderer(
    val palette: BipeColors,
    val screenIndex: Int
) {

    /**
     * Composable, so it runs only inside a composition. Reading stringResource and
     * MaterialTheme.typography there means the text and styles follow the current locale and theme
     * when recomposed.
     */
    @Composable
    operator fun invoke(
        scope: Any?
    ) {

        // Each branch first casts the argument to the type its index expects, so a mismatched
        // argument fails the cast before anything is drawn, and so does a null one. Only branch 25
        // uses the cast value afterwards.
        when (screenIndex) {

            // Indices 0 to 11, 13, 18, 19, 23, 24 and 26 are bare labels with default style and no
            // padding. Of these, 1, 7, 8, 18, 19 and 23 use the danger ink and the rest use the
            // accent ink.
            0 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_contacts_open_settings_android),
                    color = palette.accentInk
                )
            }

            // Danger ink here, unlike the accent ink used by neighbouring labels 0, 2 and 3.
            1 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_public_profile_photo_remove),
                    color = palette.trustDangerInk
                )
            }

            2 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_pix_check_share_result),
                    color = palette.accentInk
                )
            }

            3 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_pix_check_send_to_chat),
                    color = palette.accentInk
                )
            }

            4 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_retry),
                    color = palette.accentInk
                )
            }

            5 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_timeline_send),
                    color = palette.accentInk
                )
            }

            // Index 13 draws the same text in the same color, so the two indices are
            // interchangeable.
            6 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_cancel),
                    color = palette.accentInk
                )
            }

            7 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_poll_end),
                    color = palette.trustDangerInk
                )
            }

            // Same text and danger ink as index 7.
            8 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_poll_end),
                    color = palette.trustDangerInk
                )
            }

            9 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_action_continue),
                    color = palette.accentInk
                )
            }

            10 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_recovery_alert_keep),
                    color = palette.accentInk
                )
            }

            // Index 24 draws the same text and accent color as this one.
            11 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_pin_forgot),
                    color = palette.accentInk
                )
            }

            // First list-item case. It uses primary ink, bodyMedium and 16 dp padding on every
            // side, and expects the scope of a lazy list item.
            12 -> {
                scope as LazyItemScope

                Text(
                    stringResource(R.string.bipe_accessibility_intro),
                    color = palette.inkPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(16.dp)
                )
            }

            13 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_app_cancel),
                    color = palette.accentInk
                )
            }

            // Danger ink with the default text style and 16 dp padding all round, so this notice
            // is styled apart from the secondary-ink footers that follow.
            14 -> {
                scope as LazyItemScope

                Text(
                    stringResource(R.string.bipe_error_generic),
                    color = palette.trustDangerInk,
                    modifier = Modifier.padding(16.dp)
                )
            }

            // Footers 15 to 17 share bodySmall and secondary ink. Footer 15 pads 16 dp on every
            // side.
            15 -> {
                scope as LazyItemScope

                Text(
                    stringResource(R.string.bipe_account_status_footer),
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.inkSecondary,
                    modifier = Modifier.padding(16.dp)
                )
            }

            // Footers 16 and 17 pad 16 dp horizontally but only 6 dp vertically, so they sit
            // closer to adjacent rows than footer 15.
            16 -> {
                scope as LazyItemScope

                Text(
                    stringResource(R.string.bipe_chats_colors_footer),
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.inkSecondary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                )
            }

            17 -> {
                scope as LazyItemScope

                Text(
                    stringResource(R.string.bipe_chats_background_footer),
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.inkSecondary,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp)
                )
            }

            18 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_storage_clear_confirm),
                    color = palette.trustDangerInk
                )
            }

            19 -> {
                scope as RowScope

                Text(
                    stringResource(R.string.bipe_linked_account_unlink),
                    color = palette.trustDangerInk
                )
            }

            // Joins two resource strings into one Text with a blank line between them. The first
            // string is formatted with the literal "24" as its only argument. If that resource has
            // no placeholder, the argument is simply ignored.
            20 -> {
                scope as LazyItemScope

                Text(
                    stringResource(
                        R.string.bipe_linked_account_body,
                        "24"
                    ) + "\n\n" +
                            stringResource(
                                R.string.bipe_linked_account_no_pin_reset
                            ),
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(16.dp)
                )
            }

            // The full-width box centers an indeterminate spinner horizontally inside 16 dp
            // padding. It has no text, so it does not depend on resources, and it keeps animating
            // while the item stays composed.
            21 -> {
                scope as LazyItemScope

                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        color = palette.accentFill
                    )
                }
            }

            // fillMaxWidth makes the text span the item. Wrapped lines therefore break at the list
            // width minus 32 dp of horizontal padding, not at the text's own width.
            22 -> {
                scope as LazyItemScope

                Text(
                    stringResource(
                        R.string.bipe_device_detail_bridge_sees
                    ),
                    color = palette.inkPrimary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                            vertical = 10.dp
                        )
                )
            }

            // Danger ink, matching the other sign-out and removal style labels listed for index
            // 35's group.
            23 -> {
                scope as RowScope

                Text(
                    stringResource(
                        R.string.bipe_linked_devices_sign_out
                    ),
                    color = palette.trustDangerInk
                )
            }

            24 -> {
                scope as RowScope

                Text(
                    stringResource(
                        R.string.bipe_pin_forgot
                    ),
                    color = palette.accentInk
                )
            }

            // This is the only case where the argument is the content rather than a layout scope.
            // The smart cast lets the passed String be shown exactly as given, in secondary ink
            // and bodyLarge, with no padding. Passing a scope object here fails the cast.
            25 -> {
                scope as String

                Text(
                    scope,
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            26 -> {
                scope as RowScope

                Text(
                    stringResource(
                        R.string.bipe_app_close
                    ),
                    color = palette.accentInk
                )
            }

            // Footers 27 and 28 both pad 16 dp horizontally. Footer 27 uses 8 dp vertically with
            // bodySmall, while notice 28 uses 12 dp with bodyMedium.
            27 -> {
                scope as LazyItemScope

                Text(
                    stringResource(
                        R.string.bipe_theft_guardians_footer
                    ),
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    )
                )
            }

            28 -> {
                scope as LazyItemScope

                Text(
                    stringResource(
                        R.string.bipe_theft_guarding_empty
                    ),
                    color = palette.inkSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    )
                )
            }

            else -> {
                // Every index not matched above, including negatives and anything past 28, lands
                // here. It draws the same centered spinner as index 21 and likewise needs a
                // LazyItemScope. An unlisted index therefore shows a loading row instead of
                // failing, unless the argument type is wrong.
                scope as LazyItemScope

                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Tinted with the palette's fill color rather than an ink color, as in index
                    // 21.
                    CircularProgressIndicator(
                        color = palette.accentFill
                    )
                }
            }
        }
    }
}
