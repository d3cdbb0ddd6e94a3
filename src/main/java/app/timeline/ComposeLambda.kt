/*
 * Runs one of thirty branches chosen by `index`, passing each branch the two values bound at
 * construction, to render or measure a piece of UI. Most branches cast `first` and `second` to the
 * types that branch needs, treat `arg1` as the `Composer` and hand everything to a composable
 * defined elsewhere, returning Unit. Branches that read `arg2` as an Int use its low two bits to
 * choose between composing and skipping to the group end. Several branches keep callbacks in the
 * composer's remembered slots and rebuild them only when a keyed input changes or the slot still
 * holds the empty marker.
 */
package app.timeline

import android.content.Context
import app.account.AccountSummary
import app.agenda.AgendaComposables
import app.agenda.AgendaViewModel
import app.agenda.BusinessScreensKt
import app.agenda.CallContentLambda
import app.agenda.ChatFilter
import app.agenda.OrderScreens
import app.agenda.ProfileNameCache
import app.agenda.RefreshSuspendLambda
import app.agenda.StateSetterCallback
import app.api.model.BusinessClaim
import app.api.model.CatalogItem
import app.api.model.Invite
import app.api.model.QuoteRequest
import app.api.model.RefuseReason
import app.appearance.ProfileRepository
import app.appearance.RoomAvatarKt
import app.call.CallScreensKt
import app.call.CallSession
import app.call.CallUiState
import app.chat2.AppScreens
import app.chat2.ClaimState
import app.chat2.ClaimStatus
import app.chat2.TrustProgressLambda
import app.colors.AppColors
import app.people.ScreenComposableLambda
import app.people.SuspendTaskRunner
import app.api.SwitchFunction1
import app.compose.launcher.MediaPickerLauncher
import app.compose.runtime.Composer
import app.compose.runtime.ComposerEmpty
import app.compose.runtime.MutableState
import app.compose.runtime.Updater
import app.compose.state.ComposableLambda
import app.compose.state.RuntimeUtils
import app.dispatch.Items
import app.dispatch.LazyMeasurePolicy
import app.dispatch.LazyMeasureScope
import app.dispatch4.LambdaDispatcher
import app.theme.IllegalInviteStatusException
import app.functions.Function0
import app.functions.Function1
import app.functions.Function2
import app.gestures.FloatAnim
import app.icons.ArchiveStatus
import app.input.StringUtils
import app.intent.AppUtils
import app.material.AlertDialogHost
import app.material.HelpersKt
import app.material.LocalTypography
import app.material.ProgressIndicator
import app.material.TextComponent
import app.material.Typography
import app.matrix.AccountManager
import app.matrix.AccountSession
import app.matrix.StartScreenKt
import app.matrix.StartState
import app.matrix.WorkItem
import app.text.TextChecks
import app.theme.ComposeCallback
import app.trust.ClaimStatus2
import app.dalbera.model.TrustProfile
import app.ui.AppThemeKt
import app.ui.font.ColorsHolder
import app.ui.layout.Arrangement
import app.ui.layout.BoxKt
import app.ui.subcompose.SubcomposeScope
import app.ui.text.Alignment
import app.ui.text.ComposedModifier
import app.ui.text.Modifier
import app.ui.text.ModifierCompanion
import app.ui.unit.Constraints
import app.units.Unit
import chat.bipe.app.R
import chat.bipe.app.calls.CallActivity
import kotlin.jvm.internal.Ref

/**
 * `index` picks the branch, and `first` and `second` are the values that branch casts and uses. If
 * the bound pair does not match the types the branch expects, the call fails with
 * ClassCastException when it is invoked, not when the object is built.
 */
