package app.people

import app.chat2.AppScreens
import app.chat3.ChatCardsKt
import app.icons.ArchiveStatus
import chat.bipe.app.R

class LazyItemsContent(
    val kind: Int,
    val content: () -> Any?,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * p1 is ignored. p2 is the composer and p3 holds the changed flags.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as k2.r_2
        val changed = p3 as Int
        when (kind) {
            0 -> {
                // When this check on the changed bits fails, composer.U() runs and no item is
                // emitted. Every branch uses the same check.
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    ActionListItem(ArchiveStatus.USER_PLUS, n3.c_2.u0(R.string.bipe_contacts_invite, composer), 0L, false, 0L, content, composer, 6, 28)
                } else {
                    composer.U()
                }
            }
            1 -> {
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    AppScreens.ClickableListItem(ArchiveStatus.PLUS, n3.c_2.u0(R.string.bipe_app_account_new, composer), null, false, null, content, composer, 6, 28)
                } else {
                    composer.U()
                }
            }
            2 -> {
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    AppScreens.ClickableListItem(ArchiveStatus.USER_PLUS, n3.c_2.u0(R.string.bipe_invites_title, composer), null, false, null, content, composer, 6, 28)
                } else {
                    composer.U()
                }
            }
            else -> {
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = androidx.compose.foundation.layout.a_2.m(w2.o_2.a, 8)
                    // The click handler is content, and the button body comes from
                    // ChatCardsKt.buttonContent.
                    h2.r7_2.i(content, modifier, false, null, null, null, ChatCardsKt.buttonContent, composer, 805306416, 508)
                } else {
                    composer.U()
                }
            }
        }

        return Unit
    }
}
