package app.actions

import app.archive.ArchiveStatus
import app.theme.AppColors
import chat.bipe.app.R

/**
 * Kinds 0 and 2 draw a send button, and kind 1 draws block or unblock text. For kinds 0 and 2, a
 * true state.value draws h2.m7_2.b instead of the icon.
 */
class ActionButtonLambda(
    val item: AppColors,
    val enabled: Boolean,
    val state: k2.a1_2<Boolean>,
    val kind: Int
) : (k2.r_2, Int) -> Unit {
    /**
     * Takes enabled before item, unlike the primary constructor, and always sets kind 1.
     */
    constructor(
        enabled: Boolean,
        item: AppColors,
        state: k2.a1_2<Boolean>
    ) : this(item, enabled, state, 1)

    override fun invoke(
        comp: k2.r_2,
        changed: Int,
    ) {
        val mod = w2.o_2.a
        if (kind == 0) {
            if (chat.bipe.app.R(changed and 1, (changed and 3) != 2)) {
                // While state.value is true, m7_2.b is drawn with size 20 in place of the send
                // icon.
                if (state.value) {
                    comp.a0(-1741873592)
                    h2.m7_2.b(
                        androidx.compose.foundation.layout.c_2.n(
                            mod, 20
                        ), item.inkOnAccent, 2, 0L, 0, comp, 390,
                        24
                    )
                    comp.p(false)
                } else {
                    comp.a0(-1741728295)
                    val vector = k5.e_2.I(
                        R.drawable.phosphor_paper_plane_right,
                        comp
                    )
                    val start = n3.c_2.u0(
                        R.string.bipe_app_upload_send,
                        comp
                    )
                    val archiveStatus =
                        ArchiveStatus.ARCHIVE
                    // When not enabled, the icon stays but is tinted inkDisabled.
                    val icon = if (enabled) item.inkOnAccent else item.inkDisabled
                    h2.h4_2.a(
                        vector,
                        start,
                        null,
                        icon,
                        comp,
                        0,
                        4
                    )
                    comp.p(false)
                }
            } else {
                comp.U()
            }
        } else if (kind == 1) {
            if (chat.bipe.app.R(changed and 1, (changed and 3) != 2)) {
                val horizontalArrangement = i1.i_2.g(8)
                val verticalAlignment = w2.c_2.Y
                val rowPolicy = i1.s_2.a(
                    horizontalArrangement,
                    verticalAlignment,
                    comp,
                    6
                )
                val groupId = comp.T.hashCode()
                val groupRef = comp.l()
                val scope =
                    w2.a_2.c(comp, mod)
                val maskState =
                    v3.j_2.b
                comp.d0()
                if (comp.S) comp.k(maskState) else comp.n0()

                var setter: v3.h_2 =
                    v3.j_2.f
                k2.b_2.D(rowPolicy, comp, setter)
                setter = v3.j_2.e
                k2.b_2.D(groupRef, comp, setter)
                setter =
                    v3.j_2.g
                // Same rule as the other blocks: v(...) runs only when comp.S is set or O()
                // differs from groupId.
                if (comp.S || comp.O() != groupId) {
                    org.gallarel.rustcomponents.sdk.a_2.v(groupId, comp, groupId, setter)
                }
                setter =
                    v3.j_2.d
                k2.b_2.D(scope, comp, setter)
                // enabled picks the block wording and the unblock wording for both the description
                // and the error line.
                h2.ga_2.b(
                    n3.c_2.u0(
                        if (enabled) R.string.bipe_dm_decline_block_description else R.string.bipe_app_unblock_body,
                        comp
                    ),
                    null,
                    item.inkSecondary,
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
                    null,
                    comp,
                    0,
                    0,
                    131066
                )
                // The error line, in trustDangerInk, appears only while state.value is true.
                if (state.value) {
                    comp.a0(-479584780)
                    val startKey =
                        if (enabled) R.string.bipe_app_block_error else R.string.bipe_app_unblock_error
                    h2.ga_2.b(
                        n3.c_2.u0(startKey, comp),
                        null,
                        item.trustDangerInk,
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
                        null,
                        comp,
                        0,
                        0,
                        131066
                    )
                } else {
                    comp.a0(-511491809)
                }
                comp.p(false)
                // p(false) follows the a0 of whichever branch ran, and p(true) follows the d0()
                // above.
                comp.p(true)
            } else {
                comp.U()
            }
        } else {
            // Same as kind 0, except for the a0 constants and the timeline send label.
            if (chat.bipe.app.R(changed and 1, (changed and 3) != 2)) {
                if (state.value) {
                    comp.a0(979960823)
                    h2.m7_2.b(
                        androidx.compose.foundation.layout.c_2.n(
                            mod, 20
                        ), item.inkOnAccent, 2, 0L, 0, comp, 390,
                        24
                    )
                    comp.p(false)
                } else {
                    comp.a0(980106182)
                    val vector = k5.e_2.I(
                        R.drawable.phosphor_paper_plane_right,
                        comp
                    )
                    val start = n3.c_2.u0(
                        R.string.bipe_app_timeline_send, comp
                    )
                    val archiveStatus =
                        ArchiveStatus.ARCHIVE
                    val icon = if (enabled) item.inkOnAccent else item.inkDisabled
                    h2.h4_2.a(
                        vector,
                        start,
                        null,
                        icon, comp, 0, 4
                    )
                    comp.p(false)
                }
            } else {
                comp.U()
            }
        }
    }
}
