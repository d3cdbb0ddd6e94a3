/*
 * Draws several Compose screen fragments from one three-argument composable body. kind picks the
 * fragment, and six untyped capture slots hold its data and callbacks. Each secondary constructor
 * fixes a kind and decides which slot holds which value. The branch of invoke, or the private
 * helper it calls, casts those same slots back, so a slot mapping and its cast must change
 * together. Every branch gets a scope or lambda, the Composer and a changed-bits Int, and draws
 * only when shouldExecute agrees; otherwise it calls skipToGroupEnd. Drawing works on the Composer
 * directly, with callbacks cached in remembered slots, layout nodes opened and closed by hand, and
 * optional parts in replace groups that must balance.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.people

import app.actions.ActionRef
import app.actions.StateLambda
import app.actions.TextInputRef
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.dispatch2.TabGestureHandler
import app.notifications.ScreenContentLambda
import chat.bipe.app.R
import app.recovery.RecoveryActionRef
import app.recovery.RecoveryComponents
import app.recovery.RecoveryPhase
import app.recovery.RecoveryViewModel
import app.settings2.ClickAction
import app.settings2.ComposableContentLambda
import app.chat.SettingsDimens
import app.account.HomeNavBar
import app.account.SectionTab as HomeTab
import app.account.AppTabsModel.State as HomeTabsState
import app.api.PinIndicator
import app.timeline.MessageReport
import app.timeline.RoomTimelineViewModel
import app.timeline.TimelineEffect
import app.agenda.ChatRowContent
import app.agenda.StateUpdateAction
import app.dalbera.archive.ArchiveStatus as SettingIcon
import app.chat3.ChatCards
import androidx.activity.result.ActivityResultLauncher
import app.api.model.BusinessClaim
import app.chat2.AppScreens
import app.chat2.ClaimSection
import app.chat2.ClaimViewModel
import app.poll.ScreenContentLambda as ClaimSectionContent
import app.chat3.ChatCommands
import app.chat3.ChatSummary
import app.appearance.ProfileRepository
import app.dalbera.model.BipeLinks
import app.account2.BipeLinkedAccount as LinkedAccount
import app.api.model.RecoveryPurpose
import app.api.model.RecoveryStarted
import app.dalbera.ui.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ChatBubble
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Work
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.Groups
import androidx.compose.material.icons.outlined.Work
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.ComposerCalls
import app.recovery.compose
import app.timeline.blockSender
import app.timeline.failed
import app.timeline.submitting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.account.InviteComposables
import app.account.InviteResolver as InviteViewModel
import app.account.InviterState as InviteUiState
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.LocalAppColors

/**
 * Composable lambda body shared by several screens; [kind] selects which screen content is drawn
 * and the captures hold that content's state and callbacks.
 */
class ScreenLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 7 each draw one screen part; any other value,
     * including the 12 set by the chat-row constructor, falls through to the chat row; 10 and 11 are a
     * business claim's proof and domains. (Kinds 8 and 9 are moved out to ScreenLambdaKinds.kt: names that no file holds.)
     */
    @JvmField
    val kind: Int

    /**
     * The capture slots are only ever read by casting inside invoke. A null or mistyped value
     * therefore passes construction and fails only when the branch that reads it runs its cast.
     * The exceptions are slots cast to nullable types, such as the kind 3 icon and placeholder
     * style and the kind 4 badge and overlay.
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
        capture4: State<*>?,
        capture6: Any?,
        kind: Int
    ) {
        // The fourth parameter lands in capture5 and the fifth, typed State, lands in capture4, so
        // callers pass these two out of numeric order. Kinds 0, 1, 2 and 5 can only be built
        // through this constructor, because every other constructor fixes its own kind.
        this.kind = kind
        this.capture1 = capture1
        this.capture2 = capture2
        this.capture3 = capture3
        this.capture4 = capture4
        this.capture5 = capture5
        this.capture6 = capture6
    }

    /**
     * Kind 4 bottom navigation row. It always draws a chats tab, then a work tab, a groups tab or
     * neither, and last a you tab with gesture handling and an optional switch-account action.
     * Each tab is one HomeNavBar.TabItem call that gets rowScope, the whole tabsState, the tab,
     * outline and filled icons, a label resource, a badge count and onSelectTab.
     */
    private fun navigationBarContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val tabsState = capture1 as HomeTabsState
        val onSelectTab = capture2 as (HomeTab) -> Unit
        // The badge and overlay slots are cast to nullable composables, so null is accepted here
        // and handed straight to the you tab; no other tab receives them.
        val youTabBadge = capture4 as (@androidx.compose.runtime.Composable () -> Unit)?
        val youTabOverlay = capture5 as (@androidx.compose.runtime.Composable () -> Unit)?
        val onOpenAccountMenu = capture3 as () -> Unit
        val onSwitchAccount = capture6 as () -> Unit
        val rowScope = arg1 as RowScope
        val composer = arg2 as Composer
        var changed = arg3 as Int
        // Bits under mask 6 carry rowScope's change state. When the caller left them at zero, they
        // are filled here: 4 if composer.changed reports rowScope changed, else 2.
        if ((changed and 6) == 0) {
            changed = changed or if (composer.changed(rowScope)) 4 else 2
        }
        // Only when R returns false is drawing skipped and composer.skipToGroupEnd() called instead. The low
        // bit and the 0x13 pattern of changed both feed that decision.
        val shouldCompose = composer.shouldExecute((changed and 0x13) != 18, changed and 1)
        // Unit doubles as the pointerInput key below. Because it never changes between passes, the
        // key alone never restarts the you tab's input handling.
        val unit = Unit
        if (shouldCompose) {
            // The chats tab is always present, so it is drawn without a group of its own. Only the
            // optional tabs below need replace groups.
            val chatsTab = HomeTab.CONVERSAS
            // The tab icons are material's (R8 had inlined their builders and cached each vector).
            val chatsIcon = Icons.Outlined.ChatBubbleOutline
            val chatsSelectedIcon = Icons.Filled.ChatBubble
            // Example: with work mode off, groupsInChats false, 3 unread chats and 2 unread
            // groups, the chats badge is 3 and a groups tab shows 2. With groupsInChats true, the
            // chats badge is 5 and no groups tab is drawn. In work mode the chats badge is also 5,
            // and the work tab shows 0.
            val isWorkMode = tabsState.isWorkMode
            val unreadChats = tabsState.unreadChats
            val groupsInChats = tabsState.groupsInChats
            // Unread groups are counted on the chats tab when there is no separate groups tab.
            val chatsBadge = if (isWorkMode || groupsInChats) unreadChats + tabsState.unreadGroups else unreadChats
            // scopeFlags keeps only rowScope's change bits, so each TabItem learns whether the
            // scope changed. The constants or-ed in, and the trailing 1920 or 0, are fixed for
            // each call site.
            val scopeFlags = changed and 0xe
            val tabFlags = scopeFlags or 0x180
            HomeNavBar.TabItem(
                rowScope, tabsState, chatsTab, chatsIcon, chatsSelectedIcon, R.string.bipe_tab_chats, chatsBadge,
                onSelectTab, false, null, null, null, composer, tabFlags, 1920
            )
            // Exactly one group is opened on each path and closed by one endReplaceGroup, so the
            // group stack balances whichever branch runs. In work mode the work tab replaces the
            // groups tab entirely, whatever groupsInChats holds.
            if (tabsState.isWorkMode) {
                composer.startReplaceGroup(-977110175)
                val workTab = HomeTab.TRABALHO
                val workIcon = Icons.Outlined.Work
                val workSelectedIcon = Icons.Filled.Work
                HomeNavBar.TabItem(
                    rowScope, tabsState, workTab, workIcon, workSelectedIcon, R.string.bipe_tab_work, 0, onSelectTab,
                    false, null, null, null, composer, scopeFlags or 0x180180, 1920
                )
                composer.endReplaceGroup()
            } else {
                // Outside work mode, the groups tab exists only when groups are not folded into
                // chats. The else branch opens an empty group so that the shared endReplaceGroup
                // below still has a partner.
                if (!groupsInChats) {
                    composer.startReplaceGroup(-976887719)
                    val groupsTab = HomeTab.GRUPOS
                    val groupsIcon = Icons.Outlined.Groups
                    val groupsSelectedIcon = Icons.Filled.Groups
                    HomeNavBar.TabItem(
                        rowScope, tabsState, groupsTab, groupsIcon, groupsSelectedIcon, R.string.bipe_tab_groups,
                        tabsState.unreadGroups, onSelectTab, false, null, null, null, composer, tabFlags, 1920
                    )
                } else {
                    composer.startReplaceGroup(-980783458)
                }
                composer.endReplaceGroup()
            }
            // The you tab is unconditional and always comes last among the tabs. It is the only
            // tab that can receive a true dot flag, the badge and overlay, and a non-null
            // modifier.
            val youTab = HomeTab.VOCE
            val youIcon = Icons.Outlined.AccountCircle
            val youSelectedIcon = Icons.Filled.AccountCircle
            val showDot = tabsState.profileAttention
            // Both callbacks are wrapped in rememberUpdatedState holders. The remembered gesture
            // handler reads the newest lambdas through these holders, so it does not need
            // rebuilding each time the caller passes fresh lambdas.
            val openMenuState = composer.compose { rememberUpdatedState(onOpenAccountMenu) }
            val switchAccountState = composer.compose { rememberUpdatedState(onSwitchAccount) }
            val changedHandlers = composer.changed(switchAccountState) or composer.changed(openMenuState)
            // The stored handler is reused across recompositions. It is rebuilt and stored with k0
            // only when composer.changed reports a changed holder, or when the slot still holds the
            // Composer.Empty marker.
            var gestureHandler = composer.rememberedValue()
            if (changedHandlers || gestureHandler === Composer.Empty) {
                gestureHandler = TabGestureHandler(3, switchAccountState, openMenuState)
                composer.updateRememberedValue(gestureHandler)
            }
            val handler = gestureHandler as PointerInputEventHandler
            // The gesture modifier is attached only to the you tab. The chats, work and groups
            // tabs all get null modifiers.
            val youModifier = Modifier.pointerInput(unit, handler)
            // The account switch action is only exposed when there is more than one account.
            val switchAccountLabel: String?
            if (tabsState.accounts.size > 1) {
                // Example: with two accounts in tabsState.accounts, the label is resolved here.
                // With one or zero accounts, the else branch runs, where an empty group keeps the
                // groups balanced and the label stays null.
                composer.startReplaceGroup(107058421)
                switchAccountLabel = ComposerCalls.stringResource(R.string.bipe_a11y_switch_account, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-976103079)
                composer.endReplaceGroup()
                switchAccountLabel = null
            }
            // A non-null label adds a semantics click action, named by that label, that calls
            // onSwitchAccount directly, on top of the gesture modifier. A null label leaves only
            // the gesture modifier.
            HomeNavBar.TabItem(
                rowScope, tabsState, youTab, youIcon, youSelectedIcon, R.string.bipe_tab_you, 0, onSelectTab, showDot,
                youTabBadge, youTabOverlay,
                if (switchAccountLabel != null) youModifier.semantics(false, ClickAction(switchAccountLabel, onSwitchAccount, 1) as SemanticsPropertyReceiver.() -> Unit) else youModifier,
                composer, scopeFlags or 0x180180, 0
            )
            // The drawing path returns here, so the skipToGroupEnd below is reached only when
            // shouldExecute declined to draw.
            return unit
        }
        composer.skipToGroupEnd()
        return unit
    }

    /**
     * Kind 6 header item for a room timeline. It launches a remembered timeline effect keyed by
     * message count and scroll index, then shows a loading-history line or a 1dp spacer. Reading
     * the captured State holders through value during composition makes this body recompose when
     * they change.
     */
    private fun timelineHeaderContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val messages = capture1 as List<*>
        val viewModel = capture3 as RoomTimelineViewModel
        val colors = capture2 as AppColors
        val scrollIndexState = capture4 as State<*>
        val loadingState = capture5 as State<*>
        val reachedStartState = capture6 as State<*>
        val itemScope = arg1 as LazyItemScope
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val messageCount: Int = messages.size
            val scrollIndex: Int = (scrollIndexState.value as Number).toInt()
            // LaunchedEffect cancels its running coroutine and starts the effect again whenever
            // messageCount or scrollIndex differs from the previous pass. For example, a scroll
            // from index 4 to 5 restarts it even though the remembered effect object is kept.
            val changedViewModel = composer.changedInstance(viewModel)
            // The effect object is rebuilt only when composer.changedInstance reports a different viewModel or
            // the slot is still empty. A new message count or scroll index alone does not replace
            // it.
            var effect = composer.rememberedValue()
            if (changedViewModel || effect === Composer.Empty) {
                effect = TimelineEffect(viewModel, null, 1)
                composer.updateRememberedValue(effect)
            }
            // messageCount and scrollIndex are handed to LaunchedEffect along with the effect, and both
            // are read fresh on every pass.
            composer.compose { LaunchedEffect(messageCount, scrollIndex, effect as suspend CoroutineScope.() -> Unit) }
            val loading = loadingState.value as Boolean
            val modifier = Modifier
            // Example: loading true with reachedStart false shows the text. Loading true with
            // reachedStart true, or loading false, shows only the spacer.
            if (loading && !(reachedStartState.value as Boolean)) {
                composer.startReplaceGroup(2044181826)
                val text = ComposerCalls.stringResource(R.string.bipe_app_timeline_loading_history, composer)
                val style = (composer.consume(LocalTypography) as Typography).bodySmall
                val color = colors.textSecondary
                composer.compose {
                    Text(
                        text,
                        modifier.fillMaxWidth().padding(vertical = 8.dp),
                        color, textAlign = TextAlign.Center, style = style
                    )
                }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(2044618802)
                // The other branch still emits a 1dp spacer, so the header item is never left
                // without content.
                ComposerCalls.spacer(composer, modifier.size(1.dp))
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 7 sheet body for reporting a message, built as one column node. It holds a title, a
     * multi-line reason field, explanatory text, a row with the block-sender switch, an optional
     * error line and an end-aligned actions row. Field values come from report, and edits only go
     * out through the captured callbacks, so the caller must supply a new report before a change
     * shows.
     */
    private fun reportSheetContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val colors = capture2 as AppColors
        val accent = colors.accent
        val report = capture1 as MessageReport
        val onReasonChange = capture4 as (String) -> Unit
        val onBlockChange = capture5 as (Boolean) -> Unit
        val onCancel = capture3 as () -> Unit
        val onSubmit = capture6 as () -> Unit
        val columnScope = arg1 as ColumnScope
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val modifier = Modifier
            val paddedModifier = modifier.fillMaxWidth().padding(horizontal = 20.dp)
            // 24 serves two purposes: the column's bottom padding and the submit spinner's size.
            // 12 is both the gap between column children and the reason field's corner radius and
            // inner padding.
            val largeSpacing = 24f
            val contentModifier = paddedModifier.padding(bottom = largeSpacing.dp)
            // The message-report test tag covers the whole column, so UI tests can find the sheet
            // as one node.
            val taggedModifier = contentModifier.testTag("message-report")
            val spacing = 12f
            val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.Start) }
            // The composite key, the local map and the materialized modifier are all computed
            // before the node is opened, then written into it by the setters that follow.
            val compoundKey = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(taggedModifier)
            val constructor = ComposeUiNode.Constructor
            // Every node setter and the compound-key write below must run after startReusableNode and
            // before the matching endNode. Moving them outside the node applies them to the wrong node.
            composer.startReusableNode()
            // On first composition inserting is true and a fresh node is built from the
            // constructor. On later passes the node already at this position is reused, and
            // Updater.set only reapplies values that differ from the stored ones.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
            val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
            // The compound key is written only while composer.inserting is set or when the stored value
            // differs. This avoids a write on every recomposition.
            if (composer.inserting || composer.rememberedValue() != compoundKey) {
                composer.updateRememberedValue(compoundKey)
                composer.apply(compoundKey, setCompoundKey)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(materialized, setModifier)
            // Title, reason field and body text are direct children of the column node opened
            // above, so the 12dp spacing separates each of them.
            val title = ComposerCalls.stringResource(R.string.bipe_app_message_action_report, composer)
            val typography = LocalTypography
            val titleStyle = (composer.consume(typography) as Typography).titleMedium
            composer.compose { Text(title, color = colors.textPrimary, style = titleStyle) }
            val reasonLabel = ComposerCalls.stringResource(R.string.bipe_report_message_reason, composer)
            val reason = report.reason
            val reasonStyle = (composer.consume(typography) as Typography).bodyLarge.copy(color = colors.textPrimary)
            val cursorBrush = SolidColor(accent)
            // The decoration is a composableLambda under a fixed key, holding the report, colors
            // and the resolved reasonLabel. The text field calls it with the inner field and the
            // composer current at that moment, passing 0 as its change bits.
            val decoration = composableLambda(composer, 484598200, true, ScreenContentLambda(report, colors, reasonLabel, 17))
            composer.compose {
                // minLines 3 and maxLines 6 bound the field's height. A one-line reason still
                // takes three lines of space, and a ten-line reason shows six lines.
                BasicTextField(
                    reason, onReasonChange,
                    modifier.fillMaxWidth().background(colors.bgSecondary, RoundedCornerShape(spacing.dp)).padding(spacing.dp),
                    textStyle = reasonStyle, maxLines = 6, minLines = 3, cursorBrush = cursorBrush,
                    decorationBox = { field -> decoration.invoke(field, androidx.compose.runtime.currentComposer, 0) },
                )
            }
            val body = ComposerCalls.stringResource(R.string.bipe_report_message_body, composer)
            val bodyStyle = (composer.consume(typography) as Typography).bodySmall
            composer.compose { Text(body, color = colors.textSecondary, style = bodyStyle) }
            val centerVertically = Alignment.CenterVertically
            // The block row is a second node nested inside the column. It holds the label and the
            // switch, and its modifier is the bare Modifier.
            val blockRowPolicy = composer.compose { rowMeasurePolicy(Arrangement.Start, centerVertically) }
            val blockRowKey = composer.compositeKeyHashCode.hashCode()
            val blockRowLocalMap = composer.currentCompositionLocalMap
            val blockRowModifier = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(blockRowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(blockRowLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != blockRowKey) {
                composer.updateRememberedValue(blockRowKey)
                composer.apply(blockRowKey, setCompoundKey)
            }
            Updater<ComposeUiNode>(composer).set(blockRowModifier, setModifier)
            val blockLabel = ComposerCalls.stringResource(R.string.bipe_action_block_person, composer)
            val blockStyle = (composer.consume(typography) as Typography).bodyLarge
            val blockColor = colors.textPrimary
            composer.compose {
                // The label's weight of 1 lets it take the row space the switch leaves. The switch
                // shows report.blockSender, reports toggles only through onBlockChange, and uses
                // onAccent and accent for its checked thumb and track.
                Text(blockLabel, with(RowScopeInstance) { Modifier.weight(1.0f) }, blockColor, style = blockStyle)
                Switch(report.blockSender, onBlockChange, colors = SwitchDefaults.colors(checkedThumbColor = colors.onAccent, checkedTrackColor = accent))
            }
            // This endNode closes the block row. The error text after it belongs to the outer
            // column, not the row.
            composer.endNode()
            // The error line is shown only when report.failed is set. Otherwise an empty group
            // keeps the endReplaceGroup below balanced.
            if (report.failed) {
                composer.startReplaceGroup(651616359)
                val errorText = ComposerCalls.stringResource(R.string.bipe_app_report_error, composer)
                val errorStyle = (composer.consume(typography) as Typography).bodyMedium
                // The error line uses colors.error with bodyMedium and sits in the column between
                // the block row and the actions.
                composer.compose { Text(errorText, color = colors.error, style = errorStyle) }
            } else {
                composer.startReplaceGroup(634207751)
            }
            composer.endReplaceGroup()
            // The actions row spans the full width and is end-aligned, so cancel and the submit
            // slot sit together at the row's end.
            val actionsModifier = modifier.fillMaxWidth()
            val actionsPolicy = composer.compose { rowMeasurePolicy(Arrangement.End, centerVertically) }
            val actionsKey = composer.compositeKeyHashCode.hashCode()
            val actionsLocalMap = composer.currentCompositionLocalMap
            val actionsMaterialized = composer.materialize(actionsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(actionsPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(actionsLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != actionsKey) {
                composer.updateRememberedValue(actionsKey)
                composer.apply(actionsKey, setCompoundKey)
            }
            Updater<ComposeUiNode>(composer).set(actionsMaterialized, setModifier)
            // Cancel is drawn in every state and calls onCancel directly. Its label is a separate
            // composableLambda built from colors under its own key.
            ComposerCalls.textButton(onCancel, null, false, null, null, null, composableLambda(composer, 1192338067, true, ComposableContentLambda(colors, 11)), composer, 805306368, 510)
            // While report.submitting is true, a 24dp spinner with 8dp start padding replaces the
            // submit button, so submit is not offered again until submitting clears.
            if (report.submitting) {
                composer.startReplaceGroup(-1467385279)
                val progressColor = colors.accent
                composer.compose { CircularProgressIndicator(modifier.size(largeSpacing.dp).padding(start = 8.dp), progressColor) }
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1467253994)
                // Submit calls onSubmit directly, with no remembered wrapper. Its label comes from
                // colors through its own keyed lambda.
                ComposerCalls.textButton(onSubmit, null, false, null, null, null, composableLambda(composer, 1234268727, true, ComposableContentLambda(colors, 12)), composer, 805306368, 510)
                composer.endReplaceGroup()
            }
            // The first endNode closes the actions row and the second closes the outer column.
            // Both must stay last, in this order.
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Invite result body (kind 5: InviteSignedInContent's, whose six parameters are its captures), chosen by the
     * ordinal of the phase in InviteUiState. Reordering that enum changes what each phase shows.
     */
    private fun inviteResultContent(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val onOpenRoom = capture1 as (String) -> Unit
        val onDone = capture2 as (String) -> Unit
        val viewModel = capture3 as InviteViewModel
        val inviteState = capture4 as State<*>
        val scope = capture5 as CoroutineScope
        val onRetry = capture6 as (String) -> Unit
        val columnScope = arg1 as ColumnScope
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // App colours come from LocalAppColors here rather than from a capture, unlike every
            // other branch.
            val colors = composer.consume(LocalAppColors)
            // Example: ordinal 0 shows a spinner, 1 the signed-in invite content, 2 the
            // no-longer-valid text, and 3 the network error with a retry button. Any ordinal above
            // 3 throws NoWhenBranchMatchedException before any group is opened.
            val ordinal = (inviteState.value as InviteUiState).phase.ordinal
            if (ordinal != 0) {
                val empty = Composer.Empty
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(1521474311)
                        val networkError = ComposerCalls.stringResource(R.string.bipe_error_network, composer)
                        composer.compose { Text(networkError, color = colors.textPrimary) }
                        // The retry action is rebuilt when the scope, the viewModel or
                        // onRetry changes. It checks the invite again; an existing direct chat with the inviter opens.
                        val changedRetry = composer.changedInstance(scope) or composer.changedInstance(viewModel) or composer.changed(onRetry)
                        var retry = composer.rememberedValue()
                        if (changedRetry || retry === empty) {
                            // The retry launches in the captured scope, so it can outlive this
                            // pass. findDmRoomId is called inside that coroutine, and onRetry runs
                            // only with a non-null result; a null result ends the retry without
                            // any call.
                            val action = { scope.launch { viewModel.findDmRoomId()?.let(onRetry) }; Unit }
                            composer.updateRememberedValue(action)
                            retry = action
                        }
                        composer.compose { PrimaryButton(retry as () -> Unit, content = InviteComposables.retryLabel) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1474945607)
                        // Ordinal 2 shows only the no-longer-valid text, with no button to act on
                        // it.
                        val notValid = ComposerCalls.stringResource(R.string.bipe_invite_no_longer_valid, composer)
                        composer.compose { Text(notValid, color = colors.textPrimary) }
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.startReplaceGroup(1520215773)
                    val inviterName = (inviteState.value as InviteUiState).inviterName
                    // A missing inviterName falls back to the anonymous title.
                    val title = if (inviterName == null) {
                        ComposerCalls.stringResource(R.string.bipe_invite_signed_in_title_anonymous, composer)
                    } else {
                        // The named title passes inviterName as the string resource's formatting
                        // argument.
                        composer.compose { stringResource(R.string.bipe_invite_signed_in_title, inviterName) }
                    }
                    val titleStyle = (composer.consume(LocalTypography) as Typography).headlineSmall
                    // The title uses headlineSmall in textPrimary, and the body below uses the
                    // default style in textSecondary.
                    composer.compose { Text(title, color = colors.textPrimary, style = titleStyle) }
                    val body = ComposerCalls.stringResource(R.string.bipe_invite_signed_in_body, composer)
                    composer.compose { Text(body, color = colors.textSecondary) }
                    // The first commit names these two a room id and canOpen: the inviter's handle, and whether
                    // the inviter can be written to (not already one of the accounts).
                    val roomId = (inviteState.value as InviteUiState).inviterHandle
                    val canOpen = (inviteState.value as InviteUiState).canChat
                    // Example: canChat true with a non-null handle shows the open button. canChat
                    // false, or a null handle, opens an empty group and shows nothing.
                    if (canOpen && roomId != null) {
                        composer.startReplaceGroup(1520712517)
                        val changedOpen = composer.changed(onOpenRoom) or composer.changed(roomId)
                        var open = composer.rememberedValue()
                        if (changedOpen || open === empty) {
                            // The click lambda captures roomId as read on this pass. A newer
                            // handle only reaches the button after composer.changed(roomId)
                            // triggers a rebuild.
                            open = { onOpenRoom(roomId) }
                            composer.updateRememberedValue(open)
                        }
                        composer.compose { PrimaryButton(open as () -> Unit, Modifier.fillMaxWidth(), content = InviteComposables.openRoomLabel) }
                    } else {
                        composer.startReplaceGroup(1515939912)
                    }
                    composer.endReplaceGroup()
                    // Done is keyed on the inviteState holder itself, not its value, so a
                    // new UI state alone does not rebuild it. It starts a new account from the invite's code.
                    val changedDone = composer.changed(onDone) or composer.changedInstance(viewModel) or composer.changed(inviteState)
                    var done = composer.rememberedValue()
                    if (changedDone || done === empty) {
                        // viewModel.userId is read when Done is clicked, not when the lambda is
                        // built, so a userId that changes afterwards is still the one passed to
                        // onDone.
                        done = { onDone(viewModel.userId) }
                        composer.updateRememberedValue(done)
                    }
                    // Done is shown for ordinal 1 whether or not the open button appears, and it
                    // is the only action in the signed-in content that can be pressed in every
                    // case.
                    composer.compose { SecondaryButton(done as () -> Unit, Modifier.fillMaxWidth(), content = InviteComposables.doneLabel) }
                    composer.endReplaceGroup()
                }
            } else {
                // Ordinal 0 draws only a spinner in the accent colour, with no text.
                composer.startReplaceGroup(-1474986056)
                composer.compose { CircularProgressIndicator(color = colors.accent) }
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Kind 11 lazy-list item. It draws a claim section titled with the domains string, whose body
     * is a composableLambda under a fixed key built from colors, claim, viewModel, context, state
     * and busyState, in that order.
     */
    private fun claimDomainsItem(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val colors = capture2 as AppColors
        val claim = capture3 as BusinessClaim
        val viewModel = capture5 as ClaimViewModel
        val context = capture1 as Context
        val state = capture6 as State<*>
        val busyState = capture4 as MutableState<*>
        val itemScope = arg1 as LazyItemScope
        val composer = arg2 as Composer
        val changed = arg3 as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            AppScreens.ClaimSection(
                ComposerCalls.stringResource(R.string.bipe_claim_domains_title, composer),
                composableLambda(composer, -1821447653, true, ClaimSectionContent(colors, claim, viewModel, context, state, busyState)),
                composer, 48
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind. Kinds 0 to 3 and 10 are drawn inline, 4 to 7 and 11 go to private
     * helpers, and every other value draws the chat row. The cast of arg1 differs by branch
     * (ColumnScope, RowScope, LazyItemScope or a composable lambda), so an instance only works
     * when its caller supplies the matching first argument.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        when (kind) {
            // Kind 0 public profile section. It shows the profile card when a permalink exists, a
            // needs-handle prompt with a choose-handle button once loaded, and a centred spinner
            // before that.
            0 -> {
                val context = capture1 as Context
                val colors = capture2 as AppColors
                val onChooseHandle = capture3 as () -> Unit
                val handleState: State<*> = capture4 as MutableState<*>
                val detailsVisibleState = capture5 as MutableState<*>
                val loadedState: State<*> = capture6 as MutableState<*>
                val columnScope = arg1 as ColumnScope
                val composer = arg2 as Composer
                var changed = arg3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(columnScope)) 4 else 2
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    val handle = handleState.value as String?
                    val profileUrl: String?
                    if (handle != null) {
                        // A null handle skips the lookup. buildPermalink may also return null,
                        // and both cases lead to the same non-URL branches.
                        profileUrl = BipeLinks.buildPermalink(handle)
                    } else {
                        profileUrl = null
                    }
                    // Example: a null handle with loaded true gives the prompt, and a null handle
                    // with loaded false gives the spinner. A handle whose permalink is non-null
                    // gives the card whatever loadedState holds.
                    if (profileUrl != null) {
                        composer.startReplaceGroup(-156280646)
                        val detailsVisible = detailsVisibleState.value as Boolean
                        val changedShare = composer.changedInstance(context) or composer.changed(profileUrl)
                        // The three remembered actions come from consecutive slots in a fixed
                        // order: share, copy, toggle. Adding a rememberedValue call between them
                        // on only one path would hand each action the wrong slot.
                        var shareAction = composer.rememberedValue()
                        val empty = Composer.Empty
                        // Share (variant 0) and copy (variant 1) are separate cached actions. Both are
                        // rebuilt when the context or the URL changes.
                        if (changedShare || shareAction === empty) {
                            shareAction = ProfileLinkAction(0, context, profileUrl)
                            composer.updateRememberedValue(shareAction)
                        }
                        val onShare = shareAction as () -> Unit
                        val changedCopy = composer.changedInstance(context) or composer.changed(profileUrl)
                        var copyAction = composer.rememberedValue()
                        if (changedCopy || copyAction === empty) {
                            copyAction = ProfileLinkAction(1, context, profileUrl)
                            composer.updateRememberedValue(copyAction)
                        }
                        val onCopy = copyAction as () -> Unit
                        var toggleAction = composer.rememberedValue()
                        // The toggle is never rebuilt, since only an empty slot creates it. It
                        // therefore keeps the detailsVisibleState holder it first saw for as long
                        // as the slot lives.
                        if (toggleAction === empty) {
                            toggleAction = StateLambda(detailsVisibleState, 13)
                            composer.updateRememberedValue(toggleAction)
                        }
                        // The card gets columnScope's change bits, the visibility flag read above,
                        // and the share, copy and toggle actions as () -> Unit.
                        PeopleScreens.PublicProfileCard(
                            columnScope, profileUrl, detailsVisible, onShare, onCopy, toggleAction as () -> Unit,
                            composer, (changed and 0xe) or 0x30000
                        )
                        composer.endReplaceGroup()
                    } else if (loadedState.value as Boolean) {
                        composer.startReplaceGroup(-549102994)
                        val needsHandle = ComposerCalls.stringResource(R.string.bipe_public_profile_needs_handle, composer)
                        composer.compose { Text(needsHandle, color = colors.textSecondary) }
                        // The choose-handle button calls onChooseHandle directly, with no
                        // remembered wrapper, under a label lambda taken from PeopleScreens.
                        ComposerCalls.textButton(onChooseHandle, null, false, null, null, null, PeopleScreens.chooseHandleLabel, composer, 805306368, 510)
                        composer.endReplaceGroup()
                    } else {
                        // Loading state: a full-width box with 48 padding and a centred spinner.
                        // The node opened by startReusableNode is closed by the endNode before the
                        // group's endReplaceGroup.
                        composer.startReplaceGroup(-156252269)
                        val boxModifier = Modifier.fillMaxWidth().padding(48.dp)
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                        val compoundKey = composer.compositeKeyHashCode.hashCode()
                        val localMap = composer.currentCompositionLocalMap
                        val materialized = composer.materialize(boxModifier)
                        val constructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKey) {
                            composer.updateRememberedValue(compoundKey)
                            composer.apply(compoundKey, setCompoundKey)
                        }
                        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                        composer.compose { CircularProgressIndicator(color = colors.accent) }
                        composer.endNode()
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 1 recovery status body, driven by phaseState's ordinal. Ordinals 0 and 1 give a
            // waiting message plus, in the CLAIMING phase, a spinner row; 2 gives a ready message;
            // 3 cancelled; 4 invalid; 5 a network error with retry. A null recoveryState only
            // suppresses the waiting message.
            1 -> {
                val context = capture1 as Context
                val colors = capture2 as AppColors
                val viewModel = capture3 as RecoveryViewModel
                val recoveryState = capture4 as State<*>
                val phaseState = capture5 as State<*>
                val linkedAccountState = capture6 as State<*>
                val columnScope = arg1 as ColumnScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val started = recoveryState.value as RecoveryStarted?
                    val ordinal = (phaseState.value as RecoveryPhase).ordinal
                    if (ordinal != 0 && ordinal != 1) {
                        val empty = Composer.Empty
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    if (ordinal != 5) {
                                        // Only an ordinal above 5 reaches here. An empty group is
                                        // opened and closed first, then
                                        // NoWhenBranchMatchedException is thrown.
                                        composer.startReplaceGroup(-912608787)
                                        composer.endReplaceGroup()
                                        throw NoWhenBranchMatchedException()
                                    }
                                    composer.startReplaceGroup(1776329697)
                                    // The network error goes through StatusText with true. The
                                    // retry calls viewModel's pollNow through a cached reference
                                    // that is rebuilt only when changedInstance reports a new
                                    // viewModel.
                                    RecoveryComponents.StatusText(ComposerCalls.stringResource(R.string.bipe_error_network, composer), true, composer, 48, 0)
                                    val label = ComposerCalls.stringResource(R.string.bipe_app_retry, composer)
                                    val changedViewModel = composer.changedInstance(viewModel)
                                    var pollNow = composer.rememberedValue()
                                    if (changedViewModel || pollNow === empty) {
                                        val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "pollNow", "pollNow()V", 0, 0, 6)
                                        composer.updateRememberedValue(reference)
                                        pollNow = reference
                                    }
                                    RecoveryComponents.PrimaryButton(label, false, pollNow as () -> Unit, composer, 0, 2)
                                    composer.endReplaceGroup()
                                } else {
                                    // Ordinal 4 here and ordinal 3 below draw the same layout, a
                                    // text and then a continue button bound to startOver, and
                                    // differ only in the message string.
                                    composer.startReplaceGroup(1776057703)
                                    screenText(
                                        ComposerCalls.stringResource(R.string.bipe_error_recovery_invalid, composer), null, colors.textPrimary,
                                        0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                    )
                                    val label = ComposerCalls.stringResource(R.string.bipe_action_continue, composer)
                                    val changedViewModel = composer.changedInstance(viewModel)
                                    var startOver = composer.rememberedValue()
                                    if (changedViewModel || startOver === empty) {
                                        val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 5)
                                        composer.updateRememberedValue(reference)
                                        startOver = reference
                                    }
                                    RecoveryComponents.PrimaryButton(label, false, startOver as () -> Unit, composer, 0, 2)
                                    composer.endReplaceGroup()
                                }
                            } else {
                                composer.startReplaceGroup(1775787755)
                                screenText(
                                    ComposerCalls.stringResource(R.string.bipe_recovery_cancelled, composer), null, colors.textPrimary,
                                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                val label = ComposerCalls.stringResource(R.string.bipe_action_continue, composer)
                                val changedViewModel = composer.changedInstance(viewModel)
                                var startOver = composer.rememberedValue()
                                if (changedViewModel || startOver === empty) {
                                    val reference = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 4)
                                    composer.updateRememberedValue(reference)
                                    startOver = reference
                                }
                                RecoveryComponents.PrimaryButton(label, false, startOver as () -> Unit, composer, 0, 2)
                                composer.endReplaceGroup()
                            }
                        } else {
                            composer.startReplaceGroup(-912566382)
                            // Example: a started recovery whose purpose is PIN_RESET shows the
                            // PIN-ready text and a continue button. Any other purpose, or a null
                            // started, shows the ready text and a history note with no button.
                            if (started?.purpose == RecoveryPurpose.PIN_RESET) {
                                composer.startReplaceGroup(1775255051)
                                screenText(
                                    ComposerCalls.stringResource(R.string.bipe_recovery_pin_ready, composer), null, colors.textPrimary,
                                    0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                val label = ComposerCalls.stringResource(R.string.bipe_action_continue, composer)
                                val changedViewModel = composer.changedInstance(viewModel)
                                var startOver = composer.rememberedValue()
                                if (changedViewModel || startOver === empty) {
                                    startOver = RecoveryActionRef(0, viewModel, RecoveryViewModel::class.java, "startOver", "startOver()V", 0, 0, 3)
                                    composer.updateRememberedValue(startOver)
                                }
                                RecoveryComponents.PrimaryButton(label, false, startOver as () -> Unit, composer, 0, 2)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(1775477507)
                                screenText(
                                    ComposerCalls.stringResource(R.string.bipe_recovery_ready, composer), null, colors.textPrimary, 0L,
                                    null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                                )
                                // The note switches to the linked-history string when
                                // linkedAccountState holds a non-null account, and uses the plain
                                // history note otherwise. It goes to StatusText with false.
                                RecoveryComponents.StatusText(
                                    ComposerCalls.stringResource(
                                        if (linkedAccountState.value as LinkedAccount? != null) R.string.bipe_recovery_linked_history
                                        else R.string.bipe_recovery_history_note,
                                        composer
                                    ),
                                    false, composer, 0, 2
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(1773961173)
                        if (started != null) {
                            composer.startReplaceGroup(1773980610)
                            // readyAt is converted to epoch milliseconds and formatted by
                            // DateUtils.formatDateTime with the captured context and the given
                            // flags. The result is then inserted into the chosen body string.
                            val readyAt = DateUtils.formatDateTime(context, started.readyAt.toEpochMilli(), 65553)
                            // Example: PIN_RESET picks the PIN waiting body whatever the linked
                            // account holds. For other purposes, a linked account picks the linked
                            // wait text, and no linked account picks the plain waiting body.
                            val bodyRes = if (started.purpose == RecoveryPurpose.PIN_RESET) R.string.bipe_recovery_waiting_pin_body
                            else if (linkedAccountState.value as LinkedAccount? != null) R.string.bipe_recovery_linked_wait
                            else R.string.bipe_recovery_waiting_body
                            screenText(
                                composer.compose { stringResource(bodyRes, readyAt) }, null, colors.textPrimary, 0L, null,
                                null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                            )
                        } else {
                            composer.startReplaceGroup(1755949956)
                        }
                        composer.endReplaceGroup()
                        // The spinner row appears only in the CLAIMING phase and follows the
                        // waiting text. Its row node is closed by endNode before the two groups
                        // after it are closed.
                        if (phaseState.value as RecoveryPhase == RecoveryPhase.CLAIMING) {
                            composer.startReplaceGroup(1774742032)
                            // The row places a 20dp spinner with a 2dp stroke and the loading text
                            // 8dp apart, both vertically centred.
                            val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(8f.dp), Alignment.CenterVertically) }
                            val compoundKey = composer.compositeKeyHashCode.hashCode()
                            val localMap = composer.currentCompositionLocalMap
                            val modifier = Modifier
                            val materialized = composer.materialize(modifier)
                            val constructor = ComposeUiNode.Constructor
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                            val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
                            if (composer.inserting || composer.rememberedValue() != compoundKey) {
                                composer.updateRememberedValue(compoundKey)
                                composer.apply(compoundKey, setCompoundKey)
                            }
                            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                            val accent = colors.accent
                            composer.compose { CircularProgressIndicator(modifier.size(20.dp), accent, 2.dp) }
                            screenText(
                                ComposerCalls.stringResource(R.string.bipe_app_start_loading, composer), null, colors.textSecondary, 0L,
                                null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066
                            )
                            composer.endNode()
                        } else {
                            composer.startReplaceGroup(1755949956)
                        }
                        // The first close ends the CLAIMING group or its empty twin, and the
                        // second ends the group opened for ordinals 0 and 1.
                        composer.endReplaceGroup()
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 2 recovery form. It has email, password and PIN fields bound to viewModel edit
            // methods, PIN dots above the PIN field, an optional error, a continue button, and a
            // loading indicator while submitting.
            2 -> {
                val viewModel = capture1 as RecoveryViewModel
                val emailState = capture2 as State<*>
                val passwordState = capture3 as State<*>
                val pinState = capture4 as State<*>
                val errorState = capture5 as State<*>
                val submittingState = capture6 as State<*>
                val columnScope = arg1 as ColumnScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val email = emailState.value as String
                    // Each edit callback is a cached reference to one viewModel method, rebuilt
                    // only when changedInstance reports a new viewModel. The slots are read in a
                    // fixed order: email, password, PIN, then submit.
                    val changedEmail = composer.changedInstance(viewModel)
                    var onEmailChange = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (changedEmail || onEmailChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaEmail", "editBetaEmail(Ljava/lang/String;)V", 0, 0, 20)
                        composer.updateRememberedValue(reference)
                        onEmailChange = reference
                    }
                    // Autocorrect is off for email and password. The PIN field sets only a numeric
                    // password keyboard.
                    val emailOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Email)
                    val modifier = Modifier
                    val emailModifier = modifier.fillMaxWidth()
                    composer.compose {
                        OutlinedTextField(email, onEmailChange as (String) -> Unit, emailModifier, label = RecoveryComponents.emailLabel, keyboardOptions = emailOptions, singleLine = true)
                    }
                    val password = passwordState.value as String
                    val changedPassword = composer.changedInstance(viewModel)
                    var onPasswordChange = composer.rememberedValue()
                    if (changedPassword || onPasswordChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaPassword", "editBetaPassword(Ljava/lang/String;)V", 0, 0, 21)
                        composer.updateRememberedValue(reference)
                        onPasswordChange = reference
                    }
                    // The transformation masks only what is displayed. passwordState and pinState
                    // still hold the plain text typed.
                    val passwordTransformation = PasswordVisualTransformation()
                    val passwordOptions = KeyboardOptions(autoCorrectEnabled = false, keyboardType = KeyboardType.Password)
                    val passwordModifier = modifier.fillMaxWidth()
                    composer.compose {
                        OutlinedTextField(
                            password, onPasswordChange as (String) -> Unit, passwordModifier, label = RecoveryComponents.passwordLabel,
                            visualTransformation = passwordTransformation, keyboardOptions = passwordOptions, singleLine = true,
                        )
                    }
                    // Dots gets the PIN's length as read from pinState; for example, a PIN of 1234
                    // gives 4.
                    PinIndicator.Dots((pinState.value as String).length, false, composer, 0, 2)
                    val pin = pinState.value as String
                    val changedPin = composer.changedInstance(viewModel)
                    var onPinChange = composer.rememberedValue()
                    if (changedPin || onPinChange === empty) {
                        val reference = TextInputRef(1, viewModel, RecoveryViewModel::class.java, "editBetaPin", "editBetaPin(Ljava/lang/String;)V", 0, 0, 22)
                        composer.updateRememberedValue(reference)
                        onPinChange = reference
                    }
                    val pinTransformation = PasswordVisualTransformation()
                    val pinOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    val pinModifier = modifier.fillMaxWidth()
                    composer.compose {
                        OutlinedTextField(
                            pin, onPinChange as (String) -> Unit, pinModifier, label = RecoveryComponents.pinLabel,
                            visualTransformation = pinTransformation, keyboardOptions = pinOptions, singleLine = true,
                        )
                    }
                    // A null error opens an empty group. A non-null error is shown by StatusText
                    // with true, just above the continue button.
                    val error = errorState.value as String?
                    if (error == null) {
                        composer.startReplaceGroup(-1869815332)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1869815331)
                        RecoveryComponents.StatusText(error, true, composer, 48, 0)
                        composer.endReplaceGroup()
                    }
                    val label = ComposerCalls.stringResource(R.string.bipe_action_continue, composer)
                    val currentEmail = emailState.value as String
                    val currentPassword = passwordState.value as String
                    val submitting = submittingState.value as Boolean
                    // Example: not submitting, a non-blank email and password "x" gives true.
                    // An empty password, or submitting, gives false. The PIN is not part of this
                    // check.
                    val canSubmit = !submitting && !currentEmail.isBlank() && currentPassword.length > 0
                    val changedSubmit = composer.changedInstance(viewModel)
                    var onSubmit = composer.rememberedValue()
                    if (changedSubmit || onSubmit === empty) {
                        val reference = ActionRef(0, viewModel, RecoveryViewModel::class.java, "submitBeta", "submitBeta()V", 0, 0, 27)
                        composer.updateRememberedValue(reference)
                        onSubmit = reference
                    }
                    // canSubmit goes to the button together with the label and the cached
                    // submitBeta reference. The button is the only place where submitBeta is
                    // bound.
                    RecoveryComponents.PrimaryButton(label, canSubmit, onSubmit as () -> Unit, composer, 0, 0)
                    // While submitting, a loading indicator follows the button. Otherwise an empty
                    // group keeps the shared close balanced.
                    if (submittingState.value as Boolean) {
                        composer.startReplaceGroup(632426537)
                        RecoveryComponents.LoadingIndicator(0, composer)
                    } else {
                        composer.startReplaceGroup(-1886991873)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 3 decoration for a settings text field. It draws a row at least the settings
            // minimum height, with an optional icon, then a weighted box that shows the
            // placeholder when the value is empty and always draws the inner field passed as arg1.
            3 -> {
                val icon = capture1 as SettingIcon?
                val colors = capture2 as AppColors
                val highlightedState: State<*> = capture4 as MutableState<*>
                val currentValue = capture3 as String
                val placeholder = capture5 as String
                val placeholderStyle = capture6 as TextStyle?
                val inner = arg1 as (Composer, Int) -> Unit
                val composer = arg2 as Composer
                val changed = arg3 as Int
                // Here the change bits describe inner, the composable lambda in arg1, rather than
                // a scope. The low bits are passed on when inner is invoked.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.changedInstance(inner)) 4 else 2) else changed
                if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                    // heightIn with only a minimum lets the row grow past minRowHeight but never
                    // shrink below it.
                    val minHeight = SettingsDimens.minRowHeight
                    val modifier = Modifier
                    val rowModifier = modifier.heightIn(min = minHeight.dp)
                    val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(12f.dp), Alignment.CenterVertically) }
                    val compoundKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
                    val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey)
                        composer.apply(compoundKey, setCompoundKey)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    if (icon != null) {
                        composer.startReplaceGroup(1924801730)
                        // Example: highlighted true tints the 22dp icon with iconActive, and false
                        // tints it with iconInactive. A null icon draws nothing and opens an empty
                        // group instead.
                        val painter = ComposerCalls.painterResource(icon.iconRes, composer)
                        val tint: androidx.compose.ui.graphics.Color
                        if (highlightedState.value as Boolean) {
                            tint = colors.iconActive
                        } else {
                            tint = colors.iconInactive
                        }
                        composer.compose { Icon(painter, null, modifier.size(22.dp), tint) }
                    } else {
                        composer.startReplaceGroup(1916469891)
                    }
                    composer.endReplaceGroup()
                    // A weight of 1 lets the box take the row width left after the icon and the
                    // 12dp spacing.
                    val weight = with(RowScopeInstance) { modifier.weight(1.0f) }
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKey = composer.compositeKeyHashCode.hashCode()
                    val boxLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized = composer.materialize(weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != boxKey) {
                        composer.updateRememberedValue(boxKey)
                        composer.apply(boxKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    // Example: an empty currentValue shows the placeholder in textSecondary, and
                    // any text hides it. The placeholder is emitted before inner in the same box,
                    // so inner is layered above it.
                    if (currentValue.length == 0) {
                        composer.startReplaceGroup(1013149134)
                        screenText(placeholder, null, colors.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, placeholderStyle, composer, 0, 0, 65530)
                    } else {
                        composer.startReplaceGroup(1004558569)
                    }
                    composer.endReplaceGroup()
                    // inner is invoked last inside the box, with dirty and 0xe as its change bits.
                    inner.invoke(composer, dirty and 0xe)
                    // The first endNode closes the box and the second closes the row. They must
                    // stay in this order.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 4 to 7 and 11 pass the same three arguments to their helpers and return their
            // results directly.
            4 -> return navigationBarContent(arg1, arg2, arg3)
            5 -> return inviteResultContent(arg1, arg2, arg3)
            6 -> return timelineHeaderContent(arg1, arg2, arg3)
            7 -> return reportSheetContent(arg1, arg2, arg3)
            // Kind 10 is the proof section of a business claim. It is built like kind 11 but
            // titled with the proof string, and its body gets the claim value and the activity
            // result launcher instead of the claim and busy state.
            10 -> {
                val colors = capture2 as AppColors
                val viewModel = capture3 as ClaimViewModel
                val context = capture1 as Context
                val claimValue = capture4 as String
                val launcher = capture5 as ActivityResultLauncher<*>
                val state = capture6 as State<*>
                val itemScope = arg1 as LazyItemScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    AppScreens.ClaimSection(
                        ComposerCalls.stringResource(R.string.bipe_claim_proof_title, composer),
                        composableLambda(composer, -1640463054, true, ClaimSectionContent(colors, viewModel, context, claimValue, launcher, state)),
                        composer, 48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> return claimDomainsItem(arg1, arg2, arg3)
            else -> {
                // Chat row: a box painted with bgPrimary around ChatCards.ChatRow. A long click
                // runs a cached action over dismissedState, and the extra row content is a keyed
                // lambda built from chat, commands and dismissedState.
                val colors = capture2 as AppColors
                val chat = capture1 as ChatSummary
                val repository = capture5 as ProfileRepository
                val dismissedState = capture4 as MutableState<*>
                val onClick = capture3 as () -> Unit
                val commands = capture6 as ChatCommands
                val rowScope = arg1 as RowScope
                val composer = arg2 as Composer
                val changed = arg3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val background = colors.bgPrimary
                    val shape = RectangleShape
                    val boxModifier = Modifier.background(background, shape)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compoundKey = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(boxModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey)
                        composer.apply(compoundKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The long-click action is rebuilt only when composer.changed reports a new
                    // dismissedState holder.
                    val changedState = composer.changed(dismissedState)
                    var onLongClick = composer.rememberedValue()
                    if (changedState || onLongClick === Composer.Empty) {
                        onLongClick = StateUpdateAction(dismissedState, 21)
                        composer.updateRememberedValue(onLongClick)
                    }
                    // onClick is passed straight through; only the long-click action is cached in
                    // a remembered slot.
                    ChatCards.ChatRow(
                        chat, repository, onLongClick as () -> Unit,
                        composableLambda(composer, -1561008248, true, ChatRowContent(chat, commands, dismissedState, 10)),
                        onClick, composer, 3072, 0
                    )
                    // This endNode closes the background box, whose only child is the chat row.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    constructor(
        messages: List<*>?,
        viewModel: RoomTimelineViewModel?,
        colors: AppColors?,
        scrollIndexState: State<*>?,
        loadingState: State<*>?,
        reachedStartState: State<*>?
    ) {
        // Timeline header constructor for kind 6. messages goes to capture1, colors to capture2
        // and the view model to capture3, with the three State holders in capture4 to capture6,
        // matching the casts in timelineHeaderContent.
        kind = 6
        capture1 = messages
        capture3 = viewModel
        capture2 = colors
        capture4 = scrollIndexState
        capture5 = loadingState
        capture6 = reachedStartState
    }

    constructor(
        tabsState: HomeTabsState?,
        onSelectTab: ((HomeTab) -> Unit)?,
        youTabBadge: (@androidx.compose.runtime.Composable () -> Unit)?,
        youTabOverlay: (@androidx.compose.runtime.Composable () -> Unit)?,
        onOpenAccountMenu: (() -> Unit)?,
        onSwitchAccount: (() -> Unit)?
    ) {
        // Navigation bar constructor for kind 4. onOpenAccountMenu goes to capture3 and the badge
        // and overlay to capture4 and capture5, which is where navigationBarContent casts them.
        kind = 4
        capture1 = tabsState
        capture2 = onSelectTab
        capture4 = youTabBadge
        capture5 = youTabOverlay
        capture3 = onOpenAccountMenu
        capture6 = onSwitchAccount
    }

    constructor(
        icon: SettingIcon?,
        colors: AppColors?,
        highlightedState: MutableState<*>?,
        currentValue: String?,
        placeholder: String?,
        placeholderStyle: TextStyle?
    ) {
        // icon, colors, currentValue, highlightedState, placeholder and placeholderStyle fill
        // capture1 to capture6 in that order. Only icon and placeholderStyle may be null when the
        // row is drawn.
        kind = 3
        capture1 = icon
        capture2 = colors
        capture4 = highlightedState
        capture3 = currentValue
        capture5 = placeholder
        capture6 = placeholderStyle
    }

    constructor(
        colors: AppColors?,
        report: MessageReport?,
        onReasonChange: ((String) -> Unit)?,
        onBlockChange: ((Boolean) -> Unit)?,
        onCancel: (() -> Unit)?,
        onSubmit: (() -> Unit)?
    ) {
        // Report sheet constructor for kind 7. report and colors take capture1 and capture2,
        // onCancel takes capture3, the two edit callbacks take capture4 and capture5, and onSubmit
        // takes capture6.
        kind = 7
        capture2 = colors
        capture1 = report
        capture4 = onReasonChange
        capture5 = onBlockChange
        capture3 = onCancel
        capture6 = onSubmit
    }

    constructor(
        colors: AppColors?,
        chat: ChatSummary?,
        repository: ProfileRepository?,
        dismissedState: MutableState<*>?,
        onClick: (() -> Unit)?,
        commands: ChatCommands?
    ) {
        // The chat row constructor sets 12, which invoke handles in its else branch together with
        // every kind it does not list.
        kind = 12
        capture2 = colors
        capture1 = chat
        capture5 = repository
        capture4 = dismissedState
        capture3 = onClick
        capture6 = commands
    }

    constructor(
        colors: AppColors?,
        viewModel: ClaimViewModel?,
        context: Context?,
        claimValue: String?,
        launcher: ActivityResultLauncher<*>?,
        state: State<*>?
    ) {
        // Claim proof constructor for kind 10. The launcher is stored in capture5 as a
        // star-projected ActivityResultLauncher and is handed on unchanged to the section body.
        kind = 10
        capture2 = colors
        capture3 = viewModel
        capture1 = context
        capture4 = claimValue
        capture5 = launcher
        capture6 = state
    }

    constructor(
        colors: AppColors?,
        claim: BusinessClaim?,
        viewModel: ClaimViewModel?,
        context: Context?,
        state: State<*>?,
        busyState: MutableState<*>?
    ) {
        // Claim domains constructor for kind 11. Note that busyState takes capture4 and viewModel
        // takes capture5, the reverse of how kind 10 places its view model.
        kind = 11
        capture2 = colors
        capture3 = claim
        capture5 = viewModel
        capture1 = context
        capture6 = state
        capture4 = busyState
    }
}
