/*
 * Supplies the bodies of composable lambdas for a device-settings screen. Each instance is fixed
 * to one variant number, and invoke switches on it to emit one piece of UI. Lazy-list item
 * variants receive a LazyItemScope as the first argument, and button-content variants receive a
 * RowScope. Every variant receives the composer and its changed flags as the second and third
 * arguments. Each body first asks the composer whether it must run, and skips to the group end if
 * not. Most variants look up a string resource and pass it to ComposerCalls.text, with an optional
 * modifier, color and style. Variant 2 builds a centered box holding a progress indicator by hand.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings2

import androidx.compose.foundation.layout.RowScope as ButtonScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.compose.ComposerCalls
import app.dalbera.ui.ChatScreenType
import app.recovery.compose
import app.ui.AppColors
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * Composable lambda bodies, one per [variant].
 */
class DeviceSettingsContent(
    val variant: Int
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every branch returns Unit; the Any? types come from implementing Function3. p1 must match
     * the scope type its branch casts to, p2 must be a Composer, and p3 must be a non-null Int.
     * Otherwise that branch's cast throws before anything is emitted.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The variant picks the branch on every call. Values 0 to 28 have their own branches, and
        // any other value, negatives included, falls to the else branch. Labels repeat across
        // variants: cancel at 8, 11, 12, 21, 23, 27 and 28; retry at 3, 10, 20 and else; close at
        // 1 and 17. Editing one branch therefore changes only the call site that uses that
        // variant.
        when (variant) {
            0 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                // The first argument is false only when the masked flags equal 0x10. With $changed
                // = 0x10, the mask gives 0x10, the test is false, and the low bit is 0, so the
                // composer may choose to skip. With $changed = 0x11 or 0, the mask gives 0x11 or
                // 0, the test is true, and the body runs. The same test opens every branch below.
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    // The string is read through the composer on each run of this body, so it
                    // follows the current resource configuration.
                    val text = ComposerCalls.stringResource(R.string.bipe_devices_section_devices, `$composer`)
                    // Style and color come from composition locals, so the header follows whatever
                    // Typography and AppColors are provided above it. If a provider supplies
                    // another type, the cast throws.
                    val style = (`$composer`.consume(LocalTypography) as Typography).labelLarge
                    val color =
                        (`$composer`.consume(LocalAppColors) as AppColors).inkSecondary
                    // Four-value padding is start, top, end, bottom: 16 dp on three sides and 4 dp
                    // below the header.
                    val paddingModifier =
                        Modifier.padding(16f.dp, 16f.dp, 16f.dp, 4f.dp)
                    val screenType = ChatScreenType.CHAT_TIMELINE
                    // testTag lets UI tests find this header by the string "linked-devices", so
                    // the tag and any lookup of it must change together. The color is passed as
                    // its packed value bits converted to a Long. The trailing integers are passed
                    // as they stand and must match what ComposerCalls.text expects.
                    ComposerCalls.text(
                        text, paddingModifier.testTag("linked-devices"), color.value.toLong(), 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, style, `$composer`, 0, 0, 65528
                    )
                } else {
                    // When skipped, the text emitted in the previous composition stays in place
                    // and none of the lookups above run again.
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Close button label in the plain form shared by most button variants: no modifier,
            // color 0L and a null style.
            1 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    // Only the resource id differs between the plain button branches; the argument
                    // list to ComposerCalls.text is the same in each.
                    val text = ComposerCalls.stringResource(R.string.bipe_app_close, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Loading row. It builds one layout node by hand that behaves like a Box filling the
            // width, padded 24 dp on every side and centering its single child, a
            // CircularProgressIndicator.
            2 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    // Box node holding a progress indicator
                    val modifier = Modifier.fillMaxWidth(1f).padding(24f.dp)
                    val alignment = Alignment.Center
                    // The policy depends only on Center alignment and a false
                    // propagateMinConstraints flag. This lets the maybe-cached call return a
                    // shared policy instead of building one on each composition.
                    val boxMeasurePolicy = maybeCachedBoxMeasurePolicy(alignment, false)
                    // The composite key hash is folded to an Int with hashCode, so it compares
                    // against the remembered Int further down.
                    val currentCompositeKeyHash = `$composer`.compositeKeyHashCode.hashCode()
                    // Capturing the current local map lets the node resolve composition locals the
                    // same way as code composed at this point.
                    val currentCompositionLocalMap = `$composer`.currentCompositionLocalMap
                    // materialize resolves composed modifiers against this composer, producing the
                    // plain chain that SetModifier stores on the node.
                    val composedModifier = `$composer`.materialize(modifier)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode opens a group that endNode must close. Exactly one node
                    // has to be created or reused between them, and the inserting check below
                    // provides it.
                    `$composer`.startReusableNode()
                    // createNode is allowed only while the composer is inserting new content. On
                    // recomposition, the node already in the slot table is reused.
                    if (`$composer`.inserting) {
                        `$composer`.createNode(factory)
                    } else {
                        `$composer`.useNode()
                    }
                    // Updater.set applies a value only when the node is new or the value differs
                    // from the one remembered last time. A recomposition with the same policy and
                    // locals therefore touches nothing.
                    Updater<ComposeUiNode>(`$composer`).set(boxMeasurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(`$composer`).set(currentCompositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // This is the same guard Updater.set uses, written out by hand. On a fresh
                    // node, or when the remembered hash no longer matches, the new hash is stored
                    // and then applied. For example, a node whose key path changed gets the new
                    // hash, while an unchanged node skips the apply.
                    if (`$composer`.inserting || `$composer`.rememberedValue() != currentCompositeKeyHash) {
                        `$composer`.updateRememberedValue(currentCompositeKeyHash); `$composer`.apply(currentCompositeKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is set last, after the policy, locals and hash are in place on
                    // the node.
                    Updater<ComposeUiNode>(`$composer`).set(composedModifier, ComposeUiNode.SetModifier)
                    // The indicator color is read from AppColors at this point, so a theme change
                    // recomposes it with the new accentFill.
                    val progressIndicatorColor =
                        (`$composer`.consume(LocalAppColors) as AppColors).accentFill
                    // The indicator is emitted after every updater has run and before endNode,
                    // which places it inside this node as content.
                    `$composer`.compose { CircularProgressIndicator(color = progressIndicatorColor) }
                    // endNode closes the node opened by startReusableNode. Dropping it, or moving
                    // it before the content, would leave the composer's groups unbalanced.
                    `$composer`.endNode()
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Retry button label in the plain form.
            3 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_retry, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Empty-state line for the device list. It uses inkSecondary text with 16 dp padding
            // on all sides and no explicit style, unlike the section headers, which pass
            // labelLarge.
            4 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    // This resource is shown only when this variant is invoked. The branch reads
                    // no list data itself.
                    val text = ComposerCalls.stringResource(R.string.bipe_linked_devices_empty, `$composer`)
                    val color =
                        (`$composer`.consume(LocalAppColors) as AppColors).inkSecondary
                    val paddingModifier =
                        Modifier.padding(16f.dp)
                    ComposerCalls.text(
                        text, paddingModifier, color.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        `$composer`, 48, 0, 131064
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label for signing out other devices. It is the only button label in this
            // class given an explicit color, trustDangerInk from AppColors. The plain labels pass
            // 0L instead.
            5 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_devices_sign_out_others, `$composer`)
                    val color = (`$composer`.consume(LocalAppColors) as AppColors).trustDangerInk
                    ComposerCalls.text(
                        text, null, color.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131066
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Footer under the device list: bodySmall style, inkSecondary color, and two-value
            // padding, which is 16 dp horizontal and 8 dp vertical.
            6 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_linked_devices_footer, `$composer`)
                    val style = (`$composer`.consume(LocalTypography) as Typography).bodySmall
                    val color =
                        (`$composer`.consume(LocalAppColors) as AppColors).inkSecondary
                    val paddingModifier =
                        Modifier.padding(16f.dp, 8f.dp)
                    ComposerCalls.text(
                        text, paddingModifier, color.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        `$composer`, 48, 0, 65528
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Section header for the programs list. It is built like variant 0, with the same
            // labelLarge style, color and 16/16/16/4 dp padding, but without a test tag.
            7 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_devices_section_programs, `$composer`)
                    val style = (`$composer`.consume(LocalTypography) as Typography).labelLarge
                    val color =
                        (`$composer`.consume(LocalAppColors) as AppColors).inkSecondary
                    val paddingModifier =
                        Modifier.padding(16f.dp, 16f.dp, 16f.dp, 4f.dp)
                    ComposerCalls.text(
                        text, paddingModifier, color.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        `$composer`, 0, 0, 65528
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Cancel button label in the plain form.
            8 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Continue button label in the plain form.
            9 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_action_continue, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Retry button label; same body as variants 3, 20 and the else branch.
            10 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_retry, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Cancel button label; same body as variant 8.
            11 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label from bipe_pin_forgot_phone_action, in the plain form.
            13 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_pin_forgot_phone_action, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label from bipe_pin_reset_cancel. It is a separate resource from the general
            // cancel string used by other variants.
            14 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_pin_reset_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label from bipe_fallback_email, in the plain form.
            15 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_fallback_email, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label from bipe_settings_support, in the plain form.
            16 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_settings_support, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Close button label; same body as variant 1.
            17 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_close, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Section header whose text is resolved here. The text is then passed to
            // showSectionHeader inside the compose extension instead of going through
            // ComposerCalls.text.
            18 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_settings_section, `$composer`)
                    `$composer`.compose { showSectionHeader(text) }
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Generic error line. It uses the same padding and argument list as the empty state in
            // variant 4, but is colored trustDangerInk.
            19 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_error_generic, `$composer`)
                    val color =
                        (`$composer`.consume(LocalAppColors) as AppColors).trustDangerInk
                    val paddingModifier =
                        Modifier.padding(16f.dp)
                    ComposerCalls.text(
                        text, paddingModifier, color.value.toLong(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        `$composer`, 48, 0, 131064
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_retry, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Cancel button label in the plain form.
            21 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Button label from bipe_app_sign_out_add_way, in the plain form.
            22 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_sign_out_add_way, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            23 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // The whole item is delegated to OsTheftWarning, which receives 0 and the composer.
            // This branch reads no string, style or color itself.
            24 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    OsTheftWarning(0, `$composer`)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // The text is resolved from bipe_theft_guardians_section and then shown through
            // showFooterText inside the compose extension.
            25 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_theft_guardians_section, `$composer`)
                    `$composer`.compose { showFooterText(text) }
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            // Same form as variant 25, but reads bipe_theft_guarding_section.
            26 -> {
                val item = p1 as LazyItemScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_theft_guarding_section, `$composer`)
                    `$composer`.compose { showFooterText(text) }
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            27 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            28 -> {
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_cancel, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Fallback for any variant above 28 or below 0. It shows a retry label, so an
                // out-of-range variant still renders as long as p1 is a RowScope.
                val button = p1 as ButtonScope
                val `$composer` = p2 as ComposerImpl
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute((`$changed` and 0x11) != 0x10, `$changed` and 0x1)
                ) {
                    val text = ComposerCalls.stringResource(R.string.bipe_app_retry, `$composer`)
                    ComposerCalls.text(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, `$composer`,
                        0, 0, 131070
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
