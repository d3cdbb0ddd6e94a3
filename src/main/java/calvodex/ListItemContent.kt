/*
 * Renders a single row of one of the app's lazy lists. The lazy list calls this object once per
 * visible item with a scope, an index, the composer and change flags. kind selects a branch, and
 * that branch casts the element at the index to its own type. Each branch also gives its own
 * meaning to the three untyped fields colors, context and stringsState. Every branch first folds
 * the change flags into a dirty mask. It then either emits its groups and layout nodes in a strict
 * open/close order, or skips the item. Click lambdas are cached in composition slots, so
 * recompositions with unchanged inputs reuse the same lambda.
 */
package calvodex

import android.app.Activity
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import arrangement.Arrangements
import arrangement.ColumnLayout
import arrangement.RowLayout
import calls.CallEntry
import calls.CallScreenState
import app.call.CallScreens
import catalog.CatalogItem
import chat.bipe.app.R
import app.chat3.ChatCards
import app.chat3.ChatRequestSummary
import app.chat3.ChatSummary
import app.chat3.InviteRepository
import checks.Checks
import content.ContentLambda
import conversation.CatalogViewModel
import app.agenda.ChatState
import conversation.ItemContentLambda
import app.agenda.Note
import fonts.FontWeight
import lambdas.ComposableLambdas
import material.Dividers
import material.ListItemStyle
import material.ListItems
import material.TextComponent
import material.Typography
import material.TypographyLocals
import app.timeline.Draft
import app.timeline.MessageReaction
import app.timeline.Pin
import messages.ReactionFormat
import messages.ReactionSender
import app.timeline.ReceiptReader
import modifiers.Alignments
import modifiers.ComposedModifiers
import modifiers.EmptyModifier
import node.UiNodeOps
import polls.PollItem
import polls.PollSemantics
import app.poll.PollsState
import polls.PollsViewModel
import app.appearance.ProfileNames
import app.appearance.ProfileRepository
import profiles.RoomAvatars
import resources.StringResources
import runtime.ComposeRuntime
import app.compose.runtime.Composer
import runtime.MutableState
import runtime.Slots
import app.compose.runtime.State
import scopes.ItemScope
import semantics.Semantics
import app.settings2.DeferredAction
import settings.SettingsOption
import settings.SettingsScreens
import app.actions.BackgroundTask
import theme.AppColors
import util.ListUtils
import java.text.DateFormat
import java.text.NumberFormat

/**
 * Item content for the app's lazy lists; [kind] selects which list the item belongs to.
 */
class ListItemContent : (Any?, Any?, Any?, Any?) -> Any? {

    /**
     * Chooses the branch of invoke. 0 is chat summaries, 1 polls, 2 settings options, 3 drafts, 4
     * reaction senders, 5 read receipts and 6 pins. 7 is catalog items, 8 notes through
     * renderDetail and 9 call entries through renderOption. Any other value renders chat request
     * cards. The value is set once at construction, so an instance always renders the same kind of
     * row.
     */
    @JvmField
    val kind: Int

    /**
     * The backing list is read by index on each call, and every branch casts the element to its
     * own type. A list whose elements don't match kind fails with a ClassCastException during
     * composition. The index comes from the lazy list and is not range-checked here.
     */
    @JvmField
    val items: List<*>

    /**
     * This slot holds whatever the branch needs. That is an AppColors palette for kinds 7 and 8, a
     * ProfileRepository for 0, 5, 9 and the fallback, and a PollsViewModel for 1. It is the
     * selected SettingsOption for 2, a click callback for 3 and 6, and the MessageReaction for 4.
     */
    @JvmField
    val colors: Any?

    @JvmField
    val context: Any?

    @JvmField
    val stringsState: Any?

    constructor(list: ArrayList<*>, colors: AppColors, context: Context, stringsState: MutableState<*>) {
        // This constructor fixes kind at 8, so invoke always delegates to renderDetail.
        // renderDetail reads colors as the palette, context as the Android Context for date
        // formatting, and stringsState as a state whose value is a ChatState.
        kind = 8
        items = list
        this.colors = colors
        this.context = context
        this.stringsState = stringsState
    }

