package app.people

import chat.bipe.app.R
import o9.ArchiveStatus

/**
 * Draws one of several composable pieces, chosen by variant. Every piece reads or acts on the same
 * state. In every variant except 1, p1 is the composer and p2 its change bits.
 */
class ScreenContentLambda(private val state: k2.a1_2<*>, private val variant: Int) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        val modifier = w2.o_2.a
        // This marker is compared by identity with the composer read. A new action is built and
        // stored with k0 only when they match, or when a variant also checks composer.f(state).
        val empty = k2.m_2.a
        when (variant) {
            // gallery row in a row group
            0 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                // Worked check: changed = 16 gives 16 and 0x11 = 16, so the second argument is
                // false. changed = 0 or 17 gives true. The same test guards every composable
                // variant.
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_gallery_title, composer)
                    var onClick = composer.O()
                    // The state is not compared here, so a new action is built only on the empty
                    // marker. Variants 7 to 9 and the last one also rebuild when composer.f(state)
                    // is true.
                    if (onClick === empty) {
                        onClick = app.actions.StateActions(state, 23)
                        composer.k0(onClick)
                    }
                    PeopleScreens.IconRow(ArchiveStatus.IMAGE, title, 0L, false, 0L, onClick as Function0<Unit>, composer, 196614, 28)
                } else {
                    composer.U()
                }
            }
            // forwards the three arguments to the function held in the state
            1 -> {
                // These three casts, and the cast of state.value below, throw ClassCastException
                // if the caller passes other types.
                val scale = p0 as Float
                val offset = p1 as c3.b_2
                val rotation = p2 as Float
                (state.value as Function3<Float, c3.b_2, Float, Unit>)(scale, offset, rotation)
            }
            // report-logs switch row
            2 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_app_report_logs, composer)
                    val footer = n3.c_2.u0(R.string.bipe_app_report_logs_footer, composer)
                    // state.value must be a non-null Boolean here and in variants 3, 10, 12, 13,
                    // 15 and the last one. Anything else throws on the cast.
                    val checked = state.value as Boolean
                    var onCheckedChange = composer.O()
                    if (onCheckedChange === empty) {
                        onCheckedChange = app.actions.StateSetters(state, 15)
                        composer.k0(onCheckedChange)
                    }
                    app.settings2.SettingsScreens.SwitchRow(title, footer, checked, false, onCheckedChange as Function1<Boolean, Unit>, composer, 24576, 8)
                } else {
                    composer.U()
                }
            }
            // room-upgrade button content: progress while the state is true, else the label
            3 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    // Each branch opens with its own a0 key and closes with p(false). Keep the
                    // keys distinct and every a0 paired with one p(false).
                    if (state.value as Boolean) {
                        composer.a0(-380534729)
                        h2.m7_2.b(androidx.compose.foundation.layout.c_2.n(modifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                        composer.p(false)
                    } else {
                        composer.a0(957558672)
                        h2.ga_2.b(n3.c_2.u0(R.string.bipe_room_upgrade_go, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
            }
            // three items in a flow row
            4 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    // Each chip gets its own stored action, with codes 13, 14 and 15 in that
                    // order. Keep each code beside its label when reordering the chips.
                    var onFirstClick = composer.O()
                    if (onFirstClick === empty) {
                        onFirstClick = app.agenda.StateUpdateAction(state, 13)
                        composer.k0(onFirstClick)
                    }
                    h2.i1_2.a(onFirstClick as Function0<Unit>, app.agenda.AgendaStack.firstChipLabel, null, false, null, null, null, null, composer, 54)
                    var onSecondClick = composer.O()
                    if (onSecondClick === empty) {
                        onSecondClick = app.agenda.StateUpdateAction(state, 14)
                        composer.k0(onSecondClick)
                    }
                    h2.i1_2.a(onSecondClick as Function0<Unit>, app.agenda.AgendaStack.secondChipLabel, null, false, null, null, null, null, composer, 54)
                    var onThirdClick = composer.O()
                    if (onThirdClick === empty) {
                        onThirdClick = app.agenda.StateUpdateAction(state, 15)
                        composer.k0(onThirdClick)
                    }
                    h2.i1_2.a(onThirdClick as Function0<Unit>, app.agenda.AgendaStack.thirdChipLabel, null, false, null, null, null, null, composer, 54)
                } else {
                    composer.U()
                }
            }
            5 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    var onClick = composer.O()
                    if (onClick === empty) {
                        onClick = app.agenda.ItemClickAction(state, 18)
                        composer.k0(onClick)
                    }
                    h2.r7_2.i(onClick as Function0<Unit>, androidx.compose.foundation.layout.a_2.o(modifier, 8f, 0.0f, 2), false, null, null, null, app.agenda.AgendaStack.paddedButtonContent, composer, 805306422, 508)
                } else {
                    composer.U()
                }
            }
            6 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    var onClick = composer.O()
                    if (onClick === empty) {
                        onClick = app.agenda.StateAction(state, 2)
                        composer.k0(onClick)
                    }
                    h2.r7_2.i(onClick as Function0<Unit>, null, false, null, null, null, app.agenda.AgendaStack.topBarButtonContent, composer, 805306374, 510)
                } else {
                    composer.U()
                }
            }
            // my-bookings row
            7 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_agenda_my_bookings, composer)
                    // Unlike the rows above, the action is also rebuilt whenever composer.f(state)
                    // is true, not only on the empty marker.
                    val stateChanged = composer.f(state)
                    var onClick = composer.O()
                    if (stateChanged || onClick === empty) {
                        onClick = app.agenda.StateAction(state, 18)
                        composer.k0(onClick)
                    }
                    app.chat2.AgendaHeaders.TitleRow(ArchiveStatus.CLOCK, title, null, false, null, onClick as Function0<Unit>, composer, 6, 28)
                } else {
                    composer.U()
                }
            }
            // archived header
            8 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_archived_title, composer)
                    val stateChanged = composer.f(state)
                    var onClick = composer.O()
                    if (stateChanged || onClick === empty) {
                        onClick = app.chat3.HeaderAction(state, 13)
                        composer.k0(onClick)
                    }
                    app.chat3.ChatCardsKt.HeaderRow(ArchiveStatus.ARCHIVE, title, null, null, onClick as Function0<Unit>, composer, 6, 12)
                } else {
                    composer.U()
                }
            }
            // chat list title header
            9 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_app_chat_list_title, composer)
                    val stateChanged = composer.f(state)
                    var onClick = composer.O()
                    if (stateChanged || onClick === empty) {
                        onClick = app.chat3.HeaderAction(state, 12)
                        composer.k0(onClick)
                    }
                    app.chat3.ChatCardsKt.HeaderRow(ArchiveStatus.CARET_LEFT, title, null, null, onClick as Function0<Unit>, composer, 6, 12)
                } else {
                    composer.U()
                }
            }
            // copy button content
            10 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    h2.h4_2.a(k5.e_2.I(R.drawable.phosphor_copy, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 18f), 0L, composer, 432, 8)
                    i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.n(modifier, 8f))
                    h2.ga_2.b(n3.c_2.u0(if (state.value as Boolean) R.string.bipe_app_copied else R.string.bipe_app_copy, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            // add-people row
            11 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    val title = n3.c_2.u0(R.string.bipe_app_group_add_people, composer)
                    var onClick = composer.O()
                    if (onClick === empty) {
                        onClick = app.invites2.ResetStateAction(state, 6)
                        composer.k0(onClick)
                    }
                    app.room2.GroupScreens.ActionItem(ArchiveStatus.USER_PLUS, title, null, null, onClick as Function0<Unit>, composer, 24582, 12)
                } else {
                    composer.U()
                }
            }
            12 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    h2.ga_2.b(n3.c_2.u0(if (state.value as Boolean) R.string.bipe_app_retry else R.string.bipe_invites_chat, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            // copy button content, spaced with a width modifier
            13 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    h2.h4_2.a(k5.e_2.I(R.drawable.phosphor_copy, composer), null, androidx.compose.foundation.layout.c_2.n(modifier, 18f), 0L, composer, 432, 8)
                    // Same as variant 10, except the gap is built with c_2.r instead of c_2.n.
                    i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.r(modifier, 8f))
                    h2.ga_2.b(n3.c_2.u0(if (state.value as Boolean) R.string.bipe_app_copied else R.string.bipe_app_copy, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            // close once approved, cancel otherwise
            14 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    // Any choice other than APPROVE shows the cancel label.
                    h2.ga_2.b(n3.c_2.u0(if ((state.value as app.linkdevice.LoginState).choice == app.linkdevice.ApprovalChoice.APPROVE) R.string.bipe_app_close else R.string.bipe_app_cancel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            15 -> run {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (chat.bipe.app.R(changed and 1, (changed and 0x11) != 16)) {
                    h2.ga_2.b(n3.c_2.u0(if (state.value as Boolean) R.string.bipe_app_link_phone_copied else R.string.bipe_app_link_phone_copy, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                } else {
                    composer.U()
                }
            }
            // text block with a state-backed flag and toggle action
            else -> run {
                // Here p0 must be the String text. The other composable variants ignore p0.
                val text = p0 as String
                val composer = p1 as k2.r_2
                var changed = p2 as Int
                // When neither bit 2 nor bit 4 is set, add 4 if composer.f(text) is true, else add
                // 2. Example: changed = 16 with f false becomes 18.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(text)) 4 else 2
                }
                // Worked check: changed = 18 gives 18 and 0x13 = 18, so the second argument is
                // false. changed = 20 gives 16, so it is true. With bit 16 set, the 2 from above
                // makes the test false and the 4 makes it true.
                if (chat.bipe.app.R(changed and 1, (changed and 0x13) != 18)) {
                    val flag = state.value as Boolean
                    val stateChanged = composer.f(state)
                    var onToggle = composer.O()
                    if (stateChanged || onToggle === empty) {
                        onToggle = app.people.ToggleAction(state, 20)
                        composer.k0(onToggle)
                    }
                    // changed and 0xe keeps only bits 2, 4 and 8. For example, 20 and 0xe = 4.
                    app.media2.MediaViews.TextBlock(text, flag, onToggle as Function0<Unit>, composer, changed and 0xe)
                } else {
                    composer.U()
                }
            }
        }
    }
}
