package app.people

import app.compose.StatusChangeAction
import app.actions.ActionLambda
import app.actions.ActionRef
import app.actions.StateLambda
import app.actions.TextInputRef
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.dispatch2.TabGestureHandler
import app.notifications.DispatchTask
import app.notifications.LabelContentLambda
import app.notifications.ScreenContentLambda
import chat.bipe.app.R
import app.poll.ClaimSectionContent
import app.recovery.RecoveryActionRef
import app.recovery.RecoveryComponents
import app.recovery.RecoveryPhase
import app.recovery.RecoveryViewModel
import h2.ga_2
import h2.h4_2
import h2.m7_2
import h2.ma_2
import h2.na_2
import h2.r7_2
import app.settings2.ClickAction
import app.settings2.ComposableContentLambda
import app.chat.SettingsDimens
import app.account.HomeNavBar
import app.account.HomeTab
import app.account.HomeTabsState
import app.account.InviteComposables
import app.account.InviteUiState
import app.account.InviteViewModel
import app.api.PinIndicator
import app.ui.AppTheme
import app.timeline.MessageReport
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineEffect
import app.agenda.AgendaComposables
import app.agenda.ChatRowContent
import app.agenda.ChatState
import app.agenda.OptionLabel
import app.agenda.StateUpdateAction
import app.agenda.WorkController
import app.agenda.WorkSession
import app.agenda.WorkViewModel
import app.chat2.AppScreens
import app.chat2.ClaimViewModel
import o9.SettingIcon
import app.chat3.ChatCards
import app.chat3.ChatCommands
import app.chat3.ChatSummary
import app.appearance.ProfileRepository
import app.dalbera.model.BipeLinks
import app.account2.LinkedAccount
import app.api.model.BusinessClaim
import app.api.model.ChatStatus
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryStarted
import app.api.model.SeatDevice
import app.api.model.SeatList
import app.api.model.SeatOption
import app.dalbera.ui.AppColors

/**
 * Composable lambda body shared by several screens; [kind] selects which screen content is drawn
 * and the captures hold that content's state and callbacks.
 */
class ScreenLambda : xe.f_2 {
    /**
     * Selects the branch in invoke. Values 0 to 11 each draw one screen part; any other value,
     * including the 12 set by the chat-row constructor, falls through to the chat row.
     */
    @JvmField
    val kind: Int

    /**
     * What each capture slot holds depends on kind. Every branch casts its slots to fixed types,
     * so pairing a constructor with the wrong kind fails with a ClassCastException on first draw,
     * not at construction.
     */
    @JvmField
    val capture1: Any?

    @JvmField
    val capture2: Any?

    @JvmField
    val capture3: Any?

    @JvmField
    val capture4: Any?

    @JvmField
    val capture5: Any?

    @JvmField
    val capture6: Any?

    constructor(
        capture1: Any?,
        capture2: Any?,
        capture3: Any?,
        capture5: Any?,
        capture4: k2.a1_2?,
        capture6: Any?,
        kind: Int
    ) {
        // This general constructor takes capture5 before capture4, unlike the field order. Callers
        // for kinds 0, 1, 2, 5 and 9 (which have no dedicated constructor) must pass arguments in
        // that swapped order.
        this.kind = kind
        this.capture1 = capture1
        this.capture2 = capture2
        this.capture3 = capture3
        this.capture4 = capture4
        this.capture5 = capture5
        this.capture6 = capture6
    }

