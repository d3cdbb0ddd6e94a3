/*
 * Packs fourteen small UI callbacks into one two-argument function object: the constructor index
 * picks the branch, and every branch acts on the one shared state holder. Most branches take a
 * composer and an int of flags. They check composer.R, then either build content or call
 * composer.U. Each click or change handler is read back through composer.O, and a new one is built
 * and handed to composer.k0 only when O returns k2.m_2.a. The value held in state must suit the
 * branch: a String for indexes 5 and 7, a MediaType for 12, and whatever LocationViewKt.toLocation
 * accepts for 11.
 */
package app.room2

import chat.bipe.app.R
import app.agenda.StateSetterCallback
import h2.b7
import h2.ga_2
import h2.h9_2
import h2.r7_2
import app.invites2.InvitesScreenKt
import invites.StateAction
import app.location.LocationViewKt
import media.MediaType
import app.media2.MediaViewsKt2
import app.feature.settings.QrLoginComposables

/**
 * 多个可组合内容合在一起，按 [index] 选择要执行的内容；[state] 是它们共用的状态。
 */
class InviteListContent(
    val state: k2.a1_2,
    val index: Int
) : (Any?, Any?) -> Any? {
    /**
     * The meaning of p1 and p2 depends on index: for 11 they are a p3.t_2 and a c3.b_2, and for
     * every other index a k2.r_2 and an Int; a mismatched pair fails with ClassCastException at
     * the first cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Indexes 13 and up, and negative ones, all fall to the else branch.
        when (index) {
            0 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                // The first argument is bit 0 of changed; the second is false only when the low
                // two bits are exactly 2. Worked: changed 2 gives (0, false), changed 3 gives (1,
                // true), and changed 6 gives (0, false) because 6 and 3 is 2.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    // Identity check, not equals: only the exact k2.m_2.a object leads to a new
                    // ResetStateAction passed to k0. Any other object O returns is cast to () ->
                    // Unit and used as the handler as it is, so it must be a no-argument function.
                    if (action === k2.m_2.a) {
                        // Besides the content lambda, the ResetStateAction code is the only
                        // per-index input: index 0 uses 1, 1 uses 5, 2 uses 15, 3 uses 12, 4 uses
                        // 19, 6 uses 23, 8 uses 26 and 9 uses 22.
                        action = ResetStateAction(state, 1)
                        composer.k0(action)
                    }
                    // Every r7_2.i branch uses the same call shape: the handler, five null or
                    // false defaults, the branch's content lambda, the composer and two fixed
                    // ints.
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        RoomComposables.ComposableConstant1,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    // Taken when R returns false; no handler is read or built in that case.
                    composer.U()
                }
            }

            1 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 5)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        RoomComposables.ComposableConstant46,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            2 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 15)
                        composer.k0(action)
                    }
                    // Content here comes from QrLoginComposables, unlike branches 0 and 1, which
                    // use RoomComposables.
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        QrLoginComposables.qrLoginLambda03,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            3 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 12)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        QrLoginComposables.qrLoginLambda01,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            4 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 19)
                        composer.k0(action)
                    }
                    // Branches 4, 6, 8 and 9 all take content from InvitesScreenKt, each with a
                    // different lambda.
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        InvitesScreenKt.invitesLambda04,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            5 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Branches 5 and 7 run a fixed sequence: d0, then k or n0, then the writes
                    // through k2.b_2.D, then the two child calls, then p(true). The measure
                    // policy, the hash of composer.T, the map from l and the modifier are all
                    // obtained before d0, so keep that order when editing.
                    val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = w2.a_2.c(composer, w2.o_2.a)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    // S picks between k with the node factory and n0; exactly one of the two runs
                    // on each call.
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHashCode = v3.j_2.g
                    // The hash step always runs when S is true, even if the values match;
                    // otherwise it runs only when O's result differs from the hash. Because O
                    // yields an Any? and hashCode is an Int, the comparison uses equals on the
                    // boxed value.
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHashCode)
                    }
                    k2.b_2.D(modifier, composer, v3.j_2.d)
                    // Throws ClassCastException if the shared state holds anything but a String in
                    // this branch.
                    val value = state.value as String
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        // Built only when O returns k2.m_2.a. Code 26 here belongs to a
                        // StateSetterCallback, a different class from the ResetStateAction with
                        // code 26 used by index 8.
                        action = StateSetterCallback(state, 26)
                        composer.k0(action)
                    }
                    // The text value and the String handler are the only per-call inputs;
                    // invitesLambda06 is the other lambda argument, and the three trailing ints
                    // are fixed.
                    b7.a(
                        value,
                        action as (String) -> Unit,
                        null,
                        false,
                        null,
                        InvitesScreenKt.invitesLambda06,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572912,
                        12582912,
                        8257468
                    )
                    // The footer text is loaded from R.string.bipe_invites_name_footer through
                    // n3.c_2.u0 on every pass through this branch, after the b7.a call.
                    ga_2.b(
                        n3.c_2.u0(
                            R.string.bipe_invites_name_footer,
                            composer
                        ), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                    // This call must stay paired with the d0 call above; branch 7 repeats the same
                    // pairing.
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            6 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 23)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        InvitesScreenKt.invitesLambda15,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            7 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // Identical to branch 5 except for StateSetterCallback code 27 and
                    // invitesLambda17.
                    val measurePolicy = i1.s_2.a(i1.i_2.c, w2.c_2.Y, composer, 0)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifier = w2.a_2.c(composer, w2.o_2.a)
                    val nodeFactory = v3.j_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    k2.b_2.D(measurePolicy, composer, v3.j_2.f)
                    k2.b_2.D(localMap, composer, v3.j_2.e)
                    val setHashCode = v3.j_2.g
                    if (composer.S || composer.O() != hashCode) {
                        org.gallarel.rustcomponents.sdk.a_2.v(hashCode, composer, hashCode, setHashCode)
                    }
                    k2.b_2.D(modifier, composer, v3.j_2.d)
                    val value = state.value as String
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = StateSetterCallback(state, 27)
                        composer.k0(action)
                    }
                    b7.a(
                        value,
                        action as (String) -> Unit,
                        null,
                        false,
                        null,
                        InvitesScreenKt.invitesLambda17,
                        null,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        1572912,
                        12582912,
                        8257468
                    )
                    ga_2.b(
                        n3.c_2.u0(
                            R.string.bipe_invites_name_footer,
                            composer
                        ), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                    composer.p(true)
                } else {
                    composer.U()
                }
            }

            8 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 26)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        InvitesScreenKt.invitesLambda19,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            9 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = ResetStateAction(state, 22)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        InvitesScreenKt.invitesLambda08,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            10 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        // Index 10 uses StateAction instead of ResetStateAction, with code 7 and
                        // the close icon lambda from LocationViewKt.
                        action = StateAction(state, 7)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        LocationViewKt.CloseIconLambda,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }

            11 -> {
                // Branch 11 is not composer-based: nothing is read from a composer or gated on
                // flags.
                val change = p1 as p3.t_2
                val offset = p2 as c3.b_2
                // change.a is called before the new value is computed, whatever the offset is.
                change.a()
                // Combines the location derived from state with offset.a through c3.b_2.f, wraps
                // the result in a new c3.b_2 and stores it back. Each call therefore starts from
                // whatever value the previous call stored.
                val f = c3.b_2.f(LocationViewKt.toLocation(state), offset.a)
                state.value = c3.b_2(f)
            }

            12 -> {
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    // True only when state holds MediaType.MEDIA. The second toggle checks FILES,
                    // so for a given value at most one of the two is selected, and neither is for
                    // any other MediaType.
                    val z = (state.value as MediaType) == MediaType.MEDIA
                    var action = composer.O()
                    // Both handler checks below compare against this same object. The two O reads
                    // are separate and happen in order, so the first read supplies the code 12
                    // handler and the second the code 13 handler.
                    val empty = k2.m_2.a
                    if (action === empty) {
                        action = StateAction(state, 12)
                        composer.k0(action)
                    }
                    h9_2.b(
                        z,
                        action as () -> Unit,
                        null,
                        false,
                        MediaViewsKt2.VoiceIconLambda,
                        0L,
                        0L,
                        composer,
                        24624
                    )
                    val z1 = (state.value as MediaType) == MediaType.FILES
                    var action2 = composer.O()
                    if (action2 === empty) {
                        action2 = StateAction(state, 13)
                        composer.k0(action2)
                    }
                    h9_2.b(
                        z1,
                        action2 as () -> Unit,
                        null,
                        false,
                        MediaViewsKt2.VoiceStatusLambda,
                        0L,
                        0L,
                        composer,
                        24624
                    )
                } else {
                    composer.U()
                }
            }

            else -> {
                // Fallback for index 13 and every other unlisted index: StateAction code 15 with
                // MediaViewsKt2.MediaErrorLambda.
                val composer = p1 as k2.r_2
                val changed = p2 as Int
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var action = composer.O()
                    if (action === k2.m_2.a) {
                        action = StateAction(state, 15)
                        composer.k0(action)
                    }
                    r7_2.i(
                        action as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        MediaViewsKt2.MediaErrorLambda,
                        composer,
                        805306374,
                        510
                    )
                } else {
                    composer.U()
                }
            }
        }
        // when is used as a statement, so every branch, including the U paths and branch 11, ends
        // here with Unit.
        return Unit
    }
}
