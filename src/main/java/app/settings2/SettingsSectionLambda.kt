/*
 * Each constructor fills the same untyped fields with different objects and records which one ran
 * in variant. invoke casts the fields back to match variant, so a field only ever holds the type
 * its constructor gave it. On each call invoke works out dirty bits for scope and index, reads
 * items[index] and emits the row through showLabeledRow. Both variants read screenState on every
 * call and turn clicks off while their screen is busy, each by its own test. Click lambdas are
 * cached in the composition and rebuilt only when what they capture changes.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.settings2

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.account2.LinkProvider
import app.dalbera.ui.BipeColors
import app.input.AppHelpers
import app.recovery.compose
import app.settings.PeopleTab
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The rows' names as the build holds them: a provider's row is ProviderRow.kt's Row, its model
// the linked accounts page's LinkedAccountsModel, the page's phases PowerLevelsFactory, and
// SelectRow the settings row showLabeledRow.
typealias ProviderRow = Row
private typealias JoinMode = PowerLevelsFactory

/**
 * Lazy list item content: variant 0 draws a linked sign-in provider row,
 * variant 1 draws a "who can message" option row.
 */
class SettingsSectionLambda : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * 0 from the first constructor, 1 from the second; invoke takes the first branch only for 0
     * and sends any other value to the option-row branch.
     */
    val variant: Int
    /**
     * Indexed by the item index in invoke and cast to ProviderRow in variant 0 or PeopleTab in
     * variant 1; an index outside the list throws.
     */
    val items: List<*>
    /**
     * This field and the three after it hold BipeColors, LinkedAccountsModel, Context and the
     * label String in variant 0, and the CoroutineScope, SettingsModel, View and otherState in
     * variant 1.
     */
    val colorsOrScope: Any?
    val repositoryOrModel: Any?
    val contextOrView: Any?
    val labelOrState: Any?
    val screenState: State<*>
    /**
     * Variant 0 writes the tapped linked row's provider here. Variant 1 reads it as a Boolean and turns
     * clicks off while it is true.
     */
    val pendingState: MutableState<Any?>

    /**
     * Builds variant 0; the context and label are later handed to LinkedAccountsModel.link when an
     * unlinked provider is tapped.
     */
    constructor(
        items: List<*>,
        colors: BipeColors,
        theftRepository: LinkedAccountsModel,
        context: Context,
        label: String,
        screenState: State<*>,
        pendingState: MutableState<Any?>
    ) {
        variant = 0
        this.items = items
        colorsOrScope = colors
        repositoryOrModel = theftRepository
        contextOrView = context
        labelOrState = label
        this.screenState = screenState
        this.pendingState = pendingState
    }

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Fields are copied to locals up front and cast only inside the branch for the variant,
        // because each field's type depends on which constructor ran.
        val selector = variant
        val label = labelOrState
        val emptyValue = Composer.Empty
        val pending: State<*> = pendingState
        val list = items
        val state = screenState
        val context = contextOrView
        val repository = repositoryOrModel
        val colorsValue = colorsOrScope
        when (selector) {
            0 -> {
                val unchangedIndex = 16
                val labelText = label as String
                val appContext = context as Context
                val theftRepository = repository as LinkedAccountsModel
                val colors = colorsValue as BipeColors
                var dirty: Int
                // If the caller's bits 2 and 4 are both clear, the scope is compared, adding 4 if
                // it changed or 2 if not; the index is handled the same way with 32 or 16 on bits
                // 0x30.
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else unchangedIndex)
                }
                // The body runs unless dirty masked with 0x93 equals 146. With changed = 0 and
                // neither argument changed, dirty is 2 or 16 = 18, which is not 146, so the row is
                // still drawn; skipping also needs bit 0x80 set and bit 1 clear in changed.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val providerRow = list[index] as ProviderRow
                    composer.startReplaceGroup(-259080371)
                    // A provider row is busy while the phase is LINKING or UNLINKING, and busy
                    // rows get a null onClick; the cast throws if screenState holds anything but a
                    // DeletionState.
                    val busy = (state.value as DeletionState).phase == JoinMode.LINKING ||
                        (state.value as DeletionState).phase == JoinMode.UNLINKING
                    val linked = providerRow.linked
                    val provider = providerRow.provider
                    // Any provider other than APPLE gets the Google strings, both for the linked
                    // title here and the link title below.
                    if (linked) {
                        composer.startReplaceGroup(-258955907)
                        val title = AppHelpers.getStringRes(
                            if (provider == LinkProvider.APPLE) R.string.bipe_linked_apple
                            else R.string.bipe_linked_google,
                            composer
                        )
                        val unlinkLabel = AppHelpers.getStringRes(R.string.bipe_linked_account_unlink, composer)
                        val trailingColor = colors.trustNeutralWash
                        val onClick: (() -> Unit)?
                        if (busy) {
                            // The busy branch opens and closes an empty group so the group
                            // structure has the same shape whether or not the row is busy.
                            composer.startReplaceGroup(-258611250)
                            composer.endReplaceGroup()
                            onClick = null
                        } else {
                            composer.startReplaceGroup(-258599469)
                            // Keyed only on providerRow: pendingState is a field of this object,
                            // and the lambda writes providerRow.provider into it.
                            val rowChanged = composer.changed(providerRow)
                            var cached = composer.rememberedValue()
                            if (rowChanged || cached === emptyValue) {
                                // A linked row only records which provider was tapped (the page's
                                // unlink dialog reads a LinkProvider). Nothing else happens here.
                                cached = { pendingState.value = providerRow.provider }
                                composer.updateRememberedValue(cached)
                            }
                            @Suppress("UNCHECKED_CAST")
                            onClick = cached as () -> Unit
                            composer.endReplaceGroup()
                        }
                        composer.compose { showLabeledRow(title, subtitle = unlinkLabel, valueColor = trailingColor, onClick = onClick) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-258517226)
                        val title = AppHelpers.getStringRes(
                            if (provider == LinkProvider.APPLE) R.string.bipe_link_apple
                            else R.string.bipe_link_google,
                            composer
                        )
                        val titleColor = colors.accentInk
                        val onClick: (() -> Unit)?
                        if (busy) {
                            composer.startReplaceGroup(-258260082)
                            composer.endReplaceGroup()
                            onClick = null
                        } else {
                            composer.startReplaceGroup(-258247278)
                            // The link lambda captures four values and is rebuilt when any of them
                            // changes, using changedInstance for the model and context and changed
                            // for the row and label.
                            val clickChanged = composer.changedInstance(theftRepository) or
                                composer.changed(providerRow) or
                                composer.changedInstance(appContext) or
                                composer.changed(labelText)
                            var cached = composer.rememberedValue()
                            if (clickChanged || cached === emptyValue) {
                                cached = { theftRepository.link(providerRow, appContext, labelText) }
                                composer.updateRememberedValue(cached)
                            }
                            @Suppress("UNCHECKED_CAST")
                            onClick = cached as () -> Unit
                            composer.endReplaceGroup()
                        }
                        composer.compose { showLabeledRow(title, titleColor = titleColor, onClick = onClick) }
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = changed or (if (composer.changed(scope)) 4 else 2)
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Only the first three PeopleTab ordinals have labels; an ordinal above 2
                    // throws NoWhenBranchMatchedException.
                    val option = list[index] as PeopleTab
                    composer.startReplaceGroup(677024019)
                    val labels = when (option.ordinal) {
                        0 -> Pair(R.string.bipe_messaging_everyone, R.string.bipe_messaging_everyone_body)
                        1 -> Pair(R.string.bipe_messaging_verified, R.string.bipe_messaging_verified_body)
                        2 -> Pair(R.string.bipe_messaging_contacts, R.string.bipe_messaging_contacts_body)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val titleRes = labels.first
                    val bodyRes = labels.second
                    val centerVertically = Alignment.CenterVertically

                    // Row node
                    val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.Start, centerVertically) }
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val modifier = Modifier
                    val rowModifier = composer.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // The row node stays open until the last endNode in this branch; the column
                    // opened inside it is closed first, after showLabeledRow, so the check icon
                    // becomes the row's second child.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash); composer.apply(rowKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill true gives the column all of the row's width left after
                    // the check icon.
                    val element = with(RowScopeInstance) { Modifier.weight(1.0f, true) }

                    // Column node taking the remaining row width
                    val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(element)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash); composer.apply(columnKeyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    val title = AppHelpers.getStringRes(titleRes, composer)
                    val body = AppHelpers.getStringRes(bodyRes, composer)
                    // The same comparison decides below whether the check icon is drawn.
                    val selected: Boolean = (state.value as AccountSettingsState).whoCanMessage == option
                    val onClick: (() -> Unit)?
                    if (pending.value as Boolean) {
                        composer.startReplaceGroup(-921366021)
                        composer.endReplaceGroup()
                        onClick = null
                    } else {
                        composer.startReplaceGroup(-921344692)
                        // The ordinal is used as the cache key for the option; the scope, model
                        // and view are compared by instance.
                        val clickChanged = composer.changedInstance(colorsValue as CoroutineScope) or
                            composer.changedInstance(repository as SettingsModel) or
                            composer.changed(option.ordinal) or
                            composer.changedInstance(context as View)
                        var cached = composer.rememberedValue()
                        if (clickChanged || cached === emptyValue) {
                            val coroutineScope = colorsValue as CoroutineScope
                            val settingsModel = repository as SettingsModel
                            val view = context as View
                            cached = {
                                if (view.visibility == View.VISIBLE) {
                                    coroutineScope.launch { settingsModel.savePeople(option) }
                                }
                            }
                            composer.updateRememberedValue(cached)
                        }
                        @Suppress("UNCHECKED_CAST")
                        onClick = cached as () -> Unit
                        composer.endReplaceGroup()
                    }
                    composer.compose { showLabeledRow(title, value = body, selected = selected, onClick = onClick) }
                    // Closes the column node; the icon that follows is a child of the row.
                    composer.endNode()
                    if ((state.value as AccountSettingsState).whoCanMessage == option) {
                        composer.startReplaceGroup(1818204089)
                        val check = composer.compose { painterResource(R.drawable.phosphor_check) }
                        // The tint is read from LocalAppColors, because colorsOrScope holds a
                        // CoroutineScope in this variant.
                        val tint = (composer.consume(LocalAppColors) as BipeColors).accentInk
                        composer.compose { Icon(
                            check,
                            null,
                            modifier.padding(end = 16f.dp).size(18f.dp),
                            tint,
                        ) }
                    } else {
                        composer.startReplaceGroup(1770182454)
                    }
                    composer.endReplaceGroup()
                    // Closes the row node; the endReplaceGroup after it closes the group opened
                    // before the labels.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Builds variant 1: savingState becomes pendingState, read as the Boolean that turns clicks
     * off, and otherState goes into labelOrState.
     */
    constructor(
        entries: EnumEntries<PeopleTab>,
        coroutineScope: CoroutineScope,
        settingsModel: SettingsModel,
        view: View,
        screenState: State<*>,
        savingState: MutableState<Any?>,
        otherState: MutableState<Any?>
    ) {
        variant = 1
        items = entries
        colorsOrScope = coroutineScope
        repositoryOrModel = settingsModel
        contextOrView = view
        this.screenState = screenState
        pendingState = savingState
        labelOrState = otherState
    }
}