class ComposeLambda(arity: Int, val index: Int, val first: Any?, val second: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * Builds the same object with arity 0, for callers that supply only the branch index and the
     * two bound values.
     */
    constructor(index: Int, first: Any?, second: Any?) : this(0, index, first, second)
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val which = index
        // Shared by the layout branches as the modifier they materialize on the node and widen
        // with fillMaxWidth.
        val baseModifier = ModifierCompanion.instance
        // Marker that the remembered-value checks compare against, to tell that a slot has never
        // been written.
        val empty = ComposerEmpty.value
        // Read only by branches 25 and 27, where its false value makes their skip test the same as
        // the other branches'.
        val fallback = false
        val unit = Unit.instance
        val boundSecond = second
        val boundFirst = first
        when (which) {
            0 -> {
                val group = boundFirst as ReactionGroup
                val onDismiss = boundSecond as Function0<*>
                val composer = arg1 as Composer
                // `arg2` is ignored here, and 1 goes through `Updater.updateChangedFlags` as the
                // changed argument. Every plain forwarding branch below follows this same pattern.
                MessageActionSheets.MessageInfoSheet(group, onDismiss, composer, Updater.updateChangedFlags(1))
                return unit
            }
            1 -> {
                val viewModel = boundFirst as RoomTimelineViewModel
                val onAction = boundSecond as Function1<*, *>
                val composer = arg1 as Composer
                BannerKt.RoomUpgradeBanner(viewModel, onAction, composer, Updater.updateChangedFlags(1))
                return unit
            }
            2 -> {
                val reply = boundFirst as MessageReply
                // The modifier comes from whoever built this object and is not derived from
                // `baseModifier`.
                val replyModifier = boundSecond as Modifier
                val composer = arg1 as Composer
                BannerKt.MessageReplyPreview(reply, replyModifier, composer, Updater.updateChangedFlags(1))
                return unit
            }
            3 -> {
                val items = boundFirst as Items
                val policy = boundSecond as LazyMeasurePolicy
                val scope = arg1 as SubcomposeScope
                val constraints = arg2 as Constraints
                // Returns the measure result instead of Unit, with `arg1` as the subcompose scope
                // and `arg2` as the constraints. The bound items are wrapped with that scope
                // before the policy measures.
                return policy.measure(LazyMeasureScope(items, scope), constraints.value)
            }
            4 -> {
                val manager = boundFirst as AccountManager
                val state = boundSecond as MutableState
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Example: changed = 2 gives (changed and 1) = 0 and (2 and 3) != 2 false, so
                // composing may be skipped. Changed = 3 gives 1 and true, and changed = 0 gives 0
                // and true, so the body runs. The else path calls skipToGroupEnd to step over this
                // group's stored content.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only ERROR shows the error card; every other StartState value shows the
                    // loading indicator.
                    val value = state.value as StartState
                    when (value) {
                        StartState.ERROR -> {
                            composer.startReplaceGroup(288976457)
                            val icon = ArchiveStatus.ARCHIVE
                            val title = StringUtils.stringResource(R.string.bipe_app_name, composer)
                            val message = StringUtils.stringResource(R.string.bipe_app_start_error, composer)
                            val managerChanged = composer.changedInstance(manager)
                            var retry = composer.rememberedValue()
                            // The retry reference is rebuilt only when the manager instance
                            // changes or nothing is stored yet. This lets ErrorCard receive the
                            // same callback object across recompositions.
                            if (managerChanged || retry == empty) {
                                // Function reference bound to this manager's retry method.
                                val reference = ActionFunctionRef(0, manager, AccountManager::class.java, "retry", "retry()V", 0, 0, 9)
                                composer.updateRememberedValue(reference)
                                retry = reference
                            }
                            StartScreenKt.ErrorCard(title, message, retry as Function0<*>, composer, 6)
                            // Each state path opens its own replace group with its own key, and
                            // this call closes the one opened in that path.
                            composer.endGroup(false)
                        }
                        else -> {
                            composer.startReplaceGroup(288985083)
                            StartScreenKt.LaunchLoadingIndicator(0, composer)
                            composer.endGroup(false)
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            5 -> {
                val session = boundFirst as AccountSession
                val onDismiss = boundSecond as Function0<*>
                val composer = arg1 as Composer
                StartScreenKt.TermsReacceptDialog(session, onDismiss, composer, Updater.updateChangedFlags(1))
                return unit
            }
            6 -> {
                val previous = boundFirst as Ref.FloatRef
                val scroll = boundSecond as FloatAnim
                val position = arg1 as Float
                // Only the movement since the last reported position goes to the scroll consumer.
                val delta = position - previous.element
                val consumed = scroll.consumer.consume(delta)
                // Example: previous 10 and position 25 give delta 15. If the consumer takes 5,
                // previous becomes 15, so the unconsumed 10 is part of the delta on the next call.
                previous.element += consumed
                return unit
            }
            7 -> {
                val cache = boundFirst as ProfileNameCache
                val lines = boundSecond as List<*>
                val composer = arg1 as Composer
                AgendaComposables.renderAgendas(cache, lines, composer, Updater.updateChangedFlags(1))
                return unit
            }
            8 -> {
                val viewModel = boundFirst as AgendaViewModel
                val composer = arg1 as Composer
                AgendaComposables.ScheduleContent(viewModel, boundSecond as Function0<*>, composer, Updater.updateChangedFlags(49))
                return unit
            }
            9 -> {
                val viewModel = boundFirst as AgendaViewModel
                val onSelect = boundSecond as Function1<*, *>
                val composer = arg1 as Composer
                AgendaComposables.DayContent(viewModel, onSelect, composer, Updater.updateChangedFlags(49))
                return unit
            }
            10 -> {
                val item = boundFirst as CatalogItem
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Same skip test as branch 4; when composing, only the item label is drawn.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(item.label, null, colors.text, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val invite = boundFirst as Invite
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val value = invite.value
                    // The body style is read from the typography composition local, so the invite
                    // text follows the current theme, with the font family taken from
                    // ColorsHolder.
                    val style = (composer.consume(LocalTypography.local) as Typography).body
                    TextComponent.text(value, null, colors.text, 0L, null, null, ColorsHolder.fontFamily, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65466)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            12 -> {
                val context = boundFirst as Context
                val invite = boundSecond as Invite
                val composer = arg1 as Composer
                AgendaComposables.BrandMarksCodeReady(context, invite, composer, Updater.updateChangedFlags(1))
                return unit
            }
            13 -> {
                val work = boundFirst as WorkItem
                val onClick = boundSecond as Function0<*>
                val composer = arg1 as Composer
                BusinessScreensKt.WorkRow(work, onClick, composer, Updater.updateChangedFlags(1))
                return unit
            }
            14 -> {
                val onSelect = boundFirst as Function1<*, *>
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Emits a layout node directly. When inserting it creates the node through the
                    // factory, and otherwise it reuses the existing one. It then sets the measure
                    // policy, the composition locals, the key hash and the modifier, in that
                    // order.
                    val measurePolicy = BoxKt.measurePolicy(Arrangement.top, Alignment.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposedModifier.materialize(composer, baseModifier)
                    val factory = ComposeNodeFactory2.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, composer, ComposeNodeFactory2.setMeasurePolicy)
                    Updater.set(locals, composer, ComposeNodeFactory2.setCompositionLocals)
                    val setKeyHash = ComposeNodeFactory2.setCompositeKeyHash
                    // The key hash is pushed only when inserting or when the remembered hash
                    // differs from the current one.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, composer, ComposeNodeFactory2.setModifier)
                    composer.startReplaceGroup(-1743992305)
                    // One menu item per RefuseReason, in the order of RefuseReason.all; an empty
                    // list leaves the node with no children.
                    val reasons = RefuseReason.all
                    val iterator = reasons.iterator()
                    while (iterator.hasNext()) {
                        val reason = iterator.next() as RefuseReason
                        // The click callback is keyed on both onSelect and the reason's ordinal.
                        // Each item therefore keeps its own remembered callback, built from
                        // onSelect and that item's reason.
                        val inputsChanged = composer.changed(onSelect) or composer.changedInt(reason.ordinal)
                        var onClick = composer.rememberedValue()
                        if (inputsChanged || onClick == empty) {
                            onClick = LambdaDispatcher(28, onSelect, reason)
                            composer.updateRememberedValue(onClick)
                        }
                        // Each item fills the full width. Its label is a nested composable lambda
                        // that carries the reason and the colours.
                        AlertDialogHost.menuItem(onClick as Function0<*>, androidx.compose.foundation.layout.SizeKt.fillMaxWidth(baseModifier, 1.0f), false, null, null, null, RuntimeUtils.composableLambda(-768438958, ScreenComposableLambda(17, reason, colors), composer), composer, 805306416, 508)
                    }
                    // The first endGroup closes the replace group around the loop, and the second,
                    // with true, closes the node opened by startReusableNode.
                    composer.endGroup(false)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            15 -> {
                val photos = boundFirst as List<*>
                val state = boundSecond as MutableState
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Same node emission as branch 14, but with children spaced 8 apart.
                    val measurePolicy = BoxKt.measurePolicy(Arrangement.spacedBy(8), Alignment.start, composer, 6)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposedModifier.materialize(composer, baseModifier)
                    val factory = ComposeNodeFactory2.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, composer, ComposeNodeFactory2.setMeasurePolicy)
                    Updater.set(locals, composer, ComposeNodeFactory2.setCompositionLocals)
                    val setKeyHash = ComposeNodeFactory2.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, composer, ComposeNodeFactory2.setModifier)
                    var onChange = composer.rememberedValue()
                    // Created only when the slot is empty and not keyed on state, so it stays tied
                    // to the state seen at first composition.
                    if (onChange == empty) {
                        onChange = StateSetterCallback(state, 2)
                        composer.updateRememberedValue(onChange)
                    }
                    OrderScreens.CustomerSection(photos, true, onChange as Function1<*, *>, composer, 432)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val selected = boundFirst as Int?
                val onSelect = boundSecond as Function1<*, *>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The reset item is disabled while selected is null, and enabled for any
                    // selected value including 0.
                    val enabled = selected != null
                    // The remembered click callback is keyed on both the selection and onSelect,
                    // so it is rebuilt whenever either changes.
                    val inputsChanged = composer.changed(selected) or composer.changed(onSelect)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick == empty) {
                        onClick = LambdaDispatcher(29, selected, onSelect)
                        composer.updateRememberedValue(onClick)
                    }
                    AlertDialogHost.menuItem(onClick as Function0<*>, null, enabled, null, null, null, AgendaComposables.resetItemLabel, composer, 805306368, 506)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            17 -> {
                val request = boundFirst as QuoteRequest
                val onClick = boundSecond as Function0<*>
                val composer = arg1 as Composer
                BusinessScreensKt.renderRequestCard(request, onClick, composer, Updater.updateChangedFlags(1))
                return unit
            }
            18 -> {
                val filter = boundFirst as ChatFilter
                val onSelect = boundSecond as Function1<*, *>
                val composer = arg1 as Composer
                BusinessScreensKt.filterChips(filter, onSelect, composer, Updater.updateChangedFlags(1))
                return unit
            }
            19 -> {
                val content = boundFirst as ComposableLambda
                val cache = boundSecond as ProfileNameCache
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val label = R.string.bipe_work_today_call_next
                    val cacheChanged = composer.changedInstance(cache)
                    var onNext = composer.rememberedValue()
                    // The refresh lambda is rebuilt when the cache instance changes, so it is
                    // always built from the current cache.
                    if (cacheChanged || onNext == empty) {
                        onNext = RefreshSuspendLambda(cache, null, 1)
                        composer.updateRememberedValue(onNext)
                    }
                    // The content receives a string resource id, not resolved text, together with
                    // the remembered callback.
                    content.invoke(label, onNext as Function1<*, *>, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            20 -> {
                val claims = boundFirst as List<*>
                val onClick = boundSecond as Function0<*>
                val composer = arg1 as Composer
                AppScreens.ReservedClaimsSection(claims, onClick, composer, Updater.updateChangedFlags(1))
                return unit
            }
            21 -> {
                val claim = boundFirst as BusinessClaim
                val claimState = boundSecond as ClaimState
                val composer = arg1 as Composer
                AppScreens.ClaimStatusBadge(claim, claimState, composer, Updater.updateChangedFlags(1))
                return unit
            }
            22 -> {
                val title = boundFirst as String
                val headerModifier = boundSecond as Modifier
                val composer = arg1 as Composer
                AppScreens.ProfileHeader(title, headerModifier, composer, Updater.updateChangedFlags(1))
                return unit
            }
            23 -> {
                val status = boundFirst as ClaimStatus
                val label = boundSecond as String
                val composer = arg1 as Composer
                AppScreens.ClaimStatusStep(status, label, composer, Updater.updateChangedFlags(1))
                return unit
            }
            24 -> {
                val trust = boundFirst as TrustProfile
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = BoxKt.measurePolicy(Arrangement.top, Alignment.start, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ComposedModifier.materialize(composer, baseModifier)
                    val factory = ComposeNodeFactory2.nodeConstructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, composer, ComposeNodeFactory2.setMeasurePolicy)
                    Updater.set(locals, composer, ComposeNodeFactory2.setCompositionLocals)
                    val setKeyHash = ComposeNodeFactory2.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.CompositeKeyHashes.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, composer, ComposeNodeFactory2.setModifier)
                    // The progress bar appears only while the profile is incomplete. Both paths
                    // open a replace group with a distinct key, so the single endGroup below
                    // closes whichever one was opened.
                    if (!trust.isComplete()) {
                        composer.startReplaceGroup(-2055641922)
                        val color = colors.accent
                        val trackColor = colors.track
                        val spacing = 6.0f
                        val paddedModifier = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(baseModifier, 1.0f), 0.0f, spacing, 0.0f, spacing, 5)
                        val trustChanged = composer.changedInstance(trust)
                        var progress = composer.rememberedValue()
                        if (trustChanged || progress == empty) {
                            // Progress provider remembered and keyed on the trust instance,
                            // rebuilt when a different profile arrives.
                            progress = TrustProgressLambda(trust, 1)
                            composer.updateRememberedValue(progress)
                        }
                        ProgressIndicator.linear(progress as Function0<*>, paddedModifier, color, trackColor, 0, 0.0f, null, composer, 48, 112)
                    } else {
                        composer.startReplaceGroup(-2062679325)
                    }
                    composer.endGroup(false)
                    // The caption is shown whether or not the profile is complete. It formats
                    // completed steps against the total, e.g. completedCount 2 with three steps
                    // passes "2" and "3" to the resource.
                    TextComponent.text(StringUtils.formattedStringResource(R.string.bipe_trust_progress, arrayOf(trust.completedCount().toString(), trust.steps.size.toString()), composer), null, colors.secondaryText, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val step = boundFirst as ClaimStatus2
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // fallback is false, so this reduces to the same test as branch 4.
                if (composer.shouldExecute(changed and 1, if ((changed and 3) != 2) true else fallback)) {
                    // Maps ordinals 0, 1 and 2 to icons; any higher ordinal throws
                    // IllegalInviteStatusException, so a new ClaimStatus2 value needs a case here.
                    val icon = when (step.ordinal) {
                        0 -> ArchiveStatus.PENCIL_SIMPLE
                        1 -> ArchiveStatus.USER_CIRCLE
                        2 -> ArchiveStatus.CAMERA
                        else -> throw IllegalInviteStatusException()
                    }
                    HelpersKt.icon(AppUtils.painter(icon.iconRes, composer), null, null, colors.icon, composer, 48, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            26 -> {
                val account = boundFirst as AccountSummary
                val colors = boundSecond as AppColors
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.startReplaceGroup(1281256719)
                    val name = account.name
                    // A blank name falls back to the bipe_tab_you string, and any other name is
                    // shown unchanged.
                    val label = if (TextChecks.isBlank(name)) StringUtils.stringResource(R.string.bipe_tab_you, composer) else name
                    composer.endGroup(false)
                    val style = (composer.consume(LocalTypography.local) as Typography).body
                    TextComponent.text(label, null, colors.text, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            27 -> {
                val account = boundFirst as AccountSummary
                val repository = boundSecond as ProfileRepository
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute(changed and 1, if ((changed and 3) != 2) true else fallback)) {
                    // Avatar drawn at size 56 from the account's name, avatar URL, id and badge.
                    RoomAvatarKt.avatar(account.name, account.avatarUrl, repository, 56, account.id, account.badge, false, null, null, false, composer, 3072, 960)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            28 -> {
                val activity = boundFirst as CallActivity
                val session = boundSecond as CallSession
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val activityFlags = CallActivity.stableFlag
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val contract = ComposeCallback(5)
                    val activityChanged = composer.changedInstance(activity)
                    var onResult = composer.rememberedValue()
                    // The result handler is rebuilt only when the activity instance changes, so
                    // the launcher created below gets the same callback across recompositions.
                    if (activityChanged || onResult == empty) {
                        onResult = SwitchFunction1(20, activity)
                        composer.updateRememberedValue(onResult)
                    }
                    val launcher = MediaPickerLauncher.rememberLauncher(contract, onResult as Function1<*, *>, composer, 0)
                    // The effect runner is keyed on session, activity and launcher; if any of them
                    // changes, a new runner bound to the current three is created.
                    val inputsChanged = composer.changedInstance(session) or composer.changedInstance(activity) or composer.changedInstance(launcher)
                    var effect = composer.rememberedValue()
                    if (inputsChanged || effect == empty) {
                        val runner = SuspendTaskRunner(session, activity, launcher, null, 16)
                        composer.updateRememberedValue(runner)
                        effect = runner
                    }
                    Updater.launchedEffect(session, composer, effect as Function2<*, *, *>)
                    // The call content lambda, bound to the activity, is composed inside AppTheme.
                    AppThemeKt.AppTheme(RuntimeUtils.composableLambda(-1049012576, CallContentLambda(4, activity), composer), composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            else -> {
                // Index 29 and any index not matched above land here. The casts still fail unless
                // the bound values are a CallSession and a CallUiState.
                val session = boundFirst as CallSession
                val uiState = boundSecond as CallUiState
                val composer = arg1 as Composer
                CallScreensKt.callScreen(session, uiState, composer, Updater.updateChangedFlags(1))
                return unit
            }
        }
    }
}
