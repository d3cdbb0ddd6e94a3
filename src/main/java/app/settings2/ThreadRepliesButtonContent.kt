package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import app.compose.layout.ButtonContentScope
import app.compose.runtime.Composer
import app.input.AppHelpers
import app.theme.AppColors
import app.ui.AppThemeKt
import app.ui.components.LocalTypography
import app.ui.components.TextComponent
import app.ui.components.Typography
import app.ui.font.FontWeights
import chat.bipe.app.R

/**
 * Id 0 shows isCompany as a string resource id. Any other id formats isCompany as text into the
 * thread replies label.
 */
class ThreadRepliesButtonContent(
    val id: Int,
    val isCompany: Int?,
) : Function3<Any?, Composer, Int, Unit> {
    override operator fun invoke(p1: Any?, p2: Composer, p3: Int) {
        when (id) {
            0 -> {
                p1 as LazyItemScope
                // When the composer reports that nothing needs redrawing, skipToGroupEnd keeps the
                // previous output instead of emitting text again.
                if (p2.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
                    // isCompany must be non-null here, or !! throws.
                    SettingsTexts.sectionText(AppHelpers.string(isCompany!!, p2), p2, 0)
                } else {
                    p2.skipToGroupEnd()
                }
            }

            else -> {
                p1 as ButtonContentScope
                if (p2.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
                    // The number is passed as its decimal string, not as an Int.
                    val string = AppHelpers.formattedString(R.string.bipe_thread_replies, arrayOf<Any>(isCompany!!.toString()), p2)
                    val textStyle = (p2.consume(LocalTypography.local) as Typography).label
                    val weight = FontWeights.strong
                    TextComponent.render(
                        string, null, (p2.consume(AppThemeKt.localColors) as AppColors).primary, 0L, null, weight, null, 0L,
                        null, 0L, 0, false, 0, 0, textStyle, p2, 196608, 0, 65498,
                    )
                } else {
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
