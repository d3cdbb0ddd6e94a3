/*
 * Renders one data-usage section as the content of a lazy list item. The section has a header, a
 * mobile card and a Wi-Fi card, filled from either the today fields or the month fields of the
 * snapshot; the month kind also adds a footer line. The class has the (scope, composer, changed)
 * lambda shape that Compose uses for item content. kind is fixed at construction and picks the
 * branch on every call, while colors and context are handed through to each InfoCard.
 */
package app.settings2

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.input.AppHelpers
import app.media2.DataUsageSnapshot
import app.ui.AppColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.recovery.compose
import chat.bipe.app.R

/** Item content of the data-usage sections: kind 0 shows today, any other kind the month plus a footer. */
class DataUsageItems(
    val usage: DataUsageSnapshot,
    val viewModel: AppColors,
    val context: Context,
    val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // The first argument is true unless the masked bits equal 16. For example, changed
                // = 16 gives 16 and 0x11 = 16, so the flag is false and the branch may be skipped,
                // while changed = 17 or 0 gives a true flag. The lowest bit of changed goes in as
                // the second argument.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Strings are read through the composer in the same order on every pass,
                    // because Compose matches calls by their position in the group.
                    AppHelpers.getStringRes(R.string.bipe_data_use_today, composer).let { composer.compose { showSectionHeader(it) } }
                    val mobile = AppHelpers.getStringRes(R.string.bipe_data_use_mobile, composer)
                    InfoCard(viewModel, context, mobile, usage.todayMobile, composer)
                    InfoCard(viewModel, context, AppHelpers.getStringRes(R.string.bipe_data_use_wifi, composer), usage.todayWifi, composer)
                } else {
                    // Skipping keeps the output this group produced last time, so the header and
                    // cards are not emitted again.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    AppHelpers.getStringRes(R.string.bipe_data_use_month, composer).let { composer.compose { showSectionHeader(it) } }
                    val mobile = AppHelpers.getStringRes(R.string.bipe_data_use_mobile, composer)
                    InfoCard(viewModel, context, mobile, usage.monthMobile, composer)
                    InfoCard(viewModel, context, AppHelpers.getStringRes(R.string.bipe_data_use_wifi, composer), usage.monthWifi, composer)
                    val footer = AppHelpers.getStringRes(R.string.bipe_data_use_footer, composer)
                    composer.compose {
                        // Only the month branch draws this footer. It has 16dp horizontal and 6dp
                        // vertical padding and uses the secondary ink color with the bodySmall
                        // style.
                        Text(footer, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), viewModel.inkSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
