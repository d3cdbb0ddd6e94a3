/*
 * Emits composable content in one of two ways chosen by caseIndex. Case 0 builds a column node by
 * hand, setting its measure policy, locals, key hash and modifier before running the content
 * inside it. Index 1 and every other index just run the content with flags 6. Each branch first
 * asks composer.shouldCompose and skips the whole group when that returns false.
 */
package app.agenda

import lambdas.ComposableBlock
import layout.Arrangements
import layout.ColumnLayout
import layout.ColumnPolicies
import node.NodeSetters
import runtime.NodeUpdater
import runtime.UiComposer
import ui.Alignments
import ui.ModifierMaterializer

class ComposeSlotContent(val content: ComposableBlock, val caseIndex: Int) : Function3<Any, UiComposer, Int, Unit> {
    override fun invoke(scope: Any, composer: UiComposer, flags: Int) {
        when (caseIndex) {
            0 -> {
                if (composer.shouldCompose(flags and 0x1, (flags and 0x11) != 16)) {
                    val modifier =
                        ColumnLayout.applyInsets(
                            ColumnLayout.applySize(androidx.compose.foundation.layout.c_2.c),
                        )
                    // emits a column node around the content
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.vertical, Alignments.horizontal, composer, 0)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.constructor
                    // Order matters: the node is started, then created or reused, then updated
                    // through the setters, then filled by the content, and only then closed by
                    // endNode, so the content's children land inside this column.
                    composer.startReusableNode()
                    // On first insertion a new node is built from the factory; on recomposition
                    // the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(measurePolicy, composer, NodeSetters.setMeasurePolicy)
                    NodeUpdater.set(locals, composer, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged recomposition skips that update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(materialized, composer, NodeSetters.setModifier)
                    // The content gets flags 0 here, while the other branches pass 6.
                    content(composer, 0)
                    composer.endNode(true)
                } else {
                    composer.skipGroup()
                }
            }

            1 -> {
                if (composer.shouldCompose(flags and 0x1, (flags and 0x11) != 16)) {
                    content(composer, 6)
                } else {
                    composer.skipGroup()
                }
            }

            else -> {
                if (composer.shouldCompose(flags and 0x1, (flags and 0x11) != 16)) {
                    content(composer, 6)
                } else {
                    composer.skipGroup()
                }
            }
        }
    }
}
