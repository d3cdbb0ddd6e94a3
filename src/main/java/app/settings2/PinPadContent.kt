/*
 * Draws a PIN entry screen: a padded, centered column holding a lock icon, a title, an optional
 * subtitle, eight progress dots, a status box, a three-by-three digit grid, a bottom row and an
 * optional back button. Every layout node is emitted by hand in the same order: start a reusable
 * node, create or reuse it, set its measure policy, locals, key hash and modifier, emit its
 * children, then end it. Presses go out through onDigit, onDelete, onFallback and onBack. Every
 * key and the back button are disabled while busy is true. The pin string is only read for its
 * length.
 */
package app.settings2

import app.actions.ArchiveStatus
import app.dalbera.ui.BipeColors
import app.common.ButtonContent
import chat.bipe.app.R
import draw.clip
import graphics.RectangleShape
import lambda.rememberLambda
import layout.Arrangement
import layout.Box
import layout.LayoutSupport
import layout.WeightModifiers
import layout.columnMeasurePolicy
import layout.maybeCachedBoxMeasurePolicy
import layout.rowMeasurePolicy
import material.CircularProgressIndicator
import material.Icon
import material.LocalTextStyles
import material.Text
import material.TextButton
import material.TextStyles
import node.ComposeUiNode
import res.painterResource
import app.input.AppHelpers
import app.compose.runtime.Composer
import runtime.NodeUpdater
import semantics.SemanticsPropertyReceiver
import semantics.applySemantics
import semantics.contentDescription
import shape.CircleShape
import style.TextAlign
import ui.Alignment
import ui.Modifier
import ui.materializeModifier

/**
 * All inputs are read-only properties fixed at construction, so a new pin, busy flag or error
 * needs a new instance before invoke can show it.
 */
