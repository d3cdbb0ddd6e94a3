/*
 * Runs one of many small bodies behind a single two-argument function type, chosen by the kind
 * value fixed at construction. For most kinds p1 is a Composer and p2 an int of change flags. The
 * body tests the flags with shouldExecute, then either emits one TextComponent.text for a string
 * resource or calls skipToGroupEnd. The other kinds treat p2 as a value to save: some return one
 * field of it, and others take p1 as a SaveScope and pack several fields into a list through
 * ValueResolver. Arguments of the wrong type for a kind fail at the cast with a
 * ClassCastException.
 */
package app.actions

import app.banner.BannerTextAlignment
import app.compose.runtime.Composer
import app.compose.runtime.Updater
import app.input.AppHelpers
import app.location.LoadingIndicator
import app.notifications.CallSoundSetting
import app.order.PeerUiState
import app.poll.PollData2
import app.resolve.ChatItem
import app.resolve.ChatSource
import app.resolve.Shade
import app.resolve.ValueResolver
import app.state.SaveScope
import app.text.TextComponent
import app.text.style.FloatPair
import app.text.style.LongPair
import app.text.style.TextDecoration
import app.text.style.TextShift
import app.units.TextUnit
import app.util.CoroutineUtils
import app.values.StoredValue
import chat.bipe.app.R

/**
 * Composable content and saver lambdas; [kind] picks the body that runs.
 */
class MessageLambda : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke and does not change after construction. Values 0 to 28 have
     * their own branches, and any other value falls to the list branch at the end.
     */
    @JvmField
    val kind: Int

    // The argument is ignored: this constructor always builds variant 6.
    constructor(kind: Int) {
        this.kind = 6
    }

    /**
     * Stores the given kind as is. The Byte argument is not read and only separates this signature
     * from the one-argument constructor.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Returns Unit from the composable branches and the extracted or packed value from the others.
     * The Any? result type lets one class serve both shapes.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Bit 0 of changed goes in as the first argument, and the second is true unless
                // the two low bits equal 2. So changed = 2 gives (0, false), changed = 3 gives (1,
                // true) and changed = 0 gives (0, true). When shouldExecute returns false, the
                // body is skipped through skipToGroupEnd.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Passes null and the composer, with 0 and 1 as the trailing ints. The result
                    // of show is discarded.
                    LoadingIndicator.show(null, composer, 0, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // p1 is not read; the saved form is only the media id of p2.
            1 -> (p2 as PickedMedia).mediaId
            // Saves the current value held by the peer state's state field.
            2 -> (p2 as PeerUiState).state.value()
            // Saves whatever the stored value's current reference holds at call time.
            3 -> (p2 as StoredValue).current.get()
            4 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The string resource is resolved through the composer and passed as the only
                    // non-default content. The other arguments are nulls, zeros and false, and the
                    // final int is the same constant in every text branch of this class.
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_notifications_mismatch_title, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Kinds 5, 7 and 9 to 20 repeat the kind 4 pattern, each with a different string
            // resource. A change to the flag test or to the text arguments has to be made in each
            // of these branches.
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_notifications_mismatch_body, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Unlike the other composable branches, this one neither casts nor reads p2 and runs
            // no flag test. CallSoundSetting.show gets the flags computed by
            // Updater.updateChangedFlags(1), so the result does not depend on the caller's changed
            // value.
            6 -> {
                val composer = p1 as Composer
                CallSoundSetting.show(Updater.updateChangedFlags(1), composer)
                Unit
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_brand_mark_title, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Only the skip path does anything here. When shouldExecute returns true, this
                // branch emits nothing and returns Unit.
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_dm_invite_to_group, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_public_profile_name, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_public_profile_bio, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_public_profile_bio_placeholder, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_app_seal_title, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_app_report_reason_placeholder, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_dm_report_leave_failed_title, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_dm_report_leave_failed_body, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_error_generic, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_app_poll_question, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_app_poll_question_placeholder, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextComponent.text(
                        AppHelpers.getStringRes(R.string.bipe_app_poll_end_confirm, composer), null, 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Saves only the poll's event id.
            21 -> (p2 as PollData2).eventId
            22 -> {
                val scope = p1 as SaveScope
                val source = p2 as ChatSource
                // Packs the title as is and the kind resolved through kindResolver with the same
                // scope, giving [title, resolved kind] in that order.
                CoroutineUtils.listOf(arrayOf<Any?>(
                    source.title,
                    ValueResolver.resolve(source.kind, ValueResolver.kindResolver, scope)
                ))
            }
            // Single-value savers such as this one ignore the scope in p1.
            23 -> (p2 as TextDecoration).value
            24 -> {
                val pair = p2 as FloatPair
                // Boxes first and second into a two-float list, with first at index 0.
                CoroutineUtils.listOf(arrayOf<Float>(pair.first, pair.second))
            }
            25 -> {
                val scope = p1 as SaveScope
                val pair = p2 as LongPair
                // Each long is wrapped in a TextUnit before resolving, and both use the same
                // unitResolver and scope. For a pair (a, b) the list is [resolve(TextUnit(a)),
                // resolve(TextUnit(b))].
                val resolver = ValueResolver.unitResolver
                CoroutineUtils.listOf(arrayOf<Any?>(
                    ValueResolver.resolve(TextUnit(pair.first), resolver, scope),
                    ValueResolver.resolve(TextUnit(pair.second), resolver, scope)
                ))
            }
            // Saves the alignment field alone.
            26 -> (p2 as BannerTextAlignment).alignment
            27 -> {
                val scope = p1 as SaveScope
                val shade = p2 as Shade
                // Primary is stored unchanged while secondary goes through shadeResolver, so only
                // the second element depends on the scope.
                CoroutineUtils.listOf(arrayOf<Any?>(
                    shade.primary,
                    ValueResolver.resolve(shade.secondary, ValueResolver.shadeResolver, scope)
                ))
            }
            // Saves the shift's value field.
            28 -> (p2 as TextShift).value
            else -> {
                // Reached for every kind outside 0 to 28, including negative values.
                val scope = p1 as SaveScope
                val items = p2 as List<*>
                // Capacity is preset to the list size, so the output never regrows. An empty input
                // yields an empty list.
                val out = ArrayList<Any?>(items.size)
                val size = items.size
                for (index in 0 until size) {
                    // Each element is cast to ChatItem and resolved in order, so output index i
                    // matches input index i. A null or non-ChatItem element makes the cast throw,
                    // and nothing is returned.
                    out.add(ValueResolver.resolve(items[index] as ChatItem, ValueResolver.itemResolver, scope))
                }
                // Returned as the saved form of the whole list.
                out
            }
        }
    }
}
