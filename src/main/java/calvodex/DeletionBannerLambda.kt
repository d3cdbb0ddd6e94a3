/*
 * Renders one of two pieces from the same captured values: an account deletion banner with an
 * outlined cancel-labelled button, or a text button that runs the theft action. Each public
 * constructor fixes the stored branch to 1 or 2 and leaves the other branch's fields null, so
 * invoke only ever sees those two values. Flag is read in both cases: it disables the banner
 * button, and in the theft case it is passed to both the click handler and the label.
 */
package calvodex

import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.api.model.BipeAccountDeletion
import app.common.SemanticsLambda
import app.settings2.SessionsViewModel
import app.settings2.TheftActionClick
import app.dalbera.ui.BipeColors
import app.ui.buttons.SecondaryButton as BipeOutlinedButton
import chat.bipe.app.R

/** Branch 1 shows the account deletion banner, branch 2 the theft action button. */
class DeletionBannerLambda private constructor(
    private val branch: Int,
    private val primary: Context,
    private val flag: Boolean,
    private val extra: String,
    private val colors: BipeColors,
    private val callback: (() -> Unit)?,
    private val secondary: BipeAccountDeletion?,
    private val viewModel: SessionsViewModel?,
    private val otherExtra: String?,
) {
    constructor(
        primary: Context,
        secondary: BipeAccountDeletion,
        colors: BipeColors,
        flag: Boolean,
        extra: String,
        callback: () -> Unit,
    ) : this(1, primary, flag, extra, colors, callback, secondary, null, null)

    constructor(
        viewModel: SessionsViewModel,
        primary: Context,
        flag: Boolean,
        extra: String,
        otherExtra: String,
        colors: BipeColors,
    ) : this(2, primary, flag, extra, colors, null, null, viewModel, otherExtra)

    @Composable
    operator fun invoke() {
        when (branch) {
            // The !! on secondary and callback hold because only the branch 1 constructor creates
            // this branch, and it always sets both.
            1 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The banner string gets the deletion's createdAt, formatted as a date and
                    // time with an abbreviated month.
                    Text(
                        text = stringResource(
                            R.string.bipe_deletion_banner,
                            DateUtils.formatDateTime(
                                primary,
                                secondary!!.createdAt.toEpochMilli(),
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_MONTH,
                            ),
                        ),
                        color = colors.inkPrimary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The button is disabled while flag is true. Its semantics object is
                    // remembered per extra, so it is rebuilt only when that string changes.
                    BipeOutlinedButton(
                        onClick = callback!!,
                        modifier = Modifier.semantics(
                            mergeDescendants = false,
                            properties = remember(extra) { SemanticsLambda(extra, 9) },
                        ),
                        enabled = !flag,
                        // The label of DeviceListItems.kt's contentS01 (that file is out).
                        content = { Text(stringResource(R.string.bipe_app_cancel)) },
                    )
                }
            }

            2 -> {
                // The key includes every value the handler captures, so a new TheftActionClick is
                // built whenever any of them changes. The !! hold because the branch 2 constructor
                // always supplies a view model and a second string.
                val onClick = remember(viewModel, primary, flag, extra, otherExtra) {
                    TheftActionClick(viewModel!!, primary, flag, extra, otherExtra!!)
                }
                TextButton(onClick = onClick) {
                    // The label reuses ButtonLabelLambda branch 2 with the same flag, so the label
                    // and the click handler see one flag value.
                    ButtonLabelLambda(2, colors, flag).invoke(this)
                }
            }
        }
    }
}
