/*
 * Renders drop-down menu items for two kinds of list, picked by caseIndex. Case 0 reads items as
 * (value, label) pairs and emits one menu item per pair. Every other index reads items as
 * AccountSummary and emits items only for accounts that are not current. For each item, the click
 * action is kept in the composer's remembered slot. It is rebuilt only when onSelect or the item
 * key changed or the slot is still empty, so recompositions reuse the same action instance.
 */
package app.agenda

import java.util.ArrayList
import app.account.AccountSummary
import accounts.AccountSummaryContent
import app.notifications.ActionDispatcher
import common.SelectAction
import lambdas.ComposableBlocks
import layout.MenuColumnScope
import material.MenuItems
import runtime.MutableValue
import runtime.SlotMarkers
import runtime.UiComposer

class DropdownMenuContent(
    val items: List<Any?>,
    val onSelect: Function1<Any?, Unit>,
    val state: MutableValue,
    val caseIndex: Int,
) : Function3<MenuColumnScope, UiComposer, Int, Unit> {
    override fun invoke(scope: MenuColumnScope, composer: UiComposer, flags: Int) {
        when (caseIndex) {
            0 -> {
                if (composer.shouldCompose(flags and 0x1, (flags and 0x11) != 16)) {
                    // In this case items must hold Pair<Any?, String> elements; any other element
                    // type throws ClassCastException when it is destructured.
                    for ((value, label) in items as List<Pair<Any?, String>>) {
                        val itemContent = ComposableBlocks.remember(1924360143, ActionDispatcher(label, 19), composer)
                        val ctx = onSelect
                        val key = value
                        val menuState = state
                        // `or` runs both checks on every pass, unlike `||`. This case compares the
                        // value with changedInstance, while the account case uses changed.
                        val changed = composer.changed(ctx) or composer.changedInstance(key)
                        val existing = composer.rememberedValue()
                        val action =
                            if (changed || existing == SlotMarkers.empty) {
                                val lambda = SelectAction(ctx, key, menuState, 1)
                                composer.updateRememberedValue(lambda)
                                lambda
                            } else {
                                existing
                            }
                        MenuItems.menuItem(itemContent, action as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.skipGroup()
                }
            }

            else -> {
                if (composer.shouldCompose(flags and 0x1, (flags and 0x11) != 16)) {
                    // This list keeps every account whose isCurrent is false, duplicates included;
                    // for items A (current), B, C it holds B and C.
                    val unique = ArrayList<AccountSummary>()
                    for (element in items) {
                        // Every element must be an AccountSummary, or this cast throws.
                        val account = element as AccountSummary
                        if (!account.isCurrent) {
                            unique.add(element)
                        }
                    }
                    for (element in unique) {
                        val account = element
                        val itemContent = ComposableBlocks.remember(2070190898, AccountSummaryContent(account, 1), composer)
                        val ctx = onSelect
                        val key = account
                        val menuState = state
                        val changed = composer.changed(ctx) or composer.changed(key)
                        val existing = composer.rememberedValue()
                        val action =
                            if (changed || existing == SlotMarkers.empty) {
                                val lambda = ActionLambda(ctx, key, menuState, 16)
                                composer.updateRememberedValue(lambda)
                                lambda
                            } else {
                                existing
                            }
                        MenuItems.menuItem(itemContent, action as () -> Unit, null, null, null, false, null, null, composer, 6, 508)
                    }
                } else {
                    composer.skipGroup()
                }
            }
        }
    }
}