    /**
     * Composes one note row for kind 8: a full-width column of the author name, the note text and
     * a formatted time. The author name appears only when ChatState can resolve it. Returning Unit
     * lets invoke return this call's result directly.
     */
    private fun renderDetail(
        scope: androidx.compose.foundation.lazy.a_2,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ): Unit {
        // The cast runs before the skip check, so a palette of the wrong type fails even when the
        // row would have been skipped.
        val palette = colors as AppColors
        // dirty starts as the caller's flags and gains one bit pair for each argument whose state
        // the caller left unresolved.
        var dirty = changedFlags

        // Compose change flags: bits for the scope and the index argument
        if ((changedFlags and 6) == 0) {
            // The composer compares scope only when the caller left the bits under mask 6 at zero.
            // 4 marks a changed scope and 2 an unchanged one, so flags 0 with an unchanged scope
            // give 2.
            dirty = (
                if (composer.changed(scope)) 4
                else 2
            ) or changedFlags
        }
        // The index follows the same pattern under mask 0x30: 32 marks a new index and 16 the same
        // one. Flags 0 with both arguments unchanged end as 2 or 16 = 18.
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (
                if (composer.changedInt(index)) 32
                else 16
            )
        }
        // The second argument is false only when the masked bits are exactly 146 (128 + 16 + 2).
        // That means both arguments are unchanged and the caller already set bit 128. The earlier
        // example of dirty 18 gives 18 != 146, so the body runs.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // Unlike most branches this casts items to ArrayList before indexing, so a plain List
            // stored through another constructor fails here.
            val note = (items as ArrayList<*>).get(index) as Note
            // This replace group wraps the whole row and is closed by the last end(false) of this
            // branch.
            composer.startReplaceGroup(-1764905602)
            val padded = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.d(EmptyModifier.INSTANCE, 1.0f), 16f, 10f)
            // Column children are start-aligned with a gap of 2 between them.
            val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(2f), Alignments.horizontalStart, composer, 6)
            // The compound key hash and the current composition locals are captured before the
            // node opens so they can be written into it.
            val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
            val localMap = composer.currentCompositionLocalMap()
            val columnModifier = ComposedModifiers.materialize(composer, padded)
            val factory = UiNodeOps.create
            // Opens the column's layout node. A new node is created while inserting, otherwise the
            // existing one is reused; the update calls then write policy, locals, key hash and
            // modifier.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(columnPolicy, composer, UiNodeOps.setMeasurePolicy)
            ComposeRuntime.updateNode(localMap, composer, UiNodeOps.setLocalMap)
            val setKeyHash = UiNodeOps.setKeyHash
            // The key hash is written only on insertion or when the remembered value differs, so
            // an unchanged row does not rewrite it.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(columnModifier, composer, UiNodeOps.setModifier)
            // The author is looked up by the note's authorId in the ChatState held by
            // stringsState; a null result leaves the author line out.
            val authorName =
                (
                    (stringsState as MutableState<*>).value as ChatState
                    ).nameFor(note.authorId)
            // Both outcomes open a group with neighbouring keys and close it, so the slot layout
            // has the same shape whether or not the name is known.
            if (authorName == null) {
                composer.startReplaceGroup(1622050115)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1622050116)
                val authorStyle = (composer.consume(TypographyLocals.localTypography) as Typography).labelMedium
                val weight = FontWeight.emphasis
                // The author line uses the accent colour and emphasis weight on top of
                // labelMedium.
                TextComponent.text(authorName, null, palette.accent, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, authorStyle, composer, 196608, 0, 65498)
                composer.end(false)
            }
            val text = note.text
            val typographyLocal = TypographyLocals.localTypography
            val textStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
            TextComponent.text(text, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 65530)
            // context is cast to an Android Context here, and the note timestamp is handed
            // straight to DateUtils as its millisecond time argument.
            val time: String = DateUtils.formatDateTime(context as Context, note.timestamp, 17)
            val timeStyle = (composer.consume(typographyLocal) as Typography).labelSmall
            TextComponent.text(time, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 0, 0, 65530)
            // end(true) closes the column node opened by startReusableNode, and end(false) closes
            // the replace group from the top. Dropping or reordering either call would unbalance
            // the composer.
            composer.end(true)
            composer.end(false)
        } else {
            // When nothing relevant changed, the content already emitted for this item is kept as
            // is.
            composer.skipToGroupEnd()
        }

        return Unit
    }

    /**
     * Composes one call participant row for kind 9. Unlike the other kinds it receives an
     * ItemScope, reads stringsState as CallScreenState and colors as ProfileRepository. It passes
     * true as the boolean argument when the context list holds at most two entries, for example 2
     * entries give true and 3 give false.
     */
    private fun renderOption(
        scope: ItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int,
    ): Unit {
        // Uses the same dirty-bit scheme as renderDetail: 2/4 for the scope and 16/32 for the
        // index.
        var dirty = changedFlags

        if ((changedFlags and 6) == 0) {
            dirty = (
                if (composer.changed(scope)) 4
                else 2
            ) or changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (
                if (composer.changedInt(index)) 32
                else 16
            )
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val entry = items.get(index) as CallEntry
            composer.startReplaceGroup(1943511703)
            // context must be a List here; only its size is read.
            CallScreens.participantItem(stringsState as CallScreenState, entry, colors as ProfileRepository, (context as List<*>).size <= 2, composer, 0)
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }

        return Unit
    }

    /**
     * The lazy list calls this for every visible item with scope, index, composer and change
     * flags, all typed Any?. Each branch casts them, emits its row and yields Unit.
     */
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, flagsArg: Any?): Any? {
        // Several branches use this empty modifier as the start of their modifier chains.
        val baseModifier = EmptyModifier.INSTANCE
        // rememberedValue returns this marker while a slot holds nothing yet. Comparing against it
        // with === decides whether a cached lambda must be created.
        val empty = Slots.empty
        return when (kind) {
            // Chat summary card. colors is the ProfileRepository, and stringsState and context are
            // both state holders passed to the click action.
            0 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                var dirty = changedFlags

                // Same bit scheme with the condition written inverted; the result is identical.
                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (!composer.changed(scope)) 2
                        else 4
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val chat = items.get(index) as ChatSummary
                    composer.startReplaceGroup(1253812690)
                    val profileRepository = colors as ProfileRepository
                    // The click action lives in a composition slot and is rebuilt only when the
                    // chat changes or the slot is still empty. Recompositions with the same chat
                    // therefore reuse one lambda.
                    val chatChanged = composer.changedInstance(chat)
                    var onClick = composer.rememberedValue()
                    if (chatChanged || onClick === empty) {
                        // Variant 0 of ItemClickAction captures the chat and both state holders.
                        onClick = ItemClickAction(chat, stringsState as MutableState<*>, context as MutableState<*>, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    ChatCards.chatCard(chat, profileRepository, null, null, onClick as () -> Unit, composer, 0, 12)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Poll row. Here colors holds the PollsViewModel and context the palette, and
            // stringsState must be a State whose value is a PollsState.
            1 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val topAlignment = Alignments.verticalTop
                val viewModel = colors as PollsViewModel
                val palette = context as AppColors
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (!composer.changedInt(index)) 16
                        else 32
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val poll = items.get(index) as PollItem
                    composer.startReplaceGroup(594263947)
                    // Runs the view model task once the last poll is composed
                    if (index == ListUtils.lastIndex(((stringsState as State<*>).value as PollsState).polls)) {
                        // The two branches use distinct group keys, so an item that stops or
                        // starts being last swaps groups instead of reading another branch's
                        // slots.
                        composer.startReplaceGroup(-673567840)
                        val pollId = poll.id
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var effect = composer.rememberedValue()
                        if (viewModelChanged || effect === empty) {
                            // The BackgroundTask is cached per view model instance and launched
                            // with the poll id as its key.
                            effect = BackgroundTask(viewModel, null, 5)
                            composer.updateRememberedValue(effect)
                        }
                        ComposeRuntime.launchedEffect(pollId, composer, effect as (Any?, Any?) -> Any?)
                    } else {
                        composer.startReplaceGroup(586222360)
                    }
                    composer.end(false)
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f)
                    var semanticsBlock = composer.rememberedValue()
                    // The semantics block has no inputs, so it is stored once when the slot is
                    // empty and never replaced.
                    if (semanticsBlock === empty) {
                        semanticsBlock = PollSemantics.INSTANCE
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.n(Semantics.semantics(fillWidth, true, semanticsBlock as (Any?) -> Unit), 16f, 10f)
                    val spacing = 4f
                    // spacing 4 is reused for the leader row below, so both rows share the same
                    // gap.
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(spacing), Alignments.horizontalStart, composer, 6)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap()
                    val columnModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = UiNodeOps.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The node setters are kept in locals because the nested row node reuses them.
                    val setMeasurePolicy = UiNodeOps.setMeasurePolicy
                    ComposeRuntime.updateNode(columnPolicy, composer, setMeasurePolicy)
                    val setLocalMap = UiNodeOps.setLocalMap
                    ComposeRuntime.updateNode(localMap, composer, setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.setModifier
                    ComposeRuntime.updateNode(columnModifier, composer, setModifier)
                    val question = poll.question
                    val ended = poll.ended
                    // The question text passes null as its style, unlike the other lines, which
                    // pick a typography style.
                    TextComponent.text(question, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066)
                    // This row holds the state label and the vote count; it is spaced 8 apart,
                    // top-aligned and nested inside the column.
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(8f), topAlignment, composer, 6)
                    val rowKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val rowLocalMap = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, baseModifier)
                    // This is the second node, opened inside the column; it reuses the column's
                    // factory.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(rowPolicy, composer, setMeasurePolicy)
                    ComposeRuntime.updateNode(rowLocalMap, composer, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(rowModifier, composer, setModifier)
                    // Ended polls show the ended label in the secondary colour, and open polls
                    // show the open label in the accent colour.
                    val stateLabel = StringResources.string(if (ended) R.string.bipe_poll_state_ended else R.string.bipe_poll_state_open, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val stateStyle = (composer.consume(typographyLocal) as Typography).labelMedium
                    val weight = FontWeight.emphasis
                    TextComponent.text(stateLabel, null, if (ended) palette.textSecondary else palette.accent, 0L, null, weight, null, 0L, null, 0L, 0, false, 0, 0, stateStyle, composer,
                        196608, 0, 65498)
                    val voteCount = poll.voteCount
                    // A null voteCount opens an empty group, so vote text appears only when a
                    // count is known; a count of 0 is still shown.
                    if (voteCount == null) {
                        composer.startReplaceGroup(-1386136321)
                    } else {
                        composer.startReplaceGroup(-1386136320)
                        val formatArgs = arrayOfNulls<Any>(1)
                        val votes = voteCount.toInt()
                        // Integer formatting follows the default locale, so 12345 becomes 12,345
                        // under an English locale before it is inserted into the votes string.
                        val formattedVotes: String = NumberFormat.getIntegerInstance().format(votes)
                        formatArgs[0] = formattedVotes
                        val votesLabel = StringResources.formatString(R.string.bipe_app_poll_votes, formatArgs, composer)
                        val votesStyle = (composer.consume(typographyLocal) as Typography).labelMedium
                        TextComponent.text(votesLabel, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, votesStyle, composer, 0, 0,
                            65530)
                    }
                    // Closes whichever vote group was opened; the end(true) that follows closes
                    // the row node.
                    composer.end(false)
                    composer.end(true)
                    // Option with the most votes, shown only when results are visible and it has votes
                    val leader = poll.options
                        .takeIf { poll.resultsVisible }
                        ?.maxByOrNull { it.votes ?: 0 }
                        ?.takeIf { (it.votes ?: 0) > 0 }
                    // With votes [3, null, 5], the 5-vote option is picked. When every count is
                    // null or 0, maxByOrNull yields a 0-vote option and the second takeIf drops
                    // it. Ties keep the first option reached, and hidden results or an empty
                    // option list give null.
                    if (leader != null) {
                        composer.startReplaceGroup(-999363277)
                        // Uses the same spacing of 4 as the column.
                        val leaderPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(spacing), topAlignment, composer, 6)
                        val leaderKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                        val leaderLocalMap = composer.currentCompositionLocalMap()
                        val leaderModifier = ComposedModifiers.materialize(composer, baseModifier)
                        val leaderFactory = UiNodeOps.create
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(leaderFactory)
                        } else {
                            composer.useNode()
                        }
                        ComposeRuntime.updateNode(leaderPolicy, composer, UiNodeOps.setMeasurePolicy)
                        ComposeRuntime.updateNode(leaderLocalMap, composer, UiNodeOps.setLocalMap)
                        val leaderSetKeyHash = UiNodeOps.setKeyHash
                        if (composer.inserting || composer.rememberedValue() != leaderKeyHash) {
                            org.gallarel.rustcomponents.sdk.a_2.v(leaderKeyHash, composer, leaderKeyHash, leaderSetKeyHash)
                        }
                        ComposeRuntime.updateNode(leaderModifier, composer, UiNodeOps.setModifier)
                        // The most-votes label and the leading option's text share one row.
                        val mostVotes = StringResources.string(R.string.bipe_app_poll_most_votes, composer)
                        val leaderTypographyLocal = TypographyLocals.localTypography
                        val mostVotesStyle = (composer.consume(leaderTypographyLocal) as Typography).labelMedium
                        val leaderWeight = FontWeight.emphasis
                        TextComponent.text(mostVotes, null, palette.textSecondary, 0L, null, leaderWeight, null, 0L, null, 0L, 0, false, 0, 0, mostVotesStyle, composer, 196608, 0,
                            65498)
                        val optionText = leader.text
                        val optionStyle = (composer.consume(leaderTypographyLocal) as Typography).labelMedium
                        TextComponent.text(optionText, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, optionStyle, composer, 0, 0,
                            65530)
                        // end(true) closes the leader row node. The following end(false) closes
                        // the leader or empty group, end(true) the column node and end(false) the
                        // item group, in reverse order of opening.
                        composer.end(true)
                    } else {
                        composer.startReplaceGroup(-1009042686)
                    }
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Settings option. context is the Activity, stringsState a View, and colors the
            // currently selected option.
            2 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val activity = context as Activity
                val view = stringsState as View
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val option = items.get(index) as SettingsOption
                    composer.startReplaceGroup(731316194)
                    val label = StringResources.string(option.labelRes, composer)
                    // Selection is by reference: the row is selected only when the element is the
                    // same object held in colors.
                    val selected = option === colors as SettingsOption
                    // or is used instead of ||, so all three comparisons run on every pass. The
                    // number of checks the composer sees therefore stays constant.
                    val inputsChanged = composer.changedInstance(view) or composer.changedInstance(activity) or composer.changedInt(option.ordinal)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // Variant 1 of ItemClickAction captures the view, the activity and this
                        // option.
                        onClick = ItemClickAction(view, activity, option, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    SettingsScreens.optionRow(label, selected, onClick as () -> Unit, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Draft row. stringsState is a one-argument callback, colors a no-argument callback
            // and context the palette.
            3 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val draftCallback = stringsState as (Any?) -> Unit
                val clickCallback = colors as () -> Unit
                val palette = context as AppColors
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = (
                        if (composer.changed(scope)) 4
                        else 2
                    ) or changedFlags
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (!composer.changedInt(index)) 16
                        else 32
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val draft = items.get(index) as Draft
                    composer.startReplaceGroup(-1033832296)
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f)
                    // If the draft or either callback changes, the cached click action is
                    // replaced.
                    val inputsChanged = composer.changed(draft) or composer.changed(clickCallback) or composer.changed(draftCallback)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // Variant 2 receives the draft together with both callbacks.
                        onClick = ItemClickAction(draft, clickCallback, draftCallback, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.d(fillWidth,
                        false, null, null, onClick as () -> Unit, 15), 16f, 12f)
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.spacedBy(4f), Alignments.horizontalStart, composer, 6)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap()
                    val columnModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = UiNodeOps.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(columnPolicy, composer, UiNodeOps.setMeasurePolicy)
                    ComposeRuntime.updateNode(localMap, composer, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(columnModifier, composer, UiNodeOps.setModifier)
                    val title = draft.title
                    val typographyLocal = TypographyLocals.localTypography
                    val titleStyle = (composer.consume(typographyLocal) as Typography).titleMedium
                    TextComponent.text(title, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65530)
                    val preview = draft.preview
                    val previewStyle = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextComponent.text(preview, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 2, false, 2, 0, previewStyle, composer, 0, 3120,
                        55290)
                    // The banner string is formatted with the draft's bannerValue as its single
                    // argument.
                    val banner = StringResources.formatString(R.string.bipe_app_drafts_banner, arrayOf<Any?>(draft.bannerValue), composer)
                    val bannerStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    TextComponent.text(banner, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, bannerStyle, composer, 0, 0, 65530)
                    // end(true) closes the column node and end(false) the draft's replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Reaction sender row. stringsState is the palette, colors the MessageReaction shared
            // by every row, and context a java.text.DateFormat.
            4 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val palette = stringsState as AppColors
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val sender = items.get(index) as ReactionSender
                    composer.startReplaceGroup(1972454960)
                    val padded = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.d(baseModifier,
                        1.0f), 0.0f, 10f, 1)
                    val centerAlignment = Alignments.verticalCenter
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(12f), centerAlignment, composer, 54)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = UiNodeOps.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(rowPolicy, composer, UiNodeOps.setMeasurePolicy)
                    ComposeRuntime.updateNode(localMap, composer, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(rowModifier, composer, UiNodeOps.setModifier)
                    // Every row shows the same reaction, read from colors, next to a different
                    // sender.
                    val reactionText = ReactionFormat.display((colors as MessageReaction).key)
                    val typographyLocal = TypographyLocals.localTypography
                    TextComponent.text(reactionText, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.consume(typographyLocal) as Typography).bodyLarge, composer,
                        0, 0, 65534)
                    val senderName = sender.senderName
                    val nameStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    val nameColor = palette.textPrimary
                    if (!(1.0f > 0.0)) {
                        Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement with weight 1 and fill true lets the name take the row's
                    // remaining width, which keeps the time at the end of the row.
                    TextComponent.text(senderName, LayoutWeightElement(1.0f, true), nameColor, 0L, null, null, null, 0L, null, 0L, 0,
                        false, 0, 0, nameStyle, composer, 0, 0, 65528)
                    // The sender timestamp is passed straight to the shared DateFormat from
                    // context, which decides the pattern.
                    val time: String = (context as DateFormat).format(sender.timestamp)
                    val timeStyle = (composer.consume(typographyLocal) as Typography).labelSmall
                    TextComponent.text(time, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 0, 0, 65530)
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Read receipt row. stringsState is the palette, colors the ProfileRepository used for
            // the avatar, and context a DateFormat.
            5 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val palette = stringsState as AppColors
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val reader = items.get(index) as ReceiptReader
                    composer.startReplaceGroup(-268039051)
                    val padded = androidx.compose.foundation.layout.a_2.o(androidx.compose.foundation.layout.c_2.d(baseModifier,
                        1.0f), 0.0f, 8f, 1)
                    val centerAlignment = Alignments.verticalCenter
                    val rowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(12f), centerAlignment, composer, 54)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap()
                    val rowModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = UiNodeOps.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(rowPolicy, composer, UiNodeOps.setMeasurePolicy)
                    ComposeRuntime.updateNode(localMap, composer, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(rowModifier, composer, UiNodeOps.setModifier)
                    // The avatar has size 32 and is built from the reader's display name, avatar
                    // URL and user id.
                    RoomAvatars.roomAvatar(reader.displayName, reader.avatarUrl, colors as ProfileRepository, 32f, reader.userId, false, false, null, null, false, composer, 3072, 992)
                    // The label comes from ProfileNames.displayName with the display name, user id
                    // and name hint.
                    val readerName = ProfileNames.displayName(reader.displayName, reader.userId, reader.nameHint, composer)
                    val typographyLocal = TypographyLocals.localTypography
                    val nameStyle = (composer.consume(typographyLocal) as Typography).bodyLarge
                    val nameColor = palette.textPrimary
                    if (!(1.0f > 0.0)) {
                        Checks.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill lets the name take the remaining width, so the read time
                    // sits at the row's end.
                    TextComponent.text(readerName, LayoutWeightElement(1.0f, true), nameColor, 0L, null, null, null, 0L, null, 0L, 0, false,
                        0, 0, nameStyle, composer, 0, 0, 65528)
                    val readAt = reader.readAt
                    // Readers without readAt get an empty group and no time. Otherwise readAt is
                    // converted to a Long and formatted.
                    if (readAt == null) {
                        composer.startReplaceGroup(1122575092)
                    } else {
                        composer.startReplaceGroup(1122575093)
                        val readTime = readAt.toLong()
                        val time: String = (context as DateFormat).format(readTime)
                        val timeStyle = (composer.consume(typographyLocal) as Typography).labelSmall
                        TextComponent.text(time, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, timeStyle, composer, 0, 0,
                            65530)
                    }
                    composer.end(false)
                    // end(true) closes the row node and end(false) the receipt's replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Pinned item row. context is the palette, colors the pin click callback, and
            // stringsState a state holder passed to the click action.
            6 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val palette = context as AppColors
                val onPinClick = colors as (Any?) -> Unit
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val pin = items.get(index) as Pin
                    composer.startReplaceGroup(752267753)
                    val fillWidth = androidx.compose.foundation.layout.c_2.d(baseModifier, 1.0f)
                    // The click is rebuilt only when the callback or the pin changes.
                    val inputsChanged = composer.changed(onPinClick) or composer.changed(pin)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === empty) {
                        // Variant 3 receives the callback, the pin and the state holder.
                        onClick = ItemClickAction(onPinClick, pin, stringsState as MutableState<*>, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    val padded = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.d(fillWidth,
                        false, null, null, onClick as () -> Unit, 15), 16f, 10f)
                    // The column uses Arrangements.top with no spacing, so the author sits
                    // directly above the pin text.
                    val columnPolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.horizontalStart, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val localMap = composer.currentCompositionLocalMap()
                    val columnModifier = ComposedModifiers.materialize(composer, padded)
                    val factory = UiNodeOps.create
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.updateNode(columnPolicy, composer, UiNodeOps.setMeasurePolicy)
                    ComposeRuntime.updateNode(localMap, composer, UiNodeOps.setLocalMap)
                    val setKeyHash = UiNodeOps.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeRuntime.updateNode(columnModifier, composer, UiNodeOps.setModifier)
                    val author = pin.author
                    val authorStyle = (composer.consume(TypographyLocals.localTypography) as Typography).labelMedium
                    TextComponent.text(author, null, palette.textSecondary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, authorStyle, composer, 0, 0, 65530)
                    TextComponent.text(pin.text, null, palette.textPrimary, 0L, null, null, null, 0L, null, 0L, 2, false, 3, 0, null, composer, 0, 3120,
                        120826)
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Catalog item. stringsState is the CatalogViewModel, colors the palette, and context
            // the Android Context handed to the supporting-content lambda.
            7 -> {
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                val viewModel = stringsState as CatalogViewModel
                val palette = colors as AppColors
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val item = items.get(index) as CatalogItem
                    composer.startReplaceGroup(-1544892062)
                    val elevation = ListItemStyle.elevation
                    val itemColors = ListItemStyle.colors(palette.surface, composer, 510)
                    // Items are disabled while viewModel.busy holds true; its value must be a
                    // Boolean or the cast fails.
                    val enabled = !(viewModel.busy.value as Boolean)
                    val inputsChanged = composer.changedInstance(viewModel) or composer.changedInstance(item)
                    var action = composer.rememberedValue()
                    if (inputsChanged || action === empty) {
                        // DeferredAction variant 8 captures the view model and the item, and is
                        // rebuilt when either instance changes.
                        action = DeferredAction(8, viewModel, item)
                        composer.updateRememberedValue(action)
                    }
                    val onClick = action as () -> Unit
                    val clickable = androidx.compose.foundation.a_2.d(EmptyModifier.INSTANCE, enabled, null, null, onClick, 14)
                    // Both content lambdas are remembered under fixed keys. The first receives the
                    // item and palette, and the second the item, context and palette.
                    ListItems.listItem(ComposableLambdas.remember(1340242360, ContentLambda(5, item, palette), composer), clickable, null,
                        ComposableLambdas.remember(823198037, ItemContentLambda(item, context as Context, palette, 0), composer), null, null, itemColors, 0.0f,
                        0.0f, composer, 3078, 436)
                    // Every catalog item is followed by a divider in the palette's divider colour.
                    Dividers.horizontalDivider(null, 0.0f, palette.divider, composer, 0, 3)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kinds 8 and 9 delegate to the private renderers. renderOption expects an ItemScope,
            // while every other branch casts the scope to the lazy scope type.
            8 -> renderDetail(scopeArg as androidx.compose.foundation.lazy.a_2, (indexArg as Number).toInt(), composerArg as Composer, (flagsArg as Number).toInt())
            9 -> renderOption(scopeArg as ItemScope, (indexArg as Number).toInt(), composerArg as Composer, (flagsArg as Number).toInt())
            else -> {
                // Any other kind, including values outside 0 to 9, renders a chat request card.
                // stringsState is the InviteRepository, colors the ProfileRepository and context a
                // one-argument callback, and items must be an ArrayList.
                val scope = scopeArg as androidx.compose.foundation.lazy.a_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as Composer
                val changedFlags = (flagsArg as Number).toInt()
                var dirty = changedFlags

                if ((changedFlags and 6) == 0) {
                    dirty = changedFlags or (
                        if (composer.changed(scope)) 4
                        else 2
                    )
                }
                if ((changedFlags and 0x30) == 0) {
                    dirty = dirty or (
                        if (composer.changedInt(index)) 32
                        else 16
                    )
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    val request = (items as ArrayList<*>).get(index) as ChatRequestSummary
                    composer.startReplaceGroup(306553874)
                    ChatCards.requestCard(stringsState as InviteRepository, request, colors as ProfileRepository, context as (Any?) -> Unit, composer, 0)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    /**
     * General constructor that stores the arguments in the order colors, stringsState, context.
     * The caller chooses kind and must supply the field types that branch casts.
     */
    constructor(list: List<*>, colors: Any?, stringsState: Any?, context: Any?, kind: Int) {
        this.kind = kind
        items = list
        this.colors = colors
        this.stringsState = stringsState
        this.context = context
    }

    /**
     * Like the constructor above, but stringsState comes before a nullable ProfileRepository for
     * colors. A null there throws when a branch casts colors to a non-null type.
     */
    constructor(list: List<*>, stringsState: Any?, colors: ProfileRepository?, context: Any?, kind: Int) {
        this.kind = kind
        items = list
        this.stringsState = stringsState
        this.colors = colors
        this.context = context
    }

}
