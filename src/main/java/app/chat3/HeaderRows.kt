package app.chat3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.people.ActionRow
import app.recovery.compose
import app.ui.icons.AppIcon

/** A chat list's header row (the archived chats, the list's title) in the compiled form; mask bits 2-3 leave its subtitle and trailing out. */
fun HeaderRow(icon: AppIcon, title: String, subtitle: String?, trailing: String?, onClick: () -> Unit, composer: Composer, changed: Int, mask: Int) {
    composer.compose { ActionRow(icon, title, subtitle.takeIf { mask and 4 == 0 }, false, onClick) }
}

/** A header row's tap: kind 13 (the archived chats) opens what [state] shows, kind 12 (the title's back caret) closes it. */
class HeaderAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Boolean>).value = kind != 12
    }
}