class PinPadContent(
    val bc: BipeColors,
    val title: String,
    val subtitle: String?,
    val pin: String,
    val onBack: (() -> Unit)?,
    val busy: Boolean,
    val error: String?,
    val onDigit: (String) -> Unit,
    val onFallback: (() -> Unit)?,
    val onDelete: () -> Unit
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val top = Alignment.Top
        // shouldExecute decides from the low two bits of changed whether to run the body; when it
        // declines, skipToGroupEnd keeps the nodes from the last composition.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val fill = LayoutSupport.wrap(androidx.compose.foundation.layout.c_2.c)
            // 24 is also the spacing between keys in every key row and the value given for the
            // progress indicator, so changing it moves all three.
            val padding = 24f
            val padded = androidx.compose.foundation.layout.a_2.m(fill, padding)
            val centered = Alignment.CenterHorizontally

            // Outer column node
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(20f), centered, composer, 54)
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = materializeModifier(composer, padded)
            val factory = ComposeUiNode.Constructor
            // Node protocol: startReusableNode, then createNode on first insert or useNode on
            // reuse, then the four setters; the end(true) at the end of the method closes this
            // column after all of its children.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            NodeUpdater.set(columnPolicy, composer, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(columnLocals, composer, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            NodeUpdater.set(columnModifier, composer, setModifier)
            val modifier = Modifier
            // First of two weighted spacers; the icon, title, dots and status box sit between
            // them, and the keypad follows the second.
            LayoutSupport.spacer(composer, WeightModifiers.weighted(modifier))
            ArchiveStatus.ARCHIVE
            val lock = painterResource(R.drawable.phosphor_lock_simple, composer)
            val colors = bc
            val lockColor = colors.linkColor
            val iconSize = 40f
            Icon(lock, null, androidx.compose.foundation.layout.c_2.n(modifier, iconSize), lockColor, composer, 432, 0)
            val textStyles = LocalTextStyles
            val titleStyle = (composer.consume(textStyles) as TextStyles).title
            val titleColor = colors.textPrimary
            val centerAlign = TextAlign(3)
            Text(title, null, titleColor, 0L, null, null, null, 0L, centerAlign, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 65018)
            val subtitleText = subtitle
            // Both branches open a replace group, so the single end(false) after the if always
            // closes one group, whether or not there is a subtitle.
            if (subtitleText != null) {
                composer.startReplaceGroup(-374981174)
                val bodyStyle = (composer.consume(textStyles) as TextStyles).body
                Text(subtitleText, null, colors.textPrimary, 0L, null, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018)
            } else {
                composer.startReplaceGroup(-378151265)
            }
            composer.end(false)
            // The accessibility text gets the count of characters entered and the fixed total 8,
            // which matches the dot loop below; for pin "123" the arguments are "3" and "8".
            val progressArgs = arrayOfNulls<Any>(2)
            val enteredPin = pin
            progressArgs[0] = enteredPin.length.toString()
            progressArgs[1] = "8"
            val progress = AppHelpers.getFormattedStringRes(R.string.bipe_a11y_pin_progress, progressArgs, composer)
            val dotSize = 12f
            val dotSpacing = Arrangement.spacedBy(dotSize)
            // The semantics lambda is cached in the slot table and rebuilt only when the progress
            // text changes or nothing is stored yet, so unchanged progress keeps the same lambda
            // instance.
            val progressChanged = composer.changed(progress)
            var describe = composer.rememberedValue()
            val emptyValue = Composer.Empty
            if (progressChanged || describe === emptyValue) {
                describe = { receiver: SemanticsPropertyReceiver -> receiver.contentDescription = progress }
                composer.updateRememberedValue(describe)
            }
            @Suppress("UNCHECKED_CAST")
            val dotsSemantics = applySemantics(modifier, describe as (SemanticsPropertyReceiver) -> Unit)

            // Row of PIN progress dots
            val dotsPolicy = rowMeasurePolicy(dotSpacing, top, composer, 6)
            val dotsKeyHash = composer.compositeKeyHashCode.hashCode()
            val dotsLocals = composer.currentCompositionLocalMap
            val dotsModifier = materializeModifier(composer, dotsSemantics)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(dotsPolicy, composer, setMeasurePolicy)
            NodeUpdater.set(dotsLocals, composer, setLocals)
            if (composer.inserting || composer.rememberedValue() != dotsKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(dotsKeyHash, composer, dotsKeyHash, setKeyHash)
            }
            NodeUpdater.set(dotsModifier, composer, setModifier)
            // The dots' replace group is closed by end(false) before end(true) closes the row
            // node; swapping the two ends would break the nesting.
            composer.startReplaceGroup(-390960162)
            // Dot i is accent when i is below the pin length, otherwise muted: pin "123" fills
            // dots 0 to 2 and leaves 3 to 7 muted. An empty pin leaves all eight muted, and a pin
            // of eight or more characters fills all of them.
            for (i in 0 until 8) {
                val dot = clip(androidx.compose.foundation.layout.c_2.n(modifier, dotSize), CircleShape)
                val dotColor: Long
                if (i < enteredPin.length) {
                    dotColor = colors.accent
                } else {
                    dotColor = colors.muted
                }
                Box(androidx.compose.foundation.a_2.b(dot, dotColor, RectangleShape), composer, 0)
            }
            composer.end(false)
            composer.end(true)

            // Status box: progress indicator while busy, otherwise the error text
            val statusArea = androidx.compose.foundation.layout.c_2.h(modifier, iconSize, 0.0f, 2)
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = materializeModifier(composer, statusArea)
            val boxFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(boxPolicy, composer, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(boxLocals, composer, ComposeUiNode.SetResolvedCompositionLocals)
            val boxSetKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(boxKeyHash, composer, boxKeyHash, boxSetKeyHash)
            }
            NodeUpdater.set(boxModifier, composer, ComposeUiNode.SetModifier)
            val isBusy = busy
            // busy wins over error: while busy, the error text is not shown even if it is set.
            // With busy false and error null, an empty group keeps the group structure the same.
            if (isBusy) {
                composer.startReplaceGroup(132107364)
                val indicatorColor = colors.accent
                CircularProgressIndicator(androidx.compose.foundation.layout.c_2.n(modifier, padding), indicatorColor, 0.0f, 0L, 0, composer, 6, 28)
                composer.end(false)
            } else {
                val errorText = error
                if (errorText != null) {
                    composer.startReplaceGroup(132230372)
                    val bodyStyle = (composer.consume(LocalTextStyles) as TextStyles).body
                    Text(errorText, null, colors.trustNeutralWash, 0L, null, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018)
                } else {
                    composer.startReplaceGroup(128080185)
                }
                composer.end(false)
            }
            composer.end(true)
            LayoutSupport.spacer(composer, WeightModifiers.weighted(modifier))
            // Digits 1 to 9 in three fixed rows; 0 is placed in the bottom row between the
            // fallback slot and delete.
            val keyRows: Iterable<List<String>> = listOf(
                listOf("1", "2", "3"),
                listOf("4", "5", "6"),
                listOf("7", "8", "9")
            )
            // One replace group wraps all three rows; each iteration opens and closes its own row
            // node and key group, so the nesting is balanced after every pass.
            composer.startReplaceGroup(-1120433311)
            val digitHandler = onDigit
            for (keyRow in keyRows) {
                // One row of digit keys
                val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(padding), top, composer, 6)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowModifier = materializeModifier(composer, modifier)
                val rowFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.set(rowPolicy, composer, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(rowLocals, composer, ComposeUiNode.SetResolvedCompositionLocals)
                val rowSetKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                }
                NodeUpdater.set(rowModifier, composer, ComposeUiNode.SetModifier)
                composer.startReplaceGroup(1600782246)
                for (digit in keyRow) {
                    val enabled = !isBusy
                    // Each key's click lambda is cached in its own slot and rebuilt only when
                    // onDigit or the digit changes; slots stay in the same order because the key
                    // list never changes.
                    val keyChanged = composer.changed(digitHandler) or composer.changed(digit)
                    var cached = composer.rememberedValue()
                    if (keyChanged || cached === emptyValue) {
                        cached = { digitHandler(digit) }
                        composer.updateRememberedValue(cached)
                    }
                    @Suppress("UNCHECKED_CAST")
                    showPinKey(digit, enabled, cached as () -> Unit, composer, 0)
                }
                composer.end(false)
                composer.end(true)
            }
            composer.end(false)

            // Bottom row: biometrics (or a gap), zero, delete
            val lastRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(padding), top, composer, 6)
            val lastRowKeyHash = composer.compositeKeyHashCode.hashCode()
            val lastRowLocals = composer.currentCompositionLocalMap
            val lastRowModifier = materializeModifier(composer, modifier)
            val lastRowFactory = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(lastRowFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(lastRowPolicy, composer, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(lastRowLocals, composer, ComposeUiNode.SetResolvedCompositionLocals)
            val lastRowSetKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != lastRowKeyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(lastRowKeyHash, composer, lastRowKeyHash, lastRowSetKeyHash)
            }
            NodeUpdater.set(lastRowModifier, composer, ComposeUiNode.SetModifier)
            val fallback = onFallback
            // Without a fallback, a 72 spacer takes the first slot of the bottom row, so 0 stays
            // second and delete third.
            if (fallback != null) {
                composer.startReplaceGroup(1597413185)
                // The fingerprint key is disabled while busy and passes onFallback through
                // unchanged.
                showBiometricKey(ArchiveStatus.FINGERPRINT, AppHelpers.getStringRes(R.string.bipe_a11y_biometrics, composer), !isBusy, fallback, composer, 6)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1597577888)
                LayoutSupport.spacer(composer, androidx.compose.foundation.layout.c_2.n(modifier, 72f))
                composer.end(false)
            }
            val enabled = !isBusy
            // Only onDigit is a cache key here, because the digit is always "0".
            val zeroChanged = composer.changed(digitHandler)
            var zeroClick = composer.rememberedValue()
            if (zeroChanged || zeroClick === emptyValue) {
                zeroClick = { digitHandler("0") }
                composer.updateRememberedValue(zeroClick)
            }
            @Suppress("UNCHECKED_CAST")
            showPinKey("0", enabled, zeroClick as () -> Unit, composer, 6)
            // onDelete is passed through directly, so no cached lambda is needed;
            // ArchiveStatus.BACKSPACE picks the key's icon.
            showBiometricKey(ArchiveStatus.BACKSPACE, AppHelpers.getStringRes(R.string.bipe_a11y_pin_delete, composer), enabled, onDelete, composer, 6)
            composer.end(true)
            val back = onBack
            // Shown only when onBack is set and disabled while busy; its content is a remembered
            // ButtonContent built from the colors.
            if (back != null) {
                composer.startReplaceGroup(-372803331)
                TextButton(back, null, enabled, null, null, null, rememberLambda(694407474, ButtonContent(colors, 24), composer), composer, 805306368, 506)
            } else {
                composer.startReplaceGroup(-378151265)
            }
            composer.end(false)
            // Closes the outer column node opened at the top of the body.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
