package app.room2

import androidx.compose.runtime.Composer
import app.people.ActionRow
import app.recovery.compose
import app.ui.icons.AppIcon

/** The group screens' rows in the compiled form that the hand-compiled screens call. */
object GroupScreens {
    /** An action row of the group's page; mask bits 2-3 leave its subtitle and trailing out. */
    fun ActionItem(icon: AppIcon, title: String, subtitle: String?, trailing: String?, onClick: () -> Unit, composer: Composer, changed: Int, mask: Int) {
        composer.compose { ActionRow(icon, title, subtitle.takeIf { mask and 4 == 0 }, false, onClick) }
    }
}
