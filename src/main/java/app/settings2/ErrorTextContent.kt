package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import app.compose.runtime.Composer
import app.compose.ui.EmptyModifier
import app.input.AppHelpers
import app.theme.AppColors
import app.ui.components.TextComponent

/**
 * Lazy-list row that shows the string resource navController in the error color of phoneTab.
 */
class ErrorTextContent(
    val navController: Int,
    val phoneTab: AppColors,
    val id: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override operator fun invoke(p1: Any?, p2: Composer, p3: Int) {
        p1 as LazyItemScope
        // The text is drawn only when the composer requires it. Otherwise the previous output is
        // kept.
        if (p2.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
            val text = AppHelpers.string(navController, p2)
            val color = phoneTab.error
            TextComponent.render(
                text, androidx.compose.foundation.layout.a_2.m(EmptyModifier.INSTANCE, 16f), color, 0L, null, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, p2, 48, 0, 131064,
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
