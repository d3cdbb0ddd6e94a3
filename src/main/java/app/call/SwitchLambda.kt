/*
 * Bundles many small one-argument callbacks into one function class. Each instance stores a
 * numeric kind and two captured values, and invoke dispatches on kind, casts the captures and the
 * argument to the types that branch expects, and runs that branch's action. The branches cover
 * semantics labels, layout placement, offset packing, invite sharing and filtering, room and
 * conversation navigation, preference updates, video renderer attachment and lazy list item setup.
 * The kind chosen at construction must match the types of first, second and the invoke argument,
 * or the casts throw ClassCastException. Most branches return Unit, and some return a new value or
 * an object built from the captures.
 */
package app.call

import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.account.ConversationsViewModel
import app.account.SectionTab
import app.api.model.ContactInfo
import app.api.model.Invite
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.invites.InviteMemoryData
import app.invites2.InviteShare
import app.invites2.shareInvite
import app.lambdas.ContentTypeLambda
import app.lambdas.SlideOffsetLambda
import app.linkdevice.LinkDeviceController
import app.location.ItemContentLambda
import app.me.PeopleState
import app.media2.MediaMessage
import app.notifications.PushPreferences
import app.people.PersonProfile
import app.people.ProfileLinkOpen
import app.people.RoomListController
import app.room2.ChatListActions
import app.room2.ChatRoomMemberList
import app.room2.ChatRoomModel
import app.room2.IndexKeyLambda
import app.room2.RoomJoinController
import app.sticker.StringTransformFunction
import app.text.StyleRangeMapper
import app.dalbera.ui.Constants
import app.ui.ThemeColors
import app.units.MarkerOffset
import app.units.offsetOf
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.launch
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * kind selects the branch in invoke, and first and second are the captured values, read back with
 * casts whose target types depend on kind.
 */
class SwitchLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
    /**
     * Takes the captures in reverse order and the kind last, so outerThis becomes second and
     * contextProvider becomes first; e.g. SwitchLambda("label", msg, 23) yields kind 23 with msg
     * as first.
     */
    constructor(outerThis: String, contextProvider: Any?, moveType: Int) : this(moveType, contextProvider, outerThis)
    /**
     * Always builds kind 11, storing e as first and u0 as second; q1 is not kept.
     */
    constructor(q1: r1.q1_2, e: g4.e_2, u0: r1.u0_2) : this(11, e, u0)
    override fun invoke(p1: Any?): Any? = when (kind) {
        24 -> {
            val outerThis = first as (Float) -> Any?
            val contextProvider = second as p3.x_2
            // Reads the high 32 bits of the argument as float bits and the high 32 bits of j0 as
            // an integer, then passes their quotient to the callback; e.g. 50f over 200 gives
            // 0.25f.
            outerThis(java.lang.Float.intBitsToFloat(((p1 as c3.b_2).a shr 32).toInt()) / ((contextProvider as p3.j0_2).j0 shr 32).toInt())
            Unit
        }
        23 -> {
            val outerThis = second as String
            val contextProvider = first as MediaMessage
            val p12 = p1 as SemanticsPropertyReceiver
            // Sets the semantics text to the captured label, a comma, then the media file name,
            // e.g. "Video, clip.mp4".
            d4.y_2.c(p12, "${outerThis}, ${contextProvider.fileName}")
            Unit
        }
        22 -> {
            val outerThis = first as MarkerOffset
            val contextProvider = second as MutableState<*>
            val p12 = p1 as s4.c_2
            // dx and dy are the marker's x and y passed through V on the receiver before being
            // added to the stored position.
            val dx = p12.V(outerThis.x.toFloat())
            // x comes from the high 32 bits of offsetOf(state) read as float bits, and y below
            // comes from the low 32 bits of the state's current value; each is rounded to the
            // nearest integer.
            val cached = (java.lang.Float.intBitsToFloat((offsetOf(contextProvider) shr 32).toInt()) + dx).roundToInt()
            val dy = p12.V(outerThis.y.toFloat())
            val offset = (java.lang.Float.intBitsToFloat(((contextProvider.value as c3.b_2).a and 0xffffffffL).toInt()) + dy).roundToInt()
            // Repacks x into the high half and y into the low half; masking y keeps a negative y
            // from filling the high half with sign bits, e.g. x=3, y=-1 packs to
            // 0x00000003FFFFFFFF.
            s4.j_2((cached.toLong() shl 32) or (offset.toLong() and 0xffffffffL))
        }
        21 -> {
            val outerThis = first as LinkDeviceController
            val contextProvider = second as ConversationsViewModel
            val p12 = p1 as String
            // Dismisses the controller before opening the conversation for the received id.
            outerThis.dismiss()
            contextProvider.openConversation(p12)
            Unit
        }
        20 -> {
            val outerThis = first as View
            val contextProvider = second as LinkDeviceController
            // Plays one feedback constant on API 30 and above and constant 0 on older versions,
            // then marks the controller shown.
            outerThis.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 17 else 0)
            contextProvider.onShown()
            c2.k0_2(29, contextProvider)
        }
        19 -> {
            val outerThis = first as () -> Any?
            val contextProvider = second as (Any?) -> Any?
            val p12 = p1 as String
            // Runs the no-argument callback first, then forwards the string to the second
            // callback.
            outerThis()
            contextProvider(p12)
            Unit
        }
        18 -> {
            val outerThis = first as Context
            val contextProvider = second as Invite
            val p12 = p1 as String
            // Shares the received text together with the captured invite's code.
            shareInvite(outerThis, InviteShare(p12, contextProvider.code))
            Unit
        }
        17 -> {
            val outerThis = first as Set<String>
            val contextProvider = second as Set<String>
            val p12 = p1 as InviteMemoryData
            // Returns a copy whose primary and secondary maps keep only keys found in the first
            // and second sets respectively; an empty set empties its map.
            p12.copy(
                primary = p12.primary.filterKeys { it in outerThis },
                secondary = p12.secondary.filterKeys { it in contextProvider }
            )
        }
        16 -> {
            val outerThis = first as RoomJoinController
            val contextProvider = second as ChatRoomModel
            // Observation starts only when there is a current room, while the model refresh is
            // launched in every case; both run as coroutines, so this branch returns without
            // waiting for them.
            val room = outerThis.currentRoom()
            if (room != null) {
                outerThis.scope.launch { outerThis.observeRoom(room) }
            }
            contextProvider.scope.launch { contextProvider.refresh() }
            c2.k0_2(24, outerThis)
        }
        15 -> {
            val outerThis = first as ChatRoomMemberList
            val contextProvider = second as MutableState<Boolean>
            val p12 = p1 as List<*>
            // Publishes the new member list first, then sets the boolean state to false.
            outerThis.members.value = p12
            contextProvider.value = false
            Unit
        }
        11 -> {
            val outerThis = first as g4.e_2
            // Bits of the int state choose which styles apply: bit 1 the b style, bit 2 the c
            // style, bit 4 the d style, each merged onto the earlier result.
            val contextProvider = (second as r1.u0_2).b as MutableIntState
            val p12 = p1 as r1.x0_2
            val link = outerThis.a as g4.m_2
            val style = link.b()?.a
            // Merge order is a, then b, then c, then d, each through c; e.g. state 5 (bits 1 and
            // 4) gives a.c(b), then c(null) since bit 2 is off, then c(d).
            var focused = if ((contextProvider.intValue and 1) != 0) link.b()?.b else null
            if (style != null) {
                focused = style.c(focused)
            }
            var hovered = if ((2 and contextProvider.intValue) != 0) link.b()?.c else null
            if (focused != null) {
                hovered = focused.c(hovered)
            }
            val pressed = if ((contextProvider.intValue and 4) != 0) link.b()?.d else null
            val merged = if (hovered != null) hovered.c(pressed) else pressed
            val found = kotlin.jvm.internal.v_2()
            val text = p12.a
            val mapper = StyleRangeMapper(found, outerThis, merged, 10)
            val builder = g4.d_2(text)
            val ranges = builder.O
            // Each range in the builder is mapped and replaced at the same index, so the list size
            // never changes.
            for (index in 0 until ranges.size) {
                val mapped = mapper.invoke((ranges[index] as g4.c_2).a(Int.MIN_VALUE)) as g4.e_2
                ranges[index] = g4.c_2(mapped.a, mapped.b, mapped.c, mapped.d)
            }
            // Stores the rebuilt result back on the argument.
            p12.b = builder.d()
            Unit
        }
        14 -> {
            val contextProvider = second as String
            val outerThis = first as ContactInfo
            val p12 = p1 as PeopleState
            p12.copy(contacts = p12.contacts + Pair(contextProvider, outerThis))
        }
        13 -> {
            val outerThis = first as List<*>?
            val contextProvider = second as List<*>?
            val p12 = p1 as t3.x0_2
            // Either list may be null and is then skipped; the first list carries fixed packed
            // positions, the second carries position suppliers that are called at placement time.
            if (outerThis != null) {
                for (index in 0 until outerThis.size) {
                    val pair = outerThis[index] as Pair<*, *>
                    t3.x0_2.j(p12, pair.first as t3.y0_2, (pair.second as s4.j_2).a)
                }
            }
            if (contextProvider != null) {
                for (index in 0 until contextProvider.size) {
                    val pair = contextProvider[index] as Pair<*, *>
                    val placeable = pair.first as t3.y0_2
                    // A null supplier places the item at 0L, the packed origin.
                    val function0 = pair.second as (() -> Any?)?
                    t3.x0_2.j(p12, placeable, if (function0 != null) (function0() as s4.j_2).a else 0L)
                }
            }
            Unit
        }
        12 -> {
            val outerThis = first as r1.q1_2
            val contextProvider = second as g4.e_2
            val p12 = p1 as d3.k0_2
            val text = outerThis.b
            val layoutState = outerThis.a
            val laidOutText = (layoutState.value as g4.k0_2?)?.a?.a
            // A path is built only when the laid-out text still equals the current text, a layout
            // value exists and a range is found; any miss yields null and no shape is applied.
            val transform = if (text == laidOutText) {
                val value = layoutState.value as g4.k0_2?
                if (value != null) {
                    val paragraph = value.b
                    val range = r1.q1_2.c(contextProvider, value)
                    if (range != null) {
                        val end = range.c
                        val start = range.b
                        val path = value.i(start, end)
                        val startBox = value.b(start)
                        val last = end - 1
                        val endBox = value.b(last)
                        // If d gives the same value for start and the last character, left is the
                        // smaller of the two box lefts; otherwise left is 0.
                        val left = if (paragraph.d(start) == paragraph.d(last)) min(endBox.a, startBox.a) else 0f
                        val top = startBox.b
                        // Packed (left, top) with both coordinates negated, used to move the path to the origin
                        val packed = ((java.lang.Float.floatToRawIntBits(top).toLong() and 0xffffffffL) or
                                (java.lang.Float.floatToRawIntBits(left).toLong() shl 32)) xor -0x7fffffff80000000L
                        val matrix = path.d
                        // Reuses the path's matrix after resetting it, and creates one only when
                        // none exists yet.
                        if (matrix == null) {
                            path.d = Matrix()
                        } else {
                            matrix.reset()
                        }
                        // Translates by the negated left and top, e.g. left 12 and top 30 move the
                        // path by (-12, -30).
                        path.d!!.setTranslate(
                            java.lang.Float.intBitsToFloat((packed shr 32).toInt()),
                            java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                        )
                        path.a.transform(path.d!!)
                        path
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }
            if (transform != null) {
                val shape = r1.p1_2(transform)
                // Applies the translated path as the shape, then passes true to d.
                p12.j(shape)
                p12.d(true)
            }
            Unit
        }
        10 -> {
            val outerThis = first as MutableState<*>
            val contextProvider = second as g1.l_2
            a1.p0_2(15, outerThis, contextProvider)
        }
        9 -> {
            val outerThis = first as List<*>?
            val contextProvider = second as h2.e9_2
            val p12 = p1 as t3.x0_2
            // Placements come from n with the list and the captured supplier; a null result means
            // nothing is placed.
            val placements = r1.p0_2.n(outerThis, contextProvider.b as () -> Any?)
            if (placements != null) {
                for (index in 0 until placements.size) {
                    val pair = placements[index] as Pair<*, *>
                    val placeable = pair.first as t3.y0_2
                    val function0 = pair.second as (() -> Any?)?
                    t3.x0_2.j(p12, placeable, if (function0 != null) (function0() as s4.j_2).a else 0L)
                }
            }
            Unit
        }
        8 -> {
            val outerThis = first as l4.w_2?
            val contextProvider = second as (Any?) -> Any?
            val p12 = p1 as l4.w_2?
            if (outerThis != p12) {
                contextProvider(p12)
            }
            Unit
        }
        7 -> {
            val recordComposer = first as a1.y_2
            val recordComposer2 = second as a1.y_2
            // Enter and exit each combine a transition built with 2 on the first captured value
            // with one built on the second value around SlideOffsetLambda kinds 27 and 28.
            val enter = z0.d0_2.a(recordComposer, 2).a(z0.d0_2.c(recordComposer2, SlideOffsetLambda(27)))
            val exit = z0.d0_2.b(recordComposer, 2).a(z0.d0_2.d(recordComposer2, SlideOffsetLambda(28)))
            z0.x_2(enter, exit)
        }
        6 -> {
            val outerThis = first as u2.s_2
            val contextProvider = second as ChatSummary
            val p12 = p1 as t3.v_2
            // Stores the value computed from the argument under the chat's room id.
            outerThis.put(contextProvider.roomId, t3.h1_2.h(p12).M(p12, true))
            Unit
        }
        5 -> {
            val outerThis = first as RoomListStore
            val contextProvider = second as String
            val booleanValue = p1 as Boolean
            // Unknown chat ids are ignored; otherwise the toggle is updated with the received
            // boolean.
            val chatSummary = outerThis.findChat(contextProvider)
            if (chatSummary != null) {
                outerThis.toggle.update(chatSummary, booleanValue)
            }
            Unit
        }
        4 -> {
            val outerThis = first as ChatListActions
            val contextProvider = second as RoomListController
            val p12 = p1 as ChatSummary
            // Direct chats open the peer's profile and do nothing when no peer id is known; other
            // chats open room details.
            if (p12.isDm) {
                val peerUserId = p12.peerUserId
                if (peerUserId != null) {
                    contextProvider.scope(PersonProfile(peerUserId, true))
                }
            } else {
                outerThis.openDetailsForRoom(p12.roomId)
            }
            Unit
        }
        3 -> {
            val outerThis = first as ConversationsViewModel
            val contextProvider = second as RoomListController
            val p12 = p1 as String
            // Clears the pending handle and switches to the conversations tab before sending the
            // profile link event with false.
            outerThis.appContainer.pendingHandle.value = null
            outerThis.selectTab(SectionTab.CONVERSAS)
            contextProvider.scope(ProfileLinkOpen(p12, false))
            Unit
        }
        2 -> {
            val outerThis = first as PushPreferences
            val prefsStore = second as MutableIntState
            // Records that the prompt was shown, written asynchronously by apply, then increments
            // the counter so observers of the int state see a change.
            outerThis.prefs.edit().putBoolean("notificationsPromptShown", true).apply()
            prefsStore.intValue = prefsStore.intValue + 1
            Unit
        }
        1 -> {
            val outerThis = first as VideoTrack
            val contextProvider = second as TextureViewRenderer
            // Adds the renderer to the track, then returns an object built from both.
            outerThis.addRenderer(contextProvider)
            a1.p0_2(12, outerThis, contextProvider)
        }
        0 -> {
            val outerThis = first as SemanticsHost
            val contextProvider = second as String
            val p12 = p1 as SemanticsPropertyReceiver
            // The description is set only when hideDescription is false.
            if (!outerThis.hideDescription) {
                d4.y_2.i(p12, contextProvider)
            }
            Unit
        }
        else -> {
            val cached2 = first as MutableState<*>
            val cached = second as ThemeColors
            val p12 = p1 as LazyListScope
            // Adds one lazy item per entry of Constants.options, with keys, content types and
            // content each built around the same options list.
            val options = Constants.options
            val itemKey = StringTransformFunction(1)
            val size = options.size
            val key = IndexKeyLambda(11, itemKey, options)
            val contentType = ContentTypeLambda(17, options)
            val content = ItemContentLambda(options, cached2, cached, 7)
            p12.items(size, key, contentType, s2.c_2(content, true, 802480018))
            Unit
        }
    }
}
