/*
 * Packs many two-argument lambdas into one Function2 whose behavior is picked by kind when it is
 * built. Several kinds are fold steps over coroutine context elements: they render a context as a
 * comma list, merge an element while keeping the interceptor outermost, count elements, and count
 * or find thread-context elements. Others build keys from a MessageHit, and two convert state for
 * saving: one pairs a saved value with its state's policy, and one copies non-empty child results
 * into a shared map. Most remaining kinds take a composer and a changed bitmask, show one labelled
 * element from string resources when R allows it, and otherwise call composer.U().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat2

import androidx.compose.runtime.SnapshotMutationPolicy
import app.archive.ArchiveStatus
import app.dalbera.ui.BipeColors
import app.chat3.MessageHit
import chat.bipe.app.R
import h2.ga_2
import h2.h4_2
import app.compose.runtime.r_2
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * kind is fixed at construction and selects one branch of invoke on every call; any value not
 * matched below, including everything above 28, reaches the final else branch.
 */
class DispatchLambda(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Secondary constructor that ignores its first argument and forwards only kind.
     */
    constructor(unused: Int, kind: Int) : this(kind)

    @Suppress("UNCHECKED_CAST", "USELESS_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Kinds 0 to 2 ignore p2 and pass a value from k2.b_2.G, together with p1, to a Flags
        // spacer; kind 0 uses 1 while kinds 1 and 2 use 7.
        0 -> { Flags.Spacer(k2.b_2.G(1 shl 0), p1 as r_2); Unit }
        1 -> { Flags.VerticalSpacer(k2.b_2.G(7), p1 as r_2); Unit }
        2 -> { Flags.VerticalSpacer(k2.b_2.G(7), p1 as r_2); Unit }
        3 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // An empty accumulator yields just the element, so folding A and then B from an empty
            // string gives A and then "A, B", with no leading separator.
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        4 -> {
            val acc = p1 as CoroutineContext
            val element = p2 as CoroutineContext.Element
            // Removing the element's key first means a later element replaces an earlier one with
            // the same key instead of appearing twice.
            val minusKey = acc.minusKey(element.key)
            // If nothing else remains, the element alone is the result, so no CombinedContext is
            // built with an empty side.
            if (minusKey === EmptyCoroutineContext) {
                element
            } else {
                // Keeps the interceptor last so it is found fastest
                val interceptor = minusKey[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(minusKey, element)
                } else {
                    val left = minusKey.minusKey(ContinuationInterceptor)
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        // Example: an accumulator of Job and Dispatcher plus Name gives left =
                        // Job, so the result nests as ((Job, Name), Dispatcher) with the
                        // dispatcher still outermost.
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
        // Counting fold step: each call adds one to the running Int, so folding from 0 over three
        // elements yields 3.
        5 -> (p1 as Int) + 1
        6 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            // Shows content only when R, given the low bit of changed and whether its low two bits
            // differ from 2, returns true; otherwise composer.U() runs instead.
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ArchiveStatus.ARCHIVE
                h4_2.a(
                    k5.e_2.I(R.drawable.phosphor_phone_disconnect, composer),
                    n3.c_2.u0(R.string.bipe_call_end, composer),
                    androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 26),
                    0L, composer, 384, 8
                )
            } else {
                composer.U()
            }
            Unit
        }
        7 -> {
            val element = p2 as CoroutineContext.Element
            if (element is ThreadContextElement<*>) {
                // After the first match the accumulator is that element itself rather than a
                // count, so a non-Int p1 is treated as 1.
                val count = (p1 as? Int) ?: 1
                // Starting from 0, one thread element returns that element; a second one sees the
                // element, takes 1 and returns 2; elements of other types pass p1 through
                // unchanged.
                if (count == 0) element else count + 1
            } else {
                p1
            }
        }
        // Keeps the first ThreadContextElement found: once p1 is non-null it is returned as is,
        // and elements of other types give null until a match appears.
        8 -> p1 ?: (p2 as? ThreadContextElement<*>)
        // Kind 9 returns p1 unchanged and ignores p2.
        9 -> p1
        10 -> {
            // The key joins the room and event ids, so roomId r1 and eventId e9 give
            // message-r1-e9, and the same event id in two rooms yields two distinct keys.
            val hit = p2 as MessageHit
            "message-" + hit.roomId + "-" + hit.eventId
        }
        11 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                // Reads a string resource through n3.c_2.u0 and passes it, with fixed remaining
                // arguments, to ga_2.b; kinds 11, 13, 14, 16 and 22 to 27 differ only in the
                // resource they read.
                ga_2.b(n3.c_2.u0(R.string.bipe_bring_people_name_placeholder, composer), null, 0L, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        12 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            // Shows nothing; composer.U() still runs when R returns false, in the same way as the
            // other composer kinds.
            if (!composer.R(changed and 1, (changed and 3) != 2)) {
                composer.U()
            }
            Unit
        }
        13 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_request_decline_block, composer), null, 0L, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        14 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_search_in_chat, composer), null, 0L, 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        15 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (!composer.R(changed and 1, (changed and 3) != 2)) {
                composer.U()
            }
            Unit
        }
        16 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_pin_reminder_action, composer), null, 0L, 0L, null, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        // Unlike kind 10, only the event id is used, so hits with equal event ids in different
        // rooms produce the same result.
        17 -> (p2 as MessageHit).eventId
        18 -> {
            val position = p2 as r1.m1_2
            // Passes position.a.e() and whether position.f holds e1.d1_2.Vertical to h0.h_2.F.
            h0.h_2.F(position.a.e(), position.f.value == e1.d1_2.Vertical)
        }
        19 -> {
            val state = p2
            // Only u2.n_2 states are accepted because their value and b() are read below; any
            // other MutableState implementation fails at once with this message.
            if (state !is u2.n_2<*>) {
                throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
            }
            // The value is converted through l4.w_2.d.N with p1 as the first argument; a null
            // result means nothing is returned for this state.
            val saved = (l4.w_2.d.N as Function2<Any?, Any?, Any?>).invoke(p1, state.value)
            if (saved != null) {
                // The converted value is paired with the state's policy from state.b() through
                // k2.i1_2.
                k2.i1_2(saved, state.b() as SnapshotMutationPolicy<Any?>)
            } else {
                null
            }
        }
        20 -> {
            val holder = p2 as t2.d_2
            val savedStates = holder.M as MutableMap<Any?, Any?>
            val registries = holder.N
            val keys = registries.b
            // keys, values and metadata are parallel arrays of holder.N; a slot of keys and values
            // is live when its control byte in metadata is below 128.
            val values = registries.c
            val metadata = registries.a
            // The walk ends at the second-to-last metadata word, so the final word is never read;
            // an array shorter than two words skips the loop entirely.
            val lastIndex = metadata.size - 2
            // Walks the occupied slots of the scatter map, eight control bytes per metadata word
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    var word = metadata[index]
                    // The masked result equals 0x80 in every byte only when all eight control
                    // bytes are empty or deleted, so such words are skipped without checking their
                    // slots.
                    if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // This gives 8 while index is below lastIndex and 7 on the last word; with
                        // lastIndex 2, words 0 and 1 scan eight slots each and word 2 scans seven.
                        val slotCount = 8 - ((index - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            if ((word and 0xffL) < 128L) {
                                // Each word covers eight slots, so slot 3 of word 1 maps to
                                // position 11.
                                val position = (index shl 3) + slot
                                val key = keys[position]
                                val saved = (values[position] as t2.f_2).d()
                                // An empty child result removes any earlier entry for that key, so
                                // stale saved state does not stay in M.
                                if (saved.isEmpty()) {
                                    savedStates.remove(key)
                                } else {
                                    savedStates[key] = saved
                                }
                            }
                            // Shifting right by one byte moves the next control byte into the low
                            // eight bits for the next check.
                            word = word shr 8
                        }
                        // Only the last word has fewer than eight slots, so this ends the walk
                        // after that word.
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            // Returns the holder's own map, not a copy, or null when no entries remain.
            if (savedStates.isNotEmpty()) savedStates else null
        }
        // Kind 21 returns p2 unchanged and ignores p1.
        21 -> { p2 }
        22 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_name, composer), null, 0L, 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        23 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_name, composer), null, 0L, 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        24 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_description, composer), null, 0L, 0L, null, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        25 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_description_placeholder, composer), null, 0L, 0L, null, null,
                    null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        26 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_photo_emoji, composer), null, 0L, 0L, null, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        27 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_app_group_photo_emoji_hint, composer), null, 0L, 0L, null, null, null,
                    0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
        28 -> {
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ArchiveStatus.ARCHIVE
                h4_2.a(
                    k5.e_2.I(R.drawable.phosphor_plus, composer),
                    n3.c_2.u0(R.string.bipe_groups_empty_action, composer),
                    null,
                    (composer.j(app.ui.LocalAppColors) as BipeColors).glyphSecondary,
                    composer, 0, 4
                )
            } else {
                composer.U()
            }
            Unit
        }
        else -> {
            // Every kind from 29 up reaches this branch and shows the groups-empty action text,
            // the same string that kind 28 pairs with a plus icon.
            val composer = p1 as r_2
            val changed = p2 as Int
            if (composer.R(changed and 1, (changed and 3) != 2)) {
                ga_2.b(n3.c_2.u0(R.string.bipe_groups_empty_action, composer), null, 0L, 0L, null, null, null, 0L,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            } else {
                composer.U()
            }
            Unit
        }
    }
}