    /**
     * Draws the home bottom bar. The tab order is fixed: chats first, then either work (work mode)
     * or groups (unless groups are merged into chats), and "you" always last.
     */
    private fun navigationBarContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val tabsState = capture1 as HomeTabsState
        val onSelectTab = capture2 as xe.c_2
        val youTabBadge = capture4 as s2.c_2
        val youTabOverlay = capture5 as xe.e_2
        val onOpenAccountMenu = capture3 as xe.a_2
        val onSwitchAccount = capture6 as xe.a_2
        val rowScope = arg1 as i1.i1_2
        val composer = arg2 as k2.r_2
        var changed = arg3 as Int
        // Bits under mask 6 carry rowScope's change state. When the caller left them at zero, they
        // are filled here: 4 if composer.f reports rowScope changed, else 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.f(rowScope)) 4 else 2
        }
        // Only when R returns false is drawing skipped and composer.U() called instead. The low
        // bit and the 0x13 pattern of changed both feed that decision.
        val shouldCompose = composer.R(changed and 1, (changed and 0x13) != 18)
        val unit = je.a0_2.a
        if (shouldCompose) {
            val chatsTab = HomeTab.CONVERSAS
            // Each tab icon is built on first use and stored in a static field. Later
            // recompositions and other bars reuse the same vector and do not rebuild the path.
            var chatsIcon = k5.e_2.a
            if (chatsIcon == null) {
                val builder = j3.e_2("Outlined.ChatBubbleOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = d3.p0_2(d3.t_2.b)
                val path = ag.o_2(2)
                path.k(20.0f, 2.0f)
                path.i(4.0f, 2.0f)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.q(18.0f)
                path.j(4.0f, -4.0f)
                path.h(14.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.i(22.0f, 4.0f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.c()
                path.k(20.0f, 16.0f)
                path.i(6.0f, 16.0f)
                path.j(-2.0f, 2.0f)
                path.i(4.0f, 4.0f)
                path.h(16.0f)
                path.q(12.0f)
                path.c()
                j3.e_2.a(builder, path.a, fill)
                chatsIcon = builder.b()
                k5.e_2.a = chatsIcon
            }
            var chatsSelectedIcon = a.a_2.a
            if (chatsSelectedIcon == null) {
                val builder = j3.e_2("Filled.ChatBubble", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = d3.p0_2(d3.t_2.b)
                val path = ag.o_2(2)
                path.k(20.0f, 2.0f)
                val horizontalLine = j3.l_2(4.0f)
                val nodes = path.a
                nodes.add(horizontalLine)
                path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                path.q(18.0f)
                path.j(4.0f, -4.0f)
                path.h(14.0f)
                path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.p(4.0f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.c()
                j3.e_2.a(builder, nodes, fill)
                chatsSelectedIcon = builder.b()
                a.a_2.a = chatsSelectedIcon
            }
            val isWorkMode = tabsState.isWorkMode
            val unreadChats = tabsState.unreadChats
            val groupsInChats = tabsState.groupsInChats
            // Unread groups are counted on the chats tab when there is no separate groups tab.
            val chatsBadge = if (isWorkMode || groupsInChats) unreadChats + tabsState.unreadGroups else unreadChats
            val scopeFlags = changed and 0xe
            val tabFlags = scopeFlags or 0x180
            // Worked example: unreadChats 3, unreadGroups 2. The chats badge shows 5 in work mode
            // or when groupsInChats is set; otherwise it shows 3 and the groups tab carries the 2.
            HomeNavBar.TabItem(
                rowScope, tabsState, chatsTab, chatsIcon, chatsSelectedIcon, R.string.bipe_tab_chats, chatsBadge,
                onSelectTab, false, null, null, null, composer, tabFlags, 1920
            )
            // In work mode the groups tab is never shown, whatever groupsInChats says. The work
            // tab's badge is always 0.
            if (tabsState.isWorkMode) {
                composer.a0(-977110175)
                val workTab = HomeTab.TRABALHO
                var workIcon = nb.a_2.c
                if (workIcon == null) {
                    val builder = j3.e_2("Outlined.Work", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = d3.p0_2(d3.t_2.b)
                    val path = ag.o_2(2)
                    path.k(20.0f, 6.0f)
                    path.h(-4.0f)
                    path.i(16.0f, 4.0f)
                    path.f(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    path.h(-4.0f)
                    path.f(-1.11f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f)
                    path.q(2.0f)
                    path.i(4.0f, 6.0f)
                    path.f(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                    path.i(2.0f, 19.0f)
                    path.f(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.h(16.0f)
                    path.f(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                    path.i(22.0f, 8.0f)
                    path.f(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    path.c()
                    path.k(14.0f, 6.0f)
                    path.h(-4.0f)
                    path.i(10.0f, 4.0f)
                    path.h(4.0f)
                    path.q(2.0f)
                    path.c()
                    j3.e_2.a(builder, path.a, fill)
                    workIcon = builder.b()
                    nb.a_2.c = workIcon
                }
                var workSelectedIcon = g0.d_2.N
                if (workSelectedIcon == null) {
                    val builder = j3.e_2("Filled.Work", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = d3.p0_2(d3.t_2.b)
                    val path = ag.o_2(2)
                    path.k(20.0f, 6.0f)
                    path.h(-4.0f)
                    path.i(16.0f, 4.0f)
                    path.f(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    path.h(-4.0f)
                    path.f(-1.11f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f)
                    path.q(2.0f)
                    path.i(4.0f, 6.0f)
                    path.f(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                    path.i(2.0f, 19.0f)
                    path.f(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.h(16.0f)
                    path.f(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                    path.i(22.0f, 8.0f)
                    path.f(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                    path.c()
                    path.k(14.0f, 6.0f)
                    path.h(-4.0f)
                    path.i(10.0f, 4.0f)
                    path.h(4.0f)
                    path.q(2.0f)
                    path.c()
                    j3.e_2.a(builder, path.a, fill)
                    workSelectedIcon = builder.b()
                    g0.d_2.N = workSelectedIcon
                }
                HomeNavBar.TabItem(
                    rowScope, tabsState, workTab, workIcon, workSelectedIcon, R.string.bipe_tab_work, 0, onSelectTab,
                    false, null, null, null, composer, scopeFlags or 0x180180, 1920
                )
                composer.p(false)
            } else {
                // Without a groups tab, unread groups are only visible through the chats badge.
                // The two conditions must stay the inverse of each other so the count appears
                // exactly once.
                if (!groupsInChats) {
                    composer.a0(-976887719)
                    val groupsTab = HomeTab.GRUPOS
                    var groupsIcon = n3.c_2.a
                    if (groupsIcon == null) {
                        val builder = j3.e_2("Outlined.Groups", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = d3.p0_2(d3.t_2.b)
                        val path = ag.o_2(2)
                        path.k(4.0f, 13.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.e(2.0f, 12.1f, 2.9f, 13.0f, 4.0f, 13.0f)
                        path.c()
                        path.k(5.13f, 14.1f)
                        path.e(4.76f, 14.04f, 4.39f, 14.0f, 4.0f, 14.0f)
                        path.f(-0.99f, 0.0f, -1.93f, 0.21f, -2.78f, 0.58f)
                        path.e(0.48f, 14.9f, 0.0f, 15.62f, 0.0f, 16.43f)
                        path.p(18.0f)
                        path.j(4.5f, 0.0f)
                        path.q(-1.61f)
                        path.e(4.5f, 15.56f, 4.73f, 14.78f, 5.13f, 14.1f)
                        path.c()
                        path.k(20.0f, 13.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.e(18.0f, 12.1f, 18.9f, 13.0f, 20.0f, 13.0f)
                        path.c()
                        path.k(24.0f, 16.43f)
                        path.f(0.0f, -0.81f, -0.48f, -1.53f, -1.22f, -1.85f)
                        path.e(21.93f, 14.21f, 20.99f, 14.0f, 20.0f, 14.0f)
                        path.f(-0.39f, 0.0f, -0.76f, 0.04f, -1.13f, 0.1f)
                        path.f(0.4f, 0.68f, 0.63f, 1.46f, 0.63f, 2.29f)
                        path.p(18.0f)
                        path.j(4.5f, 0.0f)
                        path.p(16.43f)
                        path.c()
                        path.k(16.24f, 13.65f)
                        path.f(-1.17f, -0.52f, -2.61f, -0.9f, -4.24f, -0.9f)
                        path.f(-1.63f, 0.0f, -3.07f, 0.39f, -4.24f, 0.9f)
                        path.e(6.68f, 14.13f, 6.0f, 15.21f, 6.0f, 16.39f)
                        path.p(18.0f)
                        path.h(12.0f)
                        path.q(-1.61f)
                        path.e(18.0f, 15.21f, 17.32f, 14.13f, 16.24f, 13.65f)
                        path.c()
                        path.k(8.07f, 16.0f)
                        path.f(0.09f, -0.23f, 0.13f, -0.39f, 0.91f, -0.69f)
                        path.f(0.97f, -0.38f, 1.99f, -0.56f, 3.02f, -0.56f)
                        path.m(2.05f, 0.18f, 3.02f, 0.56f)
                        path.f(0.77f, 0.3f, 0.81f, 0.46f, 0.91f, 0.69f)
                        val horizontalLine = j3.l_2(8.07f)
                        val nodes = path.a
                        nodes.add(horizontalLine)
                        path.c()
                        path.k(12.0f, 8.0f)
                        path.f(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                        path.m(-0.45f, 1.0f, -1.0f, 1.0f)
                        path.m(-1.0f, -0.45f, -1.0f, -1.0f)
                        path.l(11.45f, 8.0f, 12.0f, 8.0f)
                        path.k(12.0f, 6.0f)
                        path.f(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
                        path.f(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                        path.m(3.0f, -1.34f, 3.0f, -3.0f)
                        path.e(15.0f, 7.34f, 13.66f, 6.0f, 12.0f, 6.0f)
                        path.i(12.0f, 6.0f)
                        path.c()
                        j3.e_2.a(builder, nodes, fill)
                        groupsIcon = builder.b()
                        n3.c_2.a = groupsIcon
                    }
                    var groupsSelectedIcon = e6.b_2.b
                    if (groupsSelectedIcon == null) {
                        val builder = j3.e_2("Filled.Groups", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = d3.p0_2(d3.t_2.b)
                        val path = ag.o_2(2)
                        path.k(12.0f, 12.75f)
                        path.f(1.63f, 0.0f, 3.07f, 0.39f, 4.24f, 0.9f)
                        path.f(1.08f, 0.48f, 1.76f, 1.56f, 1.76f, 2.73f)
                        path.i(18.0f, 18.0f)
                        val horizontalLine = j3.l_2(6.0f)
                        val nodes = path.a
                        nodes.add(horizontalLine)
                        path.j(0.0f, -1.61f)
                        path.f(0.0f, -1.18f, 0.68f, -2.26f, 1.76f, -2.73f)
                        path.e(8.93f, 13.14f, 10.37f, 12.75f, 12.0f, 12.75f)
                        path.c()
                        path.k(4.0f, 13.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.e(2.0f, 12.1f, 2.9f, 13.0f, 4.0f, 13.0f)
                        path.c()
                        path.k(5.13f, 14.1f)
                        path.e(4.76f, 14.04f, 4.39f, 14.0f, 4.0f, 14.0f)
                        path.f(-0.99f, 0.0f, -1.93f, 0.21f, -2.78f, 0.58f)
                        path.e(0.48f, 14.9f, 0.0f, 15.62f, 0.0f, 16.43f)
                        path.p(18.0f)
                        path.j(4.5f, 0.0f)
                        path.q(-1.61f)
                        path.e(4.5f, 15.56f, 4.73f, 14.78f, 5.13f, 14.1f)
                        path.c()
                        path.k(20.0f, 13.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.m(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.e(18.0f, 12.1f, 18.9f, 13.0f, 20.0f, 13.0f)
                        path.c()
                        path.k(24.0f, 16.43f)
                        path.f(0.0f, -0.81f, -0.48f, -1.53f, -1.22f, -1.85f)
                        path.e(21.93f, 14.21f, 20.99f, 14.0f, 20.0f, 14.0f)
                        path.f(-0.39f, 0.0f, -0.76f, 0.04f, -1.13f, 0.1f)
                        path.f(0.4f, 0.68f, 0.63f, 1.46f, 0.63f, 2.29f)
                        path.p(18.0f)
                        path.j(4.5f, 0.0f)
                        path.p(16.43f)
                        path.c()
                        path.k(12.0f, 6.0f)
                        path.f(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                        path.f(0.0f, 1.66f, -1.34f, 3.0f, -3.0f, 3.0f)
                        path.m(-3.0f, -1.34f, -3.0f, -3.0f)
                        path.e(9.0f, 7.34f, 10.34f, 6.0f, 12.0f, 6.0f)
                        path.c()
                        j3.e_2.a(builder, nodes, fill)
                        groupsSelectedIcon = builder.b()
                        e6.b_2.b = groupsSelectedIcon
                    }
                    HomeNavBar.TabItem(
                        rowScope, tabsState, groupsTab, groupsIcon, groupsSelectedIcon, R.string.bipe_tab_groups,
                        tabsState.unreadGroups, onSelectTab, false, null, null, null, composer, tabFlags, 1920
                    )
                } else {
                    // The empty branch still opens its own a0 group. The shared p(false) below
                    // must close a group on both paths, or the group stack would be unbalanced.
                    composer.a0(-980783458)
                }
                composer.p(false)
            }
            val youTab = HomeTab.VOCE
            var youIcon = jc.b_2.a
            if (youIcon == null) {
                val builder = j3.e_2("Outlined.AccountCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val pathColor = d3.t_2.b
                val fill = d3.p0_2(pathColor)
                val path = ag.o_2(2)
                path.k(12.0f, 2.0f)
                path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.m(4.48f, 10.0f, 10.0f, 10.0f)
                path.m(10.0f, -4.48f, 10.0f, -10.0f)
                path.l(17.52f, 2.0f, 12.0f, 2.0f)
                path.c()
                path.k(7.35f, 18.5f)
                path.e(8.66f, 17.56f, 10.26f, 17.0f, 12.0f, 17.0f)
                path.m(3.34f, 0.56f, 4.65f, 1.5f)
                path.e(15.34f, 19.44f, 13.74f, 20.0f, 12.0f, 20.0f)
                path.l(8.66f, 19.44f, 7.35f, 18.5f)
                path.c()
                path.k(18.14f, 17.12f)
                path.i(18.14f, 17.12f)
                path.e(16.45f, 15.8f, 14.32f, 15.0f, 12.0f, 15.0f)
                path.m(-4.45f, 0.8f, -6.14f, 2.12f)
                path.j(0.0f, 0.0f)
                path.e(4.7f, 15.73f, 4.0f, 13.95f, 4.0f, 12.0f)
                path.f(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f)
                path.m(8.0f, 3.58f, 8.0f, 8.0f)
                path.e(20.0f, 13.95f, 19.3f, 15.73f, 18.14f, 17.12f)
                path.c()
                j3.e_2.a(builder, path.a, fill)
                val headFill = d3.p0_2(pathColor)
                val headPath = ag.o_2(2)
                headPath.k(12.0f, 6.0f)
                headPath.f(-1.93f, 0.0f, -3.5f, 1.57f, -3.5f, 3.5f)
                headPath.l(10.07f, 13.0f, 12.0f, 13.0f)
                headPath.m(3.5f, -1.57f, 3.5f, -3.5f)
                headPath.l(13.93f, 6.0f, 12.0f, 6.0f)
                headPath.c()
                headPath.k(12.0f, 11.0f)
                headPath.f(-0.83f, 0.0f, -1.5f, -0.67f, -1.5f, -1.5f)
                headPath.l(11.17f, 8.0f, 12.0f, 8.0f)
                headPath.m(1.5f, 0.67f, 1.5f, 1.5f)
                headPath.l(12.83f, 11.0f, 12.0f, 11.0f)
                headPath.c()
                j3.e_2.a(builder, headPath.a, headFill)
                youIcon = builder.b()
                jc.b_2.a = youIcon
            }
            var youSelectedIcon = rg.g_2.a
            if (youSelectedIcon == null) {
                val builder = j3.e_2("Filled.AccountCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = d3.p0_2(d3.t_2.b)
                val path = ag.o_2(2)
                path.k(12.0f, 2.0f)
                path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.m(4.48f, 10.0f, 10.0f, 10.0f)
                path.m(10.0f, -4.48f, 10.0f, -10.0f)
                path.l(17.52f, 2.0f, 12.0f, 2.0f)
                path.c()
                path.k(12.0f, 6.0f)
                path.f(1.93f, 0.0f, 3.5f, 1.57f, 3.5f, 3.5f)
                path.l(13.93f, 13.0f, 12.0f, 13.0f)
                path.m(-3.5f, -1.57f, -3.5f, -3.5f)
                path.l(10.07f, 6.0f, 12.0f, 6.0f)
                path.c()
                path.k(12.0f, 20.0f)
                path.f(-2.03f, 0.0f, -4.43f, -0.82f, -6.14f, -2.88f)
                path.e(7.55f, 15.8f, 9.68f, 15.0f, 12.0f, 15.0f)
                path.m(4.45f, 0.8f, 6.14f, 2.12f)
                path.e(16.43f, 19.18f, 14.03f, 20.0f, 12.0f, 20.0f)
                path.c()
                j3.e_2.a(builder, path.a, fill)
                youSelectedIcon = builder.b()
                rg.g_2.a = youSelectedIcon
            }
            val showDot = tabsState.profileAttention
            val openMenuState = k2.b_2.C(onOpenAccountMenu, composer)
            val switchAccountState = k2.b_2.C(onSwitchAccount, composer)
            val changedHandlers = composer.f(switchAccountState) or composer.f(openMenuState)
            // The stored handler is reused across recompositions. It is rebuilt and stored with k0
            // only when composer.f reports a changed holder, or when the slot still holds the
            // k2.m_2.a marker.
            var gestureHandler = composer.O()
            if (changedHandlers || gestureHandler === k2.m_2.a) {
                gestureHandler = TabGestureHandler(3, switchAccountState, openMenuState)
                composer.k0(gestureHandler)
            }
            val handler = gestureHandler as PointerInputEventHandler
            // The gesture handler is attached with unit as its key. Replacing it therefore depends
            // on the handler instance changing, not on the key.
            val youModifier = p3.f0_2.b(w2.o_2.a, unit, handler)
            // The account switch action is only exposed when there is more than one account.
            val switchAccountLabel: String?
            if (tabsState.accounts.size > 1) {
                switchAccountLabel = g.a_2.j(composer, 107058421, R.string.bipe_a11y_switch_account, composer, false)
            } else {
                composer.a0(-976103079)
                composer.p(false)
                switchAccountLabel = null
            }
            // The "you" tab always has a badge count of 0; profileAttention only drives the dot.
            // The ClickAction wrapper is added only when switchAccountLabel is non-null, i.e. with
            // two or more accounts.
            HomeNavBar.TabItem(
                rowScope, tabsState, youTab, youIcon, youSelectedIcon, R.string.bipe_tab_you, 0, onSelectTab, showDot,
                youTabBadge, youTabOverlay,
                if (switchAccountLabel != null) d4.o_2.b(youModifier, false, ClickAction(switchAccountLabel, onSwitchAccount, 1)) else youModifier,
                composer, scopeFlags or 0x180180, 0
            )
            // Both returns yield the same unit, so callers cannot tell a skipped pass from a drawn
            // one.
            return unit
        }
        composer.U()
        return unit
    }

    /**
     * Header item of the timeline list. It shows a loading line only while older history is being
     * fetched and the start of the room has not been reached.
     */
    private fun timelineHeaderContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val messages = capture1 as List<*>
        val viewModel = capture3 as RoomTimelineViewModel
        val colors = capture2 as AppColors
        val scrollIndexState = capture4 as k2.r2_2
        val loadingState = capture5 as k2.r2_2
        val reachedStartState = capture6 as k2.r2_2
        val itemScope = arg1 as androidx.compose.foundation.lazy.a_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val messageCount: Int = messages.size
            // The holder's value is read as Number and converted, so any numeric box type is
            // accepted. Anything non-numeric fails the cast.
            val scrollIndex: Int = (scrollIndexState.value as Number).toInt()
            val changedViewModel = composer.h(viewModel)
            // The effect object is rebuilt only when composer.h reports a different viewModel or
            // the slot is still empty. A new message count or scroll index alone does not replace
            // it.
            var effect = composer.O()
            if (changedViewModel || effect === k2.m_2.a) {
                effect = TimelineEffect(viewModel, null, 1)
                composer.k0(effect)
            }
            // messageCount and scrollIndex are handed to k2.b_2.g along with the effect, and both
            // are read fresh on every pass.
            k2.b_2.g(messageCount, scrollIndex, effect as xe.e_2, composer)
            val loading = loadingState.value as Boolean
            val modifier = w2.o_2.a
            // Example: loading true with reachedStart false shows the text. Loading true with
            // reachedStart true, or loading false, shows only the i1.c_2.d element.
            if (loading && !(reachedStartState.value as Boolean)) {
                composer.a0(2044181826)
                val text = n3.c_2.u0(R.string.bipe_app_timeline_loading_history, composer)
                val style = (composer.j(na_2.a) as ma_2).l
                val color = colors.textSecondary
                ga_2.b(
                    text,
                    androidx.compose.foundation.layout.a_2.o(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        0.0f, 8f, 1
                    ),
                    color, 0L, null, null, null, 0L, r4.k_2(3), 0L, 0, false, 0, 0, style, composer, 48, 0, 65016
                )
                composer.p(false)
            } else {
                composer.a0(2044618802)
                // The non-loading branch still emits an element, so the header item never draws
                // nothing.
                i1.c_2.d(composer, androidx.compose.foundation.layout.c_2.n(modifier, 1f))
                composer.p(false)
            }
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Bottom sheet for reporting a message. It nests three layout nodes: the outer column, a
     * block-sender row, and an actions row. Each is opened by d0 and closed by its own p(true).
     */
    private fun reportSheetContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val colors = capture2 as AppColors
        val accent = colors.accent
        val report = capture1 as MessageReport
        val onReasonChange = capture4 as xe.c_2
        val onBlockChange = capture5 as xe.c_2
        val onCancel = capture3 as xe.a_2
        val onSubmit = capture6 as xe.a_2
        val columnScope = arg1 as i1.v_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val modifier = w2.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.o(
                androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                20f, 0.0f, 2
            )
            val largeSpacing = 24f
            val contentModifier = androidx.compose.foundation.layout.a_2.q(paddedModifier, 0.0f, 0.0f, 0.0f, largeSpacing, 7)
            val taggedModifier = androidx.compose.ui.platform.a_2.a(contentModifier, "message-report")
            val spacing = 12f
            val columnPolicy = i1.s_2.a(i1.i_2.g(spacing), w2.c_2.Y, composer, 6)
            val compoundKey = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = w2.a_2.c(composer, taggedModifier)
            val constructor = v3.j_2.b
            // Every D setter and the compound-key write below must run after d0 and before the
            // matching p(true). Moving them outside the node applies them to the wrong node.
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            val setMeasurePolicy = v3.j_2.f
            k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
            val setLocalMap = v3.j_2.e
            k2.b_2.D(localMap, composer, setLocalMap)
            val setCompoundKey = v3.j_2.g
            // The compound key is written only while composer.S is set or when the stored value
            // differs. This avoids a write on every recomposition.
            if (composer.S || composer.O() != compoundKey) {
                org.gallarel.rustcomponents.sdk.a_2.v(compoundKey, composer, compoundKey, setCompoundKey)
            }
            val setModifier = v3.j_2.d
            k2.b_2.D(materialized, composer, setModifier)
            val title = n3.c_2.u0(R.string.bipe_app_message_action_report, composer)
            val typography = na_2.a
            val titleStyle = (composer.j(typography) as ma_2).h
            ga_2.b(title, null, colors.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
            val reasonLabel = n3.c_2.u0(R.string.bipe_report_message_reason, composer)
            val reason = report.reason
            val reasonStyle = g4.n0_2.a((composer.j(typography) as ma_2).j, colors.textPrimary, 0L, null, null, 0L, 0L, null, 16777214)
            val cursorBrush = d3.p0_2(accent)
            // The reason field has both 12-unit padding and a rounded background from spacing.
            // Changing spacing changes the column gap, the field padding and the corner radius
            // together.
            r1.i_2.a(
                reason, onReasonChange,
                androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.d(modifier, 1.0f),
                        colors.bgSecondary, q1.e_2.b(spacing)
                    ),
                    spacing
                ),
                false, reasonStyle, null, null, false, 6, 3, null, null, null, cursorBrush,
                s2.h_2.d(484598200, ScreenContentLambda(report, colors, reasonLabel, 17), composer),
                composer, 805306368, 196614, 14808
            )
            val body = n3.c_2.u0(R.string.bipe_report_message_body, composer)
            val bodyStyle = (composer.j(typography) as ma_2).l
            ga_2.b(body, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65530)
            val centerVertically = w2.c_2.W
            // The block row lays the label and the switch side by side. The label's weight of 1
            // pushes the switch to the row's end.
            val blockRowPolicy = i1.f1_2.a(i1.i_2.a, centerVertically, composer, 48)
            val blockRowKey = composer.T.hashCode()
            val blockRowLocalMap = composer.l()
            val blockRowModifier = w2.a_2.c(composer, modifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(blockRowPolicy, composer, setMeasurePolicy)
            k2.b_2.D(blockRowLocalMap, composer, setLocalMap)
            if (composer.S || composer.O() != blockRowKey) {
                org.gallarel.rustcomponents.sdk.a_2.v(blockRowKey, composer, blockRowKey, setCompoundKey)
            }
            k2.b_2.D(blockRowModifier, composer, setModifier)
            val blockLabel = n3.c_2.u0(R.string.bipe_action_block_person, composer)
            val blockStyle = (composer.j(typography) as ma_2).j
            val blockColor = colors.textPrimary
            if (!(1.0f > 0.0)) {
                j1.a_2.a("invalid weight; must be greater than zero")
            }
            ga_2.b(blockLabel, LayoutWeightElement(1.0f, true), blockColor, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, blockStyle, composer, 0, 0, 65528)
            androidx.compose.material3.a_2.a(report.blockSender, onBlockChange, null, false, r7_2.j(colors.onAccent, accent, composer), composer, 0, 92)
            // This p(true) closes the block row. The error text after it belongs to the outer
            // column, not the row.
            composer.p(true)
            // The error line is shown only when report.failed is set. Otherwise an empty group
            // keeps the p(false) below balanced.
            if (report.failed) {
                composer.a0(651616359)
                val errorText = n3.c_2.u0(R.string.bipe_app_report_error, composer)
                val errorStyle = (composer.j(typography) as ma_2).k
                ga_2.b(errorText, null, colors.error, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 65530)
            } else {
                composer.a0(634207751)
            }
            composer.p(false)
            val actionsModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
            // The actions row keeps Cancel visible at all times. Only the submit slot changes with
            // report.submitting.
            val actionsPolicy = i1.f1_2.a(i1.i_2.b, centerVertically, composer, 54)
            val actionsKey = composer.T.hashCode()
            val actionsLocalMap = composer.l()
            val actionsMaterialized = w2.a_2.c(composer, actionsModifier)
            composer.d0()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.n0()
            }
            k2.b_2.D(actionsPolicy, composer, setMeasurePolicy)
            k2.b_2.D(actionsLocalMap, composer, setLocalMap)
            if (composer.S || composer.O() != actionsKey) {
                org.gallarel.rustcomponents.sdk.a_2.v(actionsKey, composer, actionsKey, setCompoundKey)
            }
            k2.b_2.D(actionsMaterialized, composer, setModifier)
            r7_2.i(onCancel, null, false, null, null, null, s2.h_2.d(1192338067, ComposableContentLambda(colors, 11), composer), composer, 805306368, 510)
            // While submitting, the submit button is replaced by a progress indicator sized by
            // largeSpacing. This leaves no second way to submit until the flag clears.
            if (report.submitting) {
                composer.a0(-1467385279)
                val progressColor = colors.accent
                m7_2.b(
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.n(modifier, largeSpacing),
                        8f, 0.0f, 0.0f, 0.0f, 14
                    ),
                    progressColor, 0.0f, 0L, 0, composer, 6, 28
                )
                composer.p(false)
            } else {
                composer.a0(-1467253994)
                r7_2.i(onSubmit, null, false, null, null, null, s2.h_2.d(1234268727, ComposableContentLambda(colors, 12), composer), composer, 805306368, 510)
                composer.p(false)
            }
            // The first p(true) closes the actions row and the second closes the outer column.
            // Both must stay last, in this order.
            composer.p(true)
            composer.p(true)
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Lists one menu entry per SeatOption. An empty list draws no entries and leaves the menu
     * empty.
     */
    private fun optionsMenuContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val seatList = capture1 as SeatList
        val expandedState = capture4 as k2.a1_2
        val onSelect = capture2 as xe.c_2
        val controller = capture3 as WorkController
        val session = capture5 as WorkSession
        val device = capture6 as SeatDevice
        val columnScope = arg1 as i1.v_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        var index = 0
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            // items() is read once per pass. Its size is fixed before the loop, so the loop walks
            // that single snapshot.
            val options = seatList.items()
            val size = options.size
            while (index < size) {
                val item = options[index]
                index++
                val option = item as SeatOption
                val label = s2.h_2.d(-1645646141, OptionLabel(option, 0), composer)
                // The click handler is rebuilt when any of its six inputs changes. Otherwise a
                // stale option or session could be dispatched.
                val changedAny = composer.f(expandedState) or composer.f(onSelect) or composer.h(controller) or
                    composer.h(session) or composer.h(device) or composer.h(option)
                var onClick = composer.O()
                if (changedAny || onClick === k2.m_2.a) {
                    val task = DispatchTask(onSelect, expandedState, controller, session, device, option, 10)
                    composer.k0(task)
                    onClick = task
                }
                // Every item casts to SeatOption, so a list holding any other type fails on that
                // item.
                h2.r_2.b(label, onClick as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            }
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Status menu for one room: a fixed first entry, an optional second entry, then every status
     * the room does not currently have.
     */
    private fun statusMenuContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val optionalValue = capture1 as String?
        val viewModel = capture2 as WorkViewModel
        val roomId = capture3 as String
        val expandedState = capture4 as k2.a1_2
        val dialogState = capture5 as k2.a1_2
        val chatState: k2.r2_2 = capture6 as k2.a1_2
        val columnScope = arg1 as i1.v_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            val firstLabel = AgendaComposables.menuLabelPrimary
            var firstAction = composer.O()
            val empty = k2.m_2.a
            // This action has no keys. It is built only while the slot is empty, so it keeps the
            // expandedState and dialogState captured on first composition.
            if (firstAction === empty) {
                firstAction = StatePairAction(expandedState, dialogState, 10)
                composer.k0(firstAction)
            }
            h2.r_2.b(firstLabel, firstAction as xe.a_2, null, null, null, false, null, null, composer, 54, 508)
            // The second entry appears only when optionalValue is non-null. Its action is rebuilt
            // when the viewModel or roomId changes.
            if (optionalValue != null) {
                composer.a0(-1566977874)
                val secondLabel = AgendaComposables.menuLabelSecondary
                val changedSecond = composer.h(viewModel) or composer.f(roomId)
                var secondAction = composer.O()
                if (changedSecond || secondAction === empty) {
                    secondAction = ActionLambda(viewModel, roomId, expandedState, 29)
                    composer.k0(secondAction)
                }
                h2.r_2.b(secondLabel, secondAction as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            } else {
                composer.a0(-1575221425)
            }
            composer.p(false)
            // Offer every status except the one the room currently has ("open" when none is set).
            val statuses: Iterable<*> = ChatStatus.statuses
            val otherStatuses = ArrayList<Any?>()
            for (element in statuses) {
                val status = element as String
                // chatState is read for each element, so all comparisons within one pass see the
                // holder's value at that moment.
                val state = chatState.value as ChatState
                val current = state.statusByRoom[roomId] as ChatStatus?
                val currentStatus = current?.status ?: "open"
                // Example: a room whose status is "closed" lists every status except "closed". A
                // room with no entry for roomId is treated as "open" and lists every other status.
                // Duplicates in ChatStatus.statuses are kept as separate entries.
                if (status != currentStatus) {
                    otherStatuses.add(element)
                }
            }
            val count = otherStatuses.size
            var index = 0
            while (index < count) {
                val element = otherStatuses[index]
                index++
                val status = element as String
                // Each status gets its own label and action, keyed on the status string, so
                // reordering the list does not attach the wrong action.
                val label = s2.h_2.d(2052391155, LabelContentLambda(status, 24), composer)
                val changedStatus = composer.h(viewModel) or composer.f(roomId) or composer.f(status)
                var action = composer.O()
                if (changedStatus || action === empty) {
                    val change = StatusChangeAction(viewModel, roomId, status, expandedState, 12)
                    composer.k0(change)
                    action = change
                }
                h2.r_2.b(label, action as xe.a_2, null, null, null, false, null, null, composer, 6, 508)
            }
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * List item for the claim-domains section. The title and body are handed to
     * AppScreens.ClaimSection, which places them.
     */
    private fun claimDomainsItem(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val colors = capture2 as AppColors
        val claim = capture3 as BusinessClaim
        val viewModel = capture5 as ClaimViewModel
        val context = capture1 as Context
        val state = capture6 as k2.r2_2
        val busyState = capture4 as k2.a1_2
        val itemScope = arg1 as androidx.compose.foundation.lazy.a_2
        val composer = arg2 as k2.r_2
        val changed = arg3 as Int
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            AppScreens.ClaimSection(
                n3.c_2.u0(R.string.bipe_claim_domains_title, composer),
                s2.h_2.d(-1821447653, ClaimSectionContent(colors, claim, viewModel, context, state, busyState), composer),
                composer, 48
            )
        } else {
            composer.U()
        }
        return je.a0_2.a
    }

    /**
     * Dispatches on kind. Every branch returns the same unit value and casts arg1 to the scope
     * type its content expects.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (kind) {
            // Public profile block. It has three states: a URL is known, loading is finished with
            // no URL, or still loading.
            0 -> {
                val context = capture1 as Context
                val colors = capture2 as AppColors
                val onChooseHandle = capture3 as xe.a_2
                val handleState: k2.r2_2 = capture4 as k2.a1_2
                val detailsVisibleState = capture5 as k2.a1_2
                val loadedState: k2.r2_2 = capture6 as k2.a1_2
                val columnScope = arg1 as i1.v_2
                val composer = arg2 as k2.r_2
                var changed = arg3 as Int
                // Same convention as the bar: the scope's bits are filled from composer.f when the
                // caller left them at zero. The result is passed on to PublicProfileCard through
                // mask 0xe.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.f(columnScope)) 4 else 2
                }
                if (composer.R(changed and 1, (changed and 0x13) != 18)) {
                    val handle = handleState.value as String?
                    val profileUrl: String?
                    if (handle != null) {
                        // A null handle skips the lookup. buildPermalink may also return null,
                        // and both cases lead to the same non-URL branches.
                        profileUrl = BipeLinks.buildPermalink(handle)
                    } else {
                        profileUrl = null
                    }
                    if (profileUrl != null) {
                        composer.a0(-156280646)
                        val detailsVisible = detailsVisibleState.value as Boolean
                        val changedCopy = composer.h(context) or composer.f(profileUrl)
                        var copyAction = composer.O()
                        val empty = k2.m_2.a
                        // Copy (mode 0) and share (mode 1) are separate cached actions. Both are
                        // rebuilt when the context or the URL changes.
                        if (changedCopy || copyAction === empty) {
                            copyAction = ProfileLinkAction(0, context, profileUrl)
                            composer.k0(copyAction)
                        }
                        val onCopy = copyAction as xe.a_2
                        val changedShare = composer.h(context) or composer.f(profileUrl)
                        var shareAction = composer.O()
                        if (changedShare || shareAction === empty) {
                            shareAction = ProfileLinkAction(1, context, profileUrl)
                            composer.k0(shareAction)
                        }
                        val onShare = shareAction as xe.a_2
                        var toggleAction = composer.O()
                        // The toggle has no keys and is built once. It always flips the
                        // detailsVisibleState captured on first composition.
                        if (toggleAction === empty) {
                            toggleAction = StateLambda(detailsVisibleState, 13)
                            composer.k0(toggleAction)
                        }
                        PeopleScreens.PublicProfileCard(
                            columnScope, profileUrl, detailsVisible, onCopy, onShare, toggleAction as xe.a_2,
                            composer, (changed and 0xe) or 0x30000
                        )
                        composer.p(false)
                    } else if (loadedState.value as Boolean) {
                        composer.a0(-549102994)
                        ga_2.b(
                            n3.c_2.u0(R.string.bipe_public_profile_needs_handle, composer), null, colors.textSecondary,
                            0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                        )
                        r7_2.i(onChooseHandle, null, false, null, null, null, PeopleScreens.chooseHandleLabel, composer, 805306368, 510)
                        composer.p(false)
                    } else {
                        // Loading state: a full-width box with 48 padding and a centred spinner.
                        // The node opened by d0 is closed by the p(true) before the group's
                        // p(false).
                        composer.a0(-156252269)
                        val boxModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0f),
                            48f
                        )
                        val boxPolicy = i1.n_2.d(w2.c_2.Q, false)
                        val compoundKey = composer.T.hashCode()
                        val localMap = composer.l()
                        val materialized = w2.a_2.c(composer, boxModifier)
                        val constructor = v3.j_2.b
                        composer.d0()
                        if (composer.S) {
                            composer.k(constructor)
                        } else {
                            composer.n0()
                        }
                        k2.b_2.D(boxPolicy, composer, v3.j_2.f)
                        k2.b_2.D(localMap, composer, v3.j_2.e)
                        val setCompoundKey = v3.j_2.g
                        if (composer.S || composer.O() != compoundKey) {
                            org.gallarel.rustcomponents.sdk.a_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                        }
                        k2.b_2.D(materialized, composer, v3.j_2.d)
                        m7_2.b(null, colors.accent, 0.0f, 0L, 0, composer, 0, 29)
                        composer.p(true)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            // Recovery status body. The branch is picked by the ordinal of RecoveryPhase, so
            // reordering that enum changes what each phase shows.
            1 -> {
                val context = capture1 as Context
                val colors = capture2 as AppColors
                val viewModel = capture3 as RecoveryViewModel
                val recoveryState = capture4 as k2.r2_2
                val phaseState = capture5 as k2.r2_2
                val linkedAccountState = capture6 as k2.r2_2
                val columnScope = arg1 as i1.v_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val started = recoveryState.value as RecoveryStarted?
                    val ordinal = (phaseState.value as RecoveryPhase).ordinal
                    // Ordinal mapping: 0 and 1 show the waiting text; 2 ready; 3 cancelled; 4
                    // invalid; 5 network error with retry. Any other ordinal throws.
                    if (ordinal != 0 && ordinal != 1) {
                        val empty = k2.m_2.a
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal != 5) {
                                        // The throw is reached only for an ordinal above 5. A new
                                        // RecoveryPhase constant needs its own branch here.
                                        throw g.a_2.d(-912608787, composer, false)
                                    }
                                    // Network error: retry calls pollNow on the viewModel, not
                                    // startOver, so the recovery already in progress is kept.
                                    composer.a0(1776329697)
                                    RecoveryComponents.StatusText(n3.c_2.u0(R.string.bipe_error_network, composer), true, composer, 48, 0)
                                    val label = n3.c_2.u0(R.string.bipe_app_retry, composer)
                                    val changedViewModel = composer.h(viewModel)
                                    var pollNow = composer.O()
                                    if (changedViewModel || pollNow === empty) {
                                        val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "pollNow", "pollNow()V", 0, 0, 6)
                                        composer.k0(reference)
                                        pollNow = reference
                                    }
                                    RecoveryComponents.PrimaryButton(label, false, pollNow as xe.a_2, composer, 0, 2)
                                    composer.p(false)
                                } else {
                                    // Invalid recovery: Continue runs startOver. The numeric tag
                                    // differs from the other startOver references so each is a
                                    // distinct instance.
                                    composer.a0(1776057703)
                                    ga_2.b(
                                        n3.c_2.u0(R.string.bipe_error_recovery_invalid, composer), null, colors.textPrimary,
                                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                    )
                                    val label = n3.c_2.u0(R.string.bipe_action_continue, composer)
                                    val changedViewModel = composer.h(viewModel)
                                    var startOver = composer.O()
                                    if (changedViewModel || startOver === empty) {
                                        val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 5)
                                        composer.k0(reference)
                                        startOver = reference
                                    }
                                    RecoveryComponents.PrimaryButton(label, false, startOver as xe.a_2, composer, 0, 2)
                                    composer.p(false)
                                }
                            } else {
                                // Cancelled recovery also leads to startOver through its own
                                // cached reference.
                                composer.a0(1775787755)
                                ga_2.b(
                                    n3.c_2.u0(R.string.bipe_recovery_cancelled, composer), null, colors.textPrimary,
                                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                val label = n3.c_2.u0(R.string.bipe_action_continue, composer)
                                val changedViewModel = composer.h(viewModel)
                                var startOver = composer.O()
                                if (changedViewModel || startOver === empty) {
                                    val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 4)
                                    composer.k0(reference)
                                    startOver = reference
                                }
                                RecoveryComponents.PrimaryButton(label, false, startOver as xe.a_2, composer, 0, 2)
                                composer.p(false)
                            }
                        } else {
                            // Ready phase. A PIN reset gets a Continue button; any other purpose
                            // only gets text, with no action.
                            composer.a0(-912566382)
                            // A null started gives a null purpose, which never equals PIN_RESET,
                            // so it takes the history-note branch.
                            if (started?.purpose == RecoveryPurpose.PIN_RESET) {
                                composer.a0(1775255051)
                                ga_2.b(
                                    n3.c_2.u0(R.string.bipe_recovery_pin_ready, composer), null, colors.textPrimary,
                                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                val label = n3.c_2.u0(R.string.bipe_action_continue, composer)
                                val changedViewModel = composer.h(viewModel)
                                var startOver = composer.O()
                                if (changedViewModel || startOver === empty) {
                                    startOver = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 3)
                                    composer.k0(startOver)
                                }
                                RecoveryComponents.PrimaryButton(label, false, startOver as xe.a_2, composer, 0, 2)
                                composer.p(false)
                            } else {
                                composer.a0(1775477507)
                                ga_2.b(
                                    n3.c_2.u0(R.string.bipe_recovery_ready, composer), null, colors.textPrimary, 0L,
                                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                // The note depends only on whether a linked account exists, not on
                                // the purpose.
                                RecoveryComponents.StatusText(
                                    n3.c_2.u0(
                                        if (linkedAccountState.value as LinkedAccount? != null) R.string.bipe_recovery_linked_history
                                        else R.string.bipe_recovery_history_note,
                                        composer
                                    ),
                                    false, composer, 0, 2
                                )
                                composer.p(false)
                            }
                            composer.p(false)
                        }
                    } else {
                        // Waiting and claiming share this branch. The waiting text needs started;
                        // the spinner row needs the CLAIMING phase.
                        composer.a0(1773961173)
                        // Without started there is no readyAt, so nothing is printed and only an
                        // empty group is emitted.
                        if (started != null) {
                            composer.a0(1773980610)
                            // readyAt is converted to epoch milliseconds and formatted with
                            // DateUtils in the context's locale. The result is inserted into the
                            // body string.
                            val readyAt = DateUtils.formatDateTime(context, started.readyAt.toEpochMilli(), 65553)
                            // Precedence: PIN_RESET wins over a linked account, and the plain
                            // waiting body is the fallback. A PIN reset with a linked account
                            // shows the PIN text.
                            val bodyRes = if (started.purpose == RecoveryPurpose.PIN_RESET) R.string.bipe_recovery_waiting_pin_body
                            else if (linkedAccountState.value as LinkedAccount? != null) R.string.bipe_recovery_linked_wait
                            else R.string.bipe_recovery_waiting_body
                            ga_2.b(
                                n3.c_2.v0(bodyRes, arrayOf<Any>(readyAt), composer), null, colors.textPrimary, 0L, null,
                                null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                            )
                        } else {
                            composer.a0(1755949956)
                        }
                        composer.p(false)
                        // Only CLAIMING gets the spinner row. The other waiting ordinal shows the
                        // text alone.
                        if (phaseState.value as RecoveryPhase == RecoveryPhase.CLAIMING) {
                            composer.a0(1774742032)
                            val rowPolicy = i1.f1_2.a(i1.i_2.g(8f), w2.c_2.W, composer, 54)
                            val compoundKey = composer.T.hashCode()
                            val localMap = composer.l()
                            val modifier = w2.o_2.a
                            val materialized = w2.a_2.c(composer, modifier)
                            val constructor = v3.j_2.b
                            composer.d0()
                            if (composer.S) {
                                composer.k(constructor)
                            } else {
                                composer.n0()
                            }
                            k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                            k2.b_2.D(localMap, composer, v3.j_2.e)
                            val setCompoundKey = v3.j_2.g
                            if (composer.S || composer.O() != compoundKey) {
                                org.gallarel.rustcomponents.sdk.a_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                            }
                            k2.b_2.D(materialized, composer, v3.j_2.d)
                            val accent = colors.accent
                            m7_2.b(androidx.compose.foundation.layout.c_2.n(modifier, 20f), accent, 2f, 0L, 0, composer, 390, 24)
                            ga_2.b(
                                n3.c_2.u0(R.string.bipe_app_start_loading, composer), null, colors.textSecondary, 0L,
                                null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                            )
                            composer.p(true)
                        } else {
                            composer.a0(1755949956)
                        }
                        composer.p(false)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            // Email, password and PIN form for recovery. Each field's change handler is a cached
            // reference to a viewModel method, rebuilt only when the viewModel changes.
            2 -> {
                val viewModel = capture1 as RecoveryViewModel
                val emailState = capture2 as k2.r2_2
                val passwordState = capture3 as k2.r2_2
                val pinState = capture4 as k2.r2_2
                val errorState = capture5 as k2.r2_2
                val submittingState = capture6 as k2.r2_2
                val columnScope = arg1 as i1.v_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val email = emailState.value as String
                    val changedEmail = composer.h(viewModel)
                    var onEmailChange = composer.O()
                    val empty = k2.m_2.a
                    // Every reference shares the same check on viewModel. A new viewModel replaces
                    // all of them on the same pass.
                    if (changedEmail || onEmailChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaEmail", "editBetaEmail(Ljava/lang/String;)V", 0, 0, 20)
                        composer.k0(reference)
                        onEmailChange = reference
                    }
                    val emailOptions = r1.s0_2(0, false, 6, 0, 121)
                    val modifier = w2.o_2.a
                    val emailModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    h2.b7.a(
                        email, onEmailChange as xe.c_2, emailModifier, false, null, RecoveryComponents.emailLabel,
                        null, null, null, null, false, null, emailOptions, null, true, 0, 0, null, null, composer,
                        1573248, 12582912, 8224696
                    )
                    val password = passwordState.value as String
                    val changedPassword = composer.h(viewModel)
                    var onPasswordChange = composer.O()
                    if (changedPassword || onPasswordChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaPassword", "editBetaPassword(Ljava/lang/String;)V", 0, 0, 21)
                        composer.k0(reference)
                        onPasswordChange = reference
                    }
                    val passwordTransformation = l4.q_2()
                    val passwordOptions = r1.s0_2(0, false, 7, 0, 121)
                    val passwordModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    h2.b7.a(
                        password, onPasswordChange as xe.c_2, passwordModifier, false, null, RecoveryComponents.passwordLabel,
                        null, null, null, null, false, passwordTransformation, passwordOptions, null, true, 0, 0, null,
                        null, composer, 1573248, 12582912, 8208312
                    )
                    // The dots are drawn from the PIN length before the field, so they track the
                    // text as typed. An empty PIN gives 0 dots.
                    PinIndicator.Dots((pinState.value as String).length, false, composer, 0, 2)
                    val pin = pinState.value as String
                    val changedPin = composer.h(viewModel)
                    var onPinChange = composer.O()
                    if (changedPin || onPinChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaPin", "editBetaPin(Ljava/lang/String;)V", 0, 0, 22)
                        composer.k0(reference)
                        onPinChange = reference
                    }
                    val pinTransformation = l4.q_2()
                    val pinOptions = r1.s0_2(0, null, 8, 0, 123)
                    val pinModifier = androidx.compose.foundation.layout.c_2.d(modifier, 1.0f)
                    h2.b7.a(
                        pin, onPinChange as xe.c_2, pinModifier, false, null, RecoveryComponents.pinLabel, null, null,
                        null, null, false, pinTransformation, pinOptions, null, true, 0, 0, null, null, composer,
                        1573248, 12779520, 8208312
                    )
                    val error = errorState.value as String?
                    if (error == null) {
                        // No error produces an empty group. The two branches use adjacent keys so
                        // they are told apart.
                        composer.a0(-1869815332)
                        composer.p(false)
                    } else {
                        composer.a0(-1869815331)
                        RecoveryComponents.StatusText(error, true, composer, 48, 0)
                        composer.p(false)
                    }
                    val label = n3.c_2.u0(R.string.bipe_action_continue, composer)
                    val currentEmail = emailState.value as String
                    val currentPassword = passwordState.value as String
                    val submitting = submittingState.value as Boolean
                    // Example: not submitting, ff.p_2.v0(email) false and password "x" gives true.
                    // An empty password, or submitting, gives false. The PIN is not part of this
                    // check.
                    val canSubmit = !submitting && !ff.p_2.v0(currentEmail) && currentPassword.length > 0
                    val changedSubmit = composer.h(viewModel)
                    var onSubmit = composer.O()
                    if (changedSubmit || onSubmit === empty) {
                        val reference = ActionRef(0, viewModel, RecoveryViewModel::class.java, "submitBeta", "submitBeta()V", 0, 0, 27)
                        composer.k0(reference)
                        onSubmit = reference
                    }
                    // The button stays on screen when disabled. submitBeta can only be triggered
                    // while canSubmit holds.
                    RecoveryComponents.PrimaryButton(label, canSubmit, onSubmit as xe.a_2, composer, 0, 0)
                    // The loading indicator follows submittingState, not canSubmit, so it still
                    // shows while the other conditions fail.
                    if (submittingState.value as Boolean) {
                        composer.a0(632426537)
                        RecoveryComponents.LoadingIndicator(0, composer)
                    } else {
                        composer.a0(-1886991873)
                    }
                    composer.p(false)
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            // Settings value row: optional icon, then a weighted box holding the placeholder and
            // the caller's inner content.
            3 -> {
                val icon = capture1 as SettingIcon?
                val colors = capture2 as AppColors
                val highlightedState: k2.r2_2 = capture4 as k2.a1_2
                val currentValue = capture3 as String
                val placeholder = capture5 as String
                val placeholderStyle = capture6 as g4.n0_2?
                val inner = arg1 as xe.e_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                // inner is compared with composer.h, and its bits are forwarded to inner through
                // mask 0xe below.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
                if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                    val minHeight = SettingsDimens.minRowHeight
                    val modifier = w2.o_2.a
                    // Rows have at least SettingsDimens.minRowHeight in height, even without an
                    // icon or text.
                    val rowModifier = androidx.compose.foundation.layout.c_2.h(modifier, minHeight, 0.0f, 2)
                    val rowPolicy = i1.f1_2.a(i1.i_2.g(12f), w2.c_2.W, composer, 54)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, rowModifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = v3.j_2.f
                    k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
                    val setLocalMap = v3.j_2.e
                    k2.b_2.D(localMap, composer, setLocalMap)
                    val setCompoundKey = v3.j_2.g
                    if (composer.S || composer.O() != compoundKey) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(materialized, composer, setModifier)
                    // The icon tint follows highlightedState on every pass. With a null icon, only
                    // an empty group is emitted.
                    if (icon != null) {
                        composer.a0(1924801730)
                        val painter = k5.e_2.I(icon.iconRes, composer)
                        val tint: Long
                        if (highlightedState.value as Boolean) {
                            tint = colors.iconActive
                        } else {
                            tint = colors.iconInactive
                        }
                        h4_2.a(painter, null, androidx.compose.foundation.layout.c_2.n(modifier, 22f), tint, composer, 432, 0)
                    } else {
                        composer.a0(1916469891)
                    }
                    composer.p(false)
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weight 1 lets the box take all width left after the icon and spacing.
                    val weight = LayoutWeightElement(1.0f, true)
                    val boxPolicy = i1.n_2.d(w2.c_2.M, false)
                    val boxKey = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    val boxMaterialized = w2.a_2.c(composer, weight)
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(boxPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(boxLocalMap, composer, setLocalMap)
                    if (composer.S || composer.O() != boxKey) {
                        org.gallarel.rustcomponents.sdk.a_2.v(boxKey, composer, boxKey, setCompoundKey)
                    }
                    k2.b_2.D(boxMaterialized, composer, setModifier)
                    // The placeholder shows only when currentValue has length 0. A value of spaces
                    // counts as present and hides it.
                    if (currentValue.length == 0) {
                        composer.a0(1013149134)
                        ga_2.b(placeholder, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, placeholderStyle, composer, 0, 0, 65530)
                    } else {
                        composer.a0(1004558569)
                    }
                    composer.p(false)
                    // inner is drawn after the placeholder in the same box, so it sits on top of
                    // the placeholder.
                    inner.invoke(composer, dirty and 0xe)
                    // The first p(true) closes the box and the second closes the row. They must
                    // stay in this order.
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            4 -> return navigationBarContent(arg1, arg2, arg3)
            // Invite result body, chosen by the ordinal of the phase in InviteUiState. Reordering
            // that enum changes what each phase shows.
            5 -> {
                val onOpenRoom = capture1 as xe.c_2
                val onDone = capture2 as xe.c_2
                val viewModel = capture3 as InviteViewModel
                val inviteState = capture4 as k2.r2_2
                val scope = capture5 as jf.z_2
                val onRetry = capture6 as xe.c_2
                val columnScope = arg1 as i1.v_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    // Mapping: 0 spinner; 1 signed-in content; 2 no longer valid; 3 network error
                    // with retry. Any other ordinal throws.
                    val ordinal = (inviteState.value as InviteUiState).phase.ordinal
                    if (ordinal != 0) {
                        val empty = k2.m_2.a
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw g.a_2.d(-1474986645, composer, false)
                                }
                                composer.a0(1521474311)
                                ga_2.b(
                                    n3.c_2.u0(R.string.bipe_error_network, composer), null,
                                    (composer.j(AppTheme.LocalAppColors) as AppColors).textPrimary, 0L, null, null, null,
                                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                // The retry action is rebuilt when the scope, the viewModel or
                                // onRetry changes.
                                val changedRetry = composer.h(scope) or composer.h(viewModel) or composer.f(onRetry)
                                var retry = composer.O()
                                if (changedRetry || retry === empty) {
                                    val action = ActionLambda(scope, viewModel, onRetry, 18, false)
                                    composer.k0(action)
                                    retry = action
                                }
                                app.compose.AppButtons.primary(retry as xe.a_2, null, false, null, InviteComposables.retryLabel, composer, 24576, 14)
                                composer.p(false)
                            } else {
                                composer.a0(-1474945607)
                                ga_2.b(
                                    n3.c_2.u0(R.string.bipe_invite_no_longer_valid, composer), null,
                                    (composer.j(AppTheme.LocalAppColors) as AppColors).textPrimary, 0L, null, null, null,
                                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                composer.p(false)
                            }
                        } else {
                            composer.a0(1520215773)
                            val inviterName = (inviteState.value as InviteUiState).inviterName
                            var title: String?
                            if (inviterName == null) {
                                // A missing inviterName skips the formatted title and falls back
                                // to the anonymous title below.
                                composer.a0(1520232295)
                                composer.p(false)
                                title = null
                            } else {
                                composer.a0(1520232296)
                                title = n3.c_2.v0(R.string.bipe_invite_signed_in_title, arrayOf<Any>(inviterName), composer)
                                composer.p(false)
                            }
                            // Either path leaves exactly one group opened and closed, so the
                            // composition layout does not depend on whether a name was present.
                            if (title == null) {
                                title = g.a_2.j(composer, -1474978088, R.string.bipe_invite_signed_in_title_anonymous, composer, false)
                            } else {
                                composer.a0(-1474981405)
                                composer.p(false)
                            }
                            val titleStyle = (composer.j(na_2.a) as ma_2).f
                            val colorsLocal = AppTheme.LocalAppColors
                            ga_2.b(
                                title, null, (composer.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, null,
                                0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530
                            )
                            ga_2.b(
                                n3.c_2.u0(R.string.bipe_invite_signed_in_body, composer), null,
                                (composer.j(colorsLocal) as AppColors).textSecondary, 0L, null, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0, 0, 131066
                            )
                            val roomId = (inviteState.value as InviteUiState).roomId
                            val canOpen = (inviteState.value as InviteUiState).canOpen
                            val modifier = w2.o_2.a
                            // Open is shown only when canOpen is set and roomId is non-null.
                            // Either one missing hides the button.
                            if (canOpen && roomId != null) {
                                composer.a0(1520712517)
                                val changedOpen = composer.f(onOpenRoom) or composer.f(roomId)
                                var open = composer.O()
                                if (changedOpen || open === empty) {
                                    open = CallbackWithValue(onOpenRoom, roomId, 3)
                                    composer.k0(open)
                                }
                                app.compose.AppButtons.primary(
                                    open as xe.a_2, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false,
                                    null, InviteComposables.openRoomLabel, composer, 24624, 12
                                )
                            } else {
                                composer.a0(1515939912)
                            }
                            composer.p(false)
                            // Done is keyed on the inviteState holder itself, not its value, so a
                            // new UI state alone does not rebuild it.
                            val changedDone = composer.f(onDone) or composer.h(viewModel) or composer.f(inviteState)
                            var done = composer.O()
                            if (changedDone || done === empty) {
                                done = ActionLambda(onDone, viewModel, inviteState, 17, false)
                                composer.k0(done)
                            }
                            app.compose.AppButtons.secondary(
                                done as xe.a_2, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), false, null,
                                InviteComposables.doneLabel, composer, 24624, 12
                            )
                            composer.p(false)
                        }
                    } else {
                        // The loading spinner takes its colour from AppTheme.LocalAppColors, not
                        // from a capture.
                        composer.a0(-1474986056)
                        m7_2.b(null, (composer.j(AppTheme.LocalAppColors) as AppColors).accent, 0.0f, 0L, 0, composer, 0, 29)
                        composer.p(false)
                    }
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            6 -> return timelineHeaderContent(arg1, arg2, arg3)
            7 -> return reportSheetContent(arg1, arg2, arg3)
            8 -> return optionsMenuContent(arg1, arg2, arg3)
            9 -> return statusMenuContent(arg1, arg2, arg3)
            // Claim-proof list item. Like kind 11, it hands its title and body to
            // AppScreens.ClaimSection.
            10 -> {
                val colors = capture2 as AppColors
                val viewModel = capture3 as ClaimViewModel
                val context = capture1 as Context
                val claimValue = capture4 as String
                val launcher = capture5 as h.j_2
                val state = capture6 as k2.r2_2
                val itemScope = arg1 as androidx.compose.foundation.lazy.a_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    AppScreens.ClaimSection(
                        n3.c_2.u0(R.string.bipe_claim_proof_title, composer),
                        s2.h_2.d(-1640463054, ClaimSectionContent(colors, viewModel, context, claimValue, launcher, state), composer),
                        composer, 48
                    )
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
            // Claim-domains item, drawn by claimDomainsItem with the kind-11 slot layout.
            11 -> return claimDomainsItem(arg1, arg2, arg3)
            else -> {
                // Chat row card on a bgPrimary background. Every kind not listed above lands here,
                // so this branch needs the kind-12 slot layout.
                val colors = capture2 as AppColors
                val chat = capture1 as ChatSummary
                val repository = capture5 as ProfileRepository
                val dismissedState = capture4 as k2.a1_2
                val onClick = capture3 as xe.a_2
                val commands = capture6 as ChatCommands
                val rowScope = arg1 as i1.i1_2
                val composer = arg2 as k2.r_2
                val changed = arg3 as Int
                if (composer.R(changed and 1, (changed and 0x11) != 16)) {
                    val background = colors.bgPrimary
                    val shape = d3.j0_2.a_3
                    val boxModifier = androidx.compose.foundation.a_2.b(w2.o_2.a, background, shape)
                    val boxPolicy = i1.n_2.d(w2.c_2.M, false)
                    val compoundKey = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = w2.a_2.c(composer, boxModifier)
                    val constructor = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(boxPolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setCompoundKey = v3.j_2.g
                    if (composer.S || composer.O() != compoundKey) {
                        org.gallarel.rustcomponents.sdk.a_2.v(compoundKey, composer, compoundKey, setCompoundKey)
                    }
                    k2.b_2.D(materialized, composer, v3.j_2.d)
                    // The long-click action is rebuilt only when composer.f reports a new
                    // dismissedState holder.
                    val changedState = composer.f(dismissedState)
                    var onLongClick = composer.O()
                    if (changedState || onLongClick === k2.m_2.a) {
                        onLongClick = StateUpdateAction(dismissedState, 21)
                        composer.k0(onLongClick)
                    }
                    // onClick is passed through unwrapped, while the long click and the row
                    // content both use dismissedState.
                    ChatCards.ChatRow(
                        chat, repository, onLongClick as xe.a_2,
                        s2.h_2.d(-1561008248, ChatRowContent(chat, commands, dismissedState, 10), composer),
                        onClick, composer, 3072, 0
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
                return je.a0_2.a
            }
        }
    }

    /**
     * Timeline-header layout (kind 6): messages go in slot 1, colors in slot 2, the viewModel in
     * slot 3.
     */
    constructor(
        messages: List<*>?,
        viewModel: RoomTimelineViewModel?,
        colors: AppColors?,
        scrollIndexState: k2.r2_2?,
        loadingState: k2.r2_2?,
        reachedStartState: k2.r2_2?
    ) {
        kind = 6
        capture1 = messages
        capture3 = viewModel
        capture2 = colors
        capture4 = scrollIndexState
        capture5 = loadingState
        capture6 = reachedStartState
    }

    /**
     * Bottom-bar layout (kind 4): the account-menu callback goes in slot 3 and the badge in slot
     * 4.
     */
    constructor(
        tabsState: HomeTabsState?,
        onSelectTab: xe.c_2?,
        youTabBadge: s2.c_2?,
        youTabOverlay: xe.e_2?,
        onOpenAccountMenu: xe.a_2?,
        onSwitchAccount: xe.a_2?
    ) {
        kind = 4
        capture1 = tabsState
        capture2 = onSelectTab
        capture4 = youTabBadge
        capture5 = youTabOverlay
        capture3 = onOpenAccountMenu
        capture6 = onSwitchAccount
    }

    /**
     * Settings-row layout (kind 3): currentValue goes in slot 3 and highlightedState in slot 4.
     */
    constructor(
        icon: SettingIcon?,
        colors: AppColors?,
        highlightedState: k2.a1_2?,
        currentValue: String?,
        placeholder: String?,
        placeholderStyle: g4.n0_2?
    ) {
        kind = 3
        capture1 = icon
        capture2 = colors
        capture4 = highlightedState
        capture3 = currentValue
        capture5 = placeholder
        capture6 = placeholderStyle
    }

    /**
     * Options-menu layout (kind 8): expandedState goes in slot 4 and onSelect in slot 2.
     */
    constructor(
        seatList: SeatList?,
        expandedState: k2.a1_2?,
        onSelect: xe.c_2?,
        controller: WorkController?,
        session: WorkSession?,
        device: SeatDevice?
    ) {
        kind = 8
        capture1 = seatList
        capture4 = expandedState
        capture2 = onSelect
        capture3 = controller
        capture5 = session
        capture6 = device
    }

    /**
     * Report-sheet layout (kind 7): the report goes in slot 1, colors in slot 2, onCancel in slot
     * 3.
     */
    constructor(
        colors: AppColors?,
        report: MessageReport?,
        onReasonChange: xe.c_2?,
        onBlockChange: xe.c_2?,
        onCancel: xe.a_2?,
        onSubmit: xe.a_2?
    ) {
        kind = 7
        capture2 = colors
        capture1 = report
        capture4 = onReasonChange
        capture5 = onBlockChange
        capture3 = onCancel
        capture6 = onSubmit
    }

    /**
     * Claim-proof layout (kind 10): the context goes in slot 1 and the claim string in slot 4.
     */
    constructor(
        colors: AppColors?,
        viewModel: ClaimViewModel?,
        context: Context?,
        claimValue: String?,
        launcher: h.j_2?,
        state: k2.r2_2?
    ) {
        kind = 10
        capture2 = colors
        capture3 = viewModel
        capture1 = context
        capture4 = claimValue
        capture5 = launcher
        capture6 = state
    }

    /**
     * Chat-row layout: kind 12 is not matched by any case and reaches the else branch.
     */
    constructor(
        colors: AppColors?,
        chat: ChatSummary?,
        repository: ProfileRepository?,
        dismissedState: k2.a1_2?,
        onClick: xe.a_2?,
        commands: ChatCommands?
    ) {
        kind = 12
        capture2 = colors
        capture1 = chat
        capture5 = repository
        capture4 = dismissedState
        capture3 = onClick
        capture6 = commands
    }

    /**
     * Claim-domains layout (kind 11): the claim goes in slot 3 and busyState in slot 4.
     */
    constructor(
        colors: AppColors?,
        claim: BusinessClaim?,
        viewModel: ClaimViewModel?,
        context: Context?,
        state: k2.r2_2?,
        busyState: k2.a1_2?
    ) {
        kind = 11
        capture2 = colors
        capture3 = claim
        capture5 = viewModel
        capture1 = context
        capture6 = state
        capture4 = busyState
    }
}
