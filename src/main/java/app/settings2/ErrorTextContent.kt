/*
 * Draws a lazy-list item showing the text that AppHelpers.string returns for the Int in
 * navController, padded by 16 dp and coloured with phoneTab.trustDangerInk. When shouldExecute,
 * given whether the masked p3 bits differ from 16, refuses, the group is skipped instead of drawn.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.settings2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.input.AppHelpers
import app.dalbera.ui.BipeColors
import app.recovery.compose

class ErrorTextContent(
    val navController: Int,
    val phoneTab: BipeColors,
    val id: Int,
) : Function3<Any?, Composer, Int, Unit> {
    override operator fun invoke(p1: Any?, p2: Composer, p3: Int) {
        p1 as LazyItemScope
        if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            val text = AppHelpers.string(navController, p2)
            val color = phoneTab.trustDangerInk
            p2.compose { Text(text, Modifier.padding(16.dp), color) }
        } else {
            p2.skipToGroupEnd()
        }
    }
}
