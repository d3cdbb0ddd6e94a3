/*
 * Bundles three small closures behind one function type: finding the timestamp under a scrolled
 * lazy list, updating one weekday in a business-hours editor, and building per-element object
 * descriptors for a serializer. Each public constructor fixes the kind code and puts its inputs
 * into the two untyped argument slots. invoke casts those slots back, so each slot must hold the
 * type its constructor passed. The file-level suppressions only let this file compile against
 * declarations it could not otherwise reference.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.timeline

import androidx.compose.foundation.lazy.LazyListState
import app.agenda.BusinessEditorState
import app.agenda.DayHours
import app.agenda.DaySlotFilter
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlin.math.max

/**
 * A few small lambdas gathered in one class; [kind] selects the one that [invoke] runs.
 */
@OptIn(InternalSerializationApi::class)
class ChatLambda private constructor(
    private val kind: Int,
    private val index: Int,
    private val arg0: Any?,
    private val arg1: Any?,
) : () -> Any? {

    /**
     * Kind 2 (handled by the else branch); index is the number of descriptors to build.
     */
    constructor(index: Int, serialName: String, descriptor: PluginGeneratedSerialDescriptor) :
        this(2, index, serialName, descriptor)

    constructor(listState: LazyListState, index: Int, rows: List<TimelineRow>) :
        this(0, index, listState, rows)

    /**
     * Kind 1; index becomes the first argument of the DaySlotFilter.
     */
    constructor(editor: BusinessEditorState, dayHours: DayHours, index: Int) :
        this(1, index, editor, dayHours)

    /**
     * The result is untyped (a time value or null, Unit, or an array of descriptors), so callers
     * must cast it for the kind they built.
     */
    override fun invoke(): Any? = when (kind) {

        // Time of the loaded row that lines up with [index] counted back from the
        // last visible item; older rows are searched first, then newer ones.
        0 -> {
            val listState = arg0 as LazyListState
            @Suppress("UNCHECKED_CAST")
            val rows = arg1 as List<TimelineRow>
            // This is null when no item is laid out, and then no time is returned.
            val bottomIndex = listState.layoutInfo.visibleItemsInfo.maxOfOrNull { it.index }
            if (bottomIndex == null) {
                null
            } else {
                // Example: bottom item 10, index 7 and 5 rows give offsetBack 3 and anchor 1. If
                // index is past the bottom, offsetBack is 0 and the last row is the anchor. The
                // max(0, …) keeps the range valid when rows is empty.
                val offsetBack = (bottomIndex - index).coerceIn(0, max(0, rows.size - 1))
                val anchor = rows.size - 1 - offsetBack
                // The anchor is negative only for an empty row list.
                if (anchor >= 0 && anchor < rows.size) {
                    (anchor downTo 0).firstNotNullOfOrNull { i ->
                        rows[i].let { it.day ?: it.message?.sentAt }
                    } ?: (anchor until rows.size).firstNotNullOfOrNull { i ->
                        rows[i].let { it.day ?: it.message?.sentAt }
                    }
                } else {
                    null
                }
            }
        }

        // Runs the editor update for this day's weekday and returns Unit.
        1 -> {
            (arg0 as BusinessEditorState).updateItem(
                (arg1 as DayHours).weekday,
                DaySlotFilter(index, 0),
            )
            Unit
        }

        // One object descriptor per element, named "<serialName>.<elementName>".
        else -> {
            val serialName = arg0 as String
            val descriptor = arg1 as PluginGeneratedSerialDescriptor
            // index must not exceed the descriptor's element count, because each i is used to look
            // up an element name.
            Array(index) { i ->
                buildSerialDescriptor(
                    "$serialName.${descriptor.getElementName(i)}",
                    StructureKind.OBJECT,
                )
            }
        }
    }
}
