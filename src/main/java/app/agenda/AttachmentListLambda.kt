/*
 * Draws one lazy-list item per call, and the constructor used fixes mode and so which of three
 * bodies of invoke runs: agenda entry rows, quote rows with optional offer buttons, or file
 * attachment rows. The nine value fields are shared slots whose meaning depends on mode, so each
 * branch casts them back to the types its constructor stored. Every branch reads its item from
 * _files by index and builds click and effect objects that the composer keeps, rebuilding them
 * only when their inputs change, before it lays out the row. Callers must pass the item scope, the
 * index, the composer and the changed flags as p1 to p4.
 */
package app.agenda

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.RowScopeInstance
import chat.bipe.app.R
import common.QuoteOpenAction
import files.FileAttachment
import files.FileLoadEffect
import files.FileRepository
import filetype.FileCategory
import gallery.CarouselState
import handlers.OpenAttachmentAction
import handlers.QuoteSecondaryAction
import model.AgendaEntry
import model.Quote
import app.api.model.QuoteStatus
import theme.AppColors

/**
 * Item content for the agenda lazy lists. [mode] selects what each item draws:
 * agenda entries (0), quotes with their offer buttons (1) or file attachments (2).
 */
class AttachmentListLambda : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Set to 0, 1 or 2 by the constructors; any value other than 0 and 1 takes the attachment
     * branch.
     */
    val mode: Int
    /**
     * Holds the items in every mode; invoke indexes it directly, so an index outside its range
     * throws.
     */
    val _files: List<*>
    /**
     * In mode 2 this is the list compared with the index to find the last item; in modes 0 and 1
     * it is the ProfileNameCache.
     */
    val _selectedFileIds: Any?
    val _file: Any?
    val _canWriteFiles: kotlinx.coroutines.CoroutineScope
    /**
     * In mode 2 this is the CarouselState, in mode 1 the action state, and in mode 0 the extra
     * state passed to the entry content.
     */
    val carouselState: Any?
    val context: Any?
    val carousel: androidx.compose.runtime.MutableState<*>
    /**
     * In mode 2 this is the processor state and in mode 1 the open state, both handed to the open
     * actions; in mode 0 it is the secondary state.
     */
    val processor: androidx.compose.runtime.MutableState<*>
    /**
     * Holds AppColors in modes 0 and 2; in mode 1 it is the name map used for quotes that have no
     * label.
     */
    val colors: Any?

    constructor(
        _files: ArrayList<*>,
        _selectedFileIds: ArrayList<*>,
        _file: FileRepository,
        _canWriteFiles: kotlinx.coroutines.CoroutineScope,
        carouselState: CarouselState,
        context: Context,
        carousel: androidx.compose.runtime.MutableState<*>,
        processor: androidx.compose.runtime.MutableState<*>,
        colors: AppColors,
    ) {
        // Attachment mode, where every argument keeps its own field, unlike in the two other
        // constructors.
        mode = 2
        this._files = _files
        this._selectedFileIds = _selectedFileIds
        this._file = _file
        this._canWriteFiles = _canWriteFiles
        this.carouselState = carouselState
        this.context = context
        this.carousel = carousel
        this.processor = processor
        this.colors = colors
    }

    /**
     * Quote mode puts its arguments into slots named for attachments, for example names into
     * colors and actionState into carouselState, so invoke must cast them back with this same
     * mapping.
     */
    constructor(
        quotes: List<*>,
        names: androidx.compose.runtime.snapshots.SnapshotStateMap<*, *>,
        actions: ProfileNameCache,
        onSelect: Function1<*, *>,
        values: androidx.compose.runtime.MutableState<*>,
        openState: androidx.compose.runtime.MutableState<*>,
        actionState: androidx.compose.runtime.MutableState<*>,
        scope: kotlinx.coroutines.CoroutineScope,
        context: Context,
    ) {
        mode = 1
        _files = quotes
        colors = names
        _selectedFileIds = actions
        _file = onSelect
        carousel = values
        processor = openState
        carouselState = actionState
        _canWriteFiles = scope
        this.context = context
    }

    /**
     * Entry mode puts selectionState into context, which branch 0 casts to MutableState rather
     * than to Context.
     */
    constructor(
        entries: List<*>,
        colors: AppColors,
        scope: kotlinx.coroutines.CoroutineScope,
        actions: ProfileNameCache,
        onEntry: Function1<*, *>,
        primaryState: androidx.compose.runtime.MutableState<*>,
        secondaryState: androidx.compose.runtime.MutableState<*>,
        extraState: androidx.compose.runtime.MutableState<*>,
        selectionState: androidx.compose.runtime.MutableState<*>,
    ) {
        mode = 0
        _files = entries
        this.colors = colors
        _canWriteFiles = scope
        _selectedFileIds = actions
        _file = onEntry
        carousel = primaryState
        processor = secondaryState
        carouselState = extraState
        context = selectionState
    }

    /**
     * Branches on mode; each branch returns Unit, whether it drew the item or took the else path
     * of composer.R.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val empty = androidx.compose.runtime.Composer.Empty
        when (mode) {
            0 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                // p2 arrives boxed, so any Number is accepted; its Int value indexes _files.
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                // Restart flags: the item is skipped when neither its scope nor its index changed.
                var dirty =
                    if ((changed and 6) == 0) {
                        changed or (if (!composer.f(itemScope)) 2 else 4)
                    } else {
                        changed
                    }
                // Index flags are added only when the caller left the 0x30 bits unset; otherwise
                // the caller's flags stand.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // Bit 128 of dirty comes only from changed, so with changed 0 the masked value is
                // at most 0x12 (18), which differs from 146, and the body runs.
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast fails unless every element of _files in mode 0 is an AgendaEntry.
                    val entry = _files[index] as AgendaEntry
                    composer.a0(-1567100696)
                    val actions = _selectedFileIds as ProfileNameCache
                    val onEntry = _file as Function1<*, *>
                    val extraState = carouselState as androidx.compose.runtime.MutableState<*>
                    val entryColors = colors as AppColors
                    // The entry content captures the scope, the cache, the entry, the callback and
                    // the three states, all read from the mode 0 slots.
                    val content =
                        s2.h_2.d(
                            -1677602990,
                            AgendaEntryContent(
                                _canWriteFiles,
                                actions,
                                entry,
                                onEntry,
                                carousel,
                                processor,
                                extraState,
                                entryColors
                            ),
                            composer
                        )
                    val entryChanged = composer.h(entry)
                    var onClick = composer.O()
                    // The click action is kept across calls and rebuilt only when the check on
                    // entry returns true or the stored value is still Composer.Empty.
                    if (entryChanged || onClick == empty) {
                        // The selection state reaches the click action through the context field,
                        // as the mode 0 constructor set it.
                        onClick = AgendaEntryClickAction(entry, context as androidx.compose.runtime.MutableState<*>, 1)
                        composer.k0(onClick)
                    }
                    AgendaComponents.entryRow(entry, true, content, onClick as Function0<*>, composer, 432, 0)
                    // A divider in colors.divider follows each entry row, the last one included.
                    h2.r7_2.e(null, 0.0f, (colors as AppColors).divider, composer, 0, 3)
                    composer.p(false)
                } else {
                    composer.U()
                }
                return Unit
            }
            1 -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                // actionState is shared by the state action and by both offer buttons of this row.
                val actionState = carouselState as androidx.compose.runtime.MutableState<*>
                val actions = _selectedFileIds as ProfileNameCache
                var dirty =
                    if ((changed and 6) == 0) {
                        (if (composer.f(itemScope)) 4 else 2) or changed
                    } else {
                        changed
                    }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast fails unless every element of _files in mode 1 is a Quote.
                    val quote = _files[index] as Quote
                    composer.a0(-727929223)
                    var label = quote.label
                    val key = quote.key
                    // Quotes without their own label fall back to the name map, then to an empty label.
                    if (label == null) {
                        // For example, a quote with a null label and key "a" shows names["a"]; if
                        // the map has no "a", the label becomes "".
                        label = (colors as androidx.compose.runtime.snapshots.SnapshotStateMap<*, *>)[key] as String?
                        if (label == null) {
                            label = ""
                        }
                    }
                    // userId is read from the cache state on each call, not stored.
                    val userId = actions.state.userId
                    // values is read from carousel's current value on each call and must be a Map.
                    val values = carousel.value as Map<*, *>
                    var defaultAction = composer.O()
                    // The default action and callback are single instances, stored once with no
                    // input to check, so they are never replaced.
                    if (defaultAction == empty) {
                        defaultAction = QuoteDefaultAction.INSTANCE
                        composer.k0(defaultAction)
                    }
                    var defaultCallback = composer.O()
                    if (defaultCallback == empty) {
                        defaultCallback = QuoteDefaultCallback.INSTANCE
                        composer.k0(defaultCallback)
                    }
                    // Both checks run because the open action captures both quote and label.
                    val quoteChanged = composer.h(quote) or composer.f(label)
                    var openAction = composer.O()
                    if (quoteChanged || openAction == empty) {
                        openAction = QuoteOpenAction(quote, label, processor, 5)
                        composer.k0(openAction)
                    }
                    var stateAction = composer.O()
                    // Created only when nothing is stored yet, and it captures the actionState
                    // present at that time.
                    if (stateAction == empty) {
                        stateAction = StateAction(2, actionState)
                        composer.k0(stateAction)
                    }
                    val onSelect = _file as Function1<*, *>
                    QuoteComponents.quoteRow(
                        quote,
                        true,
                        actions,
                        userId,
                        values,
                        defaultAction as Function0<*>,
                        defaultCallback as Function1<*, *>,
                        openAction as Function0<*>,
                        stateAction as Function0<*>,
                        label,
                        if (key.length > 0) onSelect else null,
                        composer,
                        102432816,
                        0
                    )
                    // This tests quote.label, not the fallback, so a quote named only from the
                    // map, or given "", never shows the offer buttons even when its status is
                    // OFFERED.
                    if (quote.label != null && quote.status() == QuoteStatus.OFFERED) {
                        composer.a0(-727150814)
                        val rowPolicy = i1.f1_2.a(i1.i_2.g(4f), w2.c_2.V, composer, 6)
                        val rowKey = composer.T.hashCode()
                        val rowLocals = composer.l()
                        val rowModifier = w2.a_2.c(composer, androidx.compose.ui.Modifier)
                        val nodeFactory = v3.j_2.b
                        // The button row, the attachment row and its column all follow the same
                        // order: start, create or reuse the node, then set the measure policy, the
                        // locals, the composite key and the modifier.
                        composer.d0()
                        if (composer.S) {
                            composer.k(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        k2.b_2.D(rowPolicy, composer, v3.j_2.f)
                        k2.b_2.D(rowLocals, composer, v3.j_2.e)
                        val setCompositeKey = v3.j_2.g
                        if (composer.S || composer.O() != rowKey) {
                            org.gallarel.rustcomponents.sdk.a_2.v(rowKey, composer, rowKey, setCompositeKey)
                        }
                        k2.b_2.D(rowModifier, composer, v3.j_2.d)
                        val scope = _canWriteFiles
                        // The primary action is rebuilt when the scope, cache, quote or context
                        // changes; actionState is captured but not checked.
                        val primaryChanged =
                            composer.h(scope) or composer.h(actions) or composer.h(quote) or
                                composer.h(context as Context)
                        var primaryAction = composer.O()
                        if (primaryChanged || primaryAction == empty) {
                            primaryAction =
                                QuotePrimaryAction(
                                    _canWriteFiles,
                                    _selectedFileIds as ProfileNameCache,
                                    quote,
                                    context as Context,
                                    actionState
                                )
                            composer.k0(primaryAction)
                        }
                        // Both buttons pass the same trailing arguments; only the action and the
                        // label differ.
                        h2.r7_2.i(
                            primaryAction as Function0<*>,
                            null,
                            false,
                            null,
                            null,
                            null,
                            AgendaComponents.primaryActionLabel,
                            composer,
                            805306368,
                            510
                        )
                        // The secondary button appears only for labelled, offered quotes whose
                        // hasSecondaryAction is true.
                        if (quote.hasSecondaryAction) {
                            composer.a0(1898674617)
                            // Unlike the primary action, context is not checked here, because
                            // QuoteSecondaryAction does not take it.
                            val secondaryChanged = composer.h(scope) or composer.h(actions) or composer.h(quote)
                            var secondaryAction = composer.O()
                            if (secondaryChanged || secondaryAction == empty) {
                                secondaryAction = QuoteSecondaryAction(scope, actions, quote, actionState, 1)
                                composer.k0(secondaryAction)
                            }
                            h2.r7_2.i(
                                secondaryAction as Function0<*>,
                                null,
                                false,
                                null,
                                null,
                                null,
                                AgendaComponents.secondaryActionLabel,
                                composer,
                                805306368,
                                510
                            )
                        } else {
                            composer.a0(1875537860)
                        }
                        composer.p(false)
                        composer.p(true)
                    } else {
                        composer.a0(-749760509)
                    }
                    composer.p(false)
                    composer.p(false)
                } else {
                    composer.U()
                }
                return Unit
            }
            else -> {
                val itemScope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as androidx.compose.runtime.Composer
                val changed = (p4 as Number).toInt()
                val androidContext = context as Context
                val repository = _file as FileRepository
                val fileColors = colors as AppColors
                var dirty =
                    if ((changed and 6) == 0) {
                        changed or (if (composer.f(itemScope)) 4 else 2)
                    } else {
                        changed
                    }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                    // The cast fails unless every element of _files in mode 2 is a FileAttachment.
                    val attachment = _files[index] as FileAttachment
                    composer.a0(-778014354)
                    // The last item starts loading the next files.
                    val isLast = index == h0.h_2.z(_selectedFileIds as ArrayList<*>)
                    // The index is compared against the list in _selectedFileIds, not against
                    // _files, so which item starts the load depends on that list.
                    if (isLast) {
                        composer.a0(-1826212735)
                        // attachment.id is handed over together with the effect, but the effect
                        // object is rebuilt only when the repository changes, not when the id
                        // does.
                        val imageHeight = attachment.id
                        val repositoryChanged = composer.h(repository)
                        var loadEffect = composer.O()
                        if (repositoryChanged || loadEffect == empty) {
                            loadEffect = FileLoadEffect(repository, null, 1)
                            composer.k0(loadEffect)
                        }
                        k2.b_2.h(imageHeight, composer, loadEffect as Function2<*, *, *>)
                    } else {
                        composer.a0(-790692363)
                    }
                    composer.p(false)
                    val modifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.ui.Modifier, 1.0f)
                    // This is true only while the carousel state holds false, and it is passed
                    // together with the open action to the modifier call.
                    val carouselVisible = !(carousel.value as Boolean)
                    // The open action is rebuilt when the scope, carousel state, context or
                    // attachment changes; the carousel and processor states are captured without a
                    // check.
                    val openChanged =
                        composer.h(_canWriteFiles) or composer.h(carouselState as CarouselState) or
                            composer.h(androidContext) or composer.h(attachment)
                    var keep = composer.O()
                    if (openChanged || keep == empty) {
                        keep =
                            OpenAttachmentAction(
                                attachment,
                                _canWriteFiles,
                                carousel,
                                processor,
                                carouselState as CarouselState,
                                androidContext
                            )
                        composer.k0(keep)
                    }
                    val withConditional =
                        androidx.compose.foundation.a_2.d(modifier, carouselVisible, null, null, keep as Function0<*>, 14)
                    // 12f serves both as the row's second padding value and as the spacing between
                    // its children, so changing it moves both.
                    val spacing = 12f
                    val horizontalPlusTop = androidx.compose.foundation.layout.a_2.n(withConditional, 16f, spacing)
                    val rowPolicy = i1.f1_2.a(i1.i_2.g(spacing), w2.c_2.W, composer, 54)
                    val rowKey = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowModifier = w2.a_2.c(composer, horizontalPlusTop)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = v3.j_2.f
                    k2.b_2.D(rowPolicy, composer, setMeasurePolicy)
                    val setLocals = v3.j_2.e
                    k2.b_2.D(rowLocals, composer, setLocals)
                    val setCompositeKey = v3.j_2.g
                    if (composer.S || composer.O() != rowKey) {
                        org.gallarel.rustcomponents.sdk.a_2.v(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = v3.j_2.d
                    k2.b_2.D(rowModifier, composer, setModifier)
                    val category = FileCategory.ARCHIVE
                    // Every attachment shows the same file icon, tinted with fileColors.icon,
                    // whatever its kind.
                    val filePainter = k5.e_2.I(R.drawable.phosphor_file, composer)
                    val tint = fileColors.icon
                    h2.h4_2.a(
                        filePainter,
                        null,
                        androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.Modifier, 24f),
                        tint,
                        composer,
                        432,
                        0
                    )
                    if (!(1.0f > 0.0)) {
                        j1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The name column takes the width left over after the 24f icon, with weight 1
                    // and fill set to true.
                    val weighted = RowScopeInstance.weight(androidx.compose.ui.Modifier, 1.0f, true)
                    val columnPolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val columnKey = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = w2.a_2.c(composer, weighted)
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(columnPolicy, composer, setMeasurePolicy)
                    k2.b_2.D(columnLocals, composer, setLocals)
                    if (composer.S || composer.O() != columnKey) {
                        org.gallarel.rustcomponents.sdk.a_2.v(columnKey, composer, columnKey, setCompositeKey)
                    }
                    k2.b_2.D(columnModifier, composer, setModifier)
                    h2.ga_2.b(
                        attachment.info.name,
                        null,
                        fileColors.textPrimary,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        5,
                        false,
                        1,
                        0,
                        null,
                        composer,
                        0,
                        3120,
                        120826
                    )
                    val info = attachment.info
                    // For example, a null size gives no sizeLabel, and the column shows only the
                    // name; any other size is formatted for the context by
                    // Formatter.formatShortFileSize.
                    val size = info.size
                    val sizeLabel =
                        if (size != null) {
                            Formatter.formatShortFileSize(androidContext, size.toLong())
                        } else {
                            null
                        }
                    if (sizeLabel == null) {
                        composer.a0(2006689121)
                    } else {
                        composer.a0(2006689122)
                        // The size text takes its style from the Material3 Typography read through
                        // the composer, and its color from textSecondary.
                        val style = (composer.j(h2.na_2.a) as androidx.compose.material3.Typography).l
                        h2.ga_2.b(
                            sizeLabel,
                            null,
                            fileColors.textSecondary,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            style,
                            composer,
                            0,
                            0,
                            65530
                        )
                    }
                    composer.p(false)
                    g.a_2.y(composer, true, true, false)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
