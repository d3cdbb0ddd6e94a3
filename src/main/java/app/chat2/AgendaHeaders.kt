package app.chat2

import androidx.compose.runtime.Composer
import app.people.ActionRow
import app.recovery.compose
import app.ui.icons.AppIcon

/** The agenda's header rows in the compiled form that the hand-compiled screens call. */
object AgendaHeaders {
    /** A title row with its icon; mask bits 2-4 leave the subtitle, danger mark and trailing text out. */
    fun TitleRow(icon: AppIcon, title: String, subtitle: String?, danger: Boolean, trailing: String?, onClick: () -> Unit, composer: Composer, changed: Int, mask: Int) {
        composer.compose { ActionRow(icon, title, subtitle.takeIf { mask and 4 == 0 }, mask and 8 == 0 && danger, onClick) }
    }
}
