package app.actions

import app.theme.AppColors

/**
 * Kind 0 draws a box with placeholder text and content. Any other kind draws a row that starts
 * with "@". state must hold a String for kind 0 and an app.feature.settings.State otherwise.
 */
class TextLabelLambda(
    val item: AppColors,
    val text: String,
    val state: k2.r2_2<*>,
    val kind: Int
) : ((k2.r_2, Int) -> Unit, k2.r_2, Int) -> Unit {
    override fun invoke(
        content: (k2.r_2, Int) -> Unit,
        comp: k2.r_2,
        changed: Int,
    ) {
        if (kind == 0) {
            // When bits 1 and 2 of changed are clear, they are filled from h(content): 4 if true,
            // 2 if false. For example, changed = 16 with h false gives 18, and 18 and 19 == 18
            // makes the second argument to R false.
            val flags = if ((changed and 6) == 0) changed or (if (comp.h(
                    content
                )
            ) 4 else 2) else changed
            if (chat.bipe.app.R(flags and 1, (flags and 19) != 18)) {
                val boxShape = i1.n_2.d(
                    w2.c_2.M,
                    false
                )
                val groupId = comp.T.hashCode()
                val groupRef = comp.l()
                val mod = w2.a_2.c(comp, w2.o_2.a)
                val factory = v3.j_2.b
                comp.d0()
                if (comp.S) comp.k(factory) else comp.n0()
                k2.b_2.D(boxShape, comp, v3.j_2.f)
                k2.b_2.D(groupRef, comp, v3.j_2.e)
                val setter = v3.j_2.g
                // v(...) is called only when comp.S is set or O() differs from groupId.
                if (comp.S || comp.O() != groupId) {
                    org.gallarel.rustcomponents.sdk.a_2.v(groupId, comp, groupId, setter)
                }
                k2.b_2.D(mod, comp, v3.j_2.d)
                // The placeholder is drawn only while the state string is empty. Each branch
                // passes its own a0 constant, so keep the two values distinct.
                if ((state.value as String).length == 0) {
                    comp.a0(1682115390)
                    val style = (comp.j(h2.na_2.a) as h2.ma_2).j
                    h2.ga_2.b(
                        text,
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
                        style,
                        comp,
                        0,
                        0,
                        65530
                    )
                } else {
                    comp.a0(1673421688)
                }
                comp.p(false)
                // content receives only bits 1 to 3 of flags (flags and 14).
                g.a_2.t(
                    flags and 14,
                    content,
                    comp,
                    true
                )
            } else {
                comp.U()
            }
        } else {
            val flags = if ((changed and 6) == 0) changed or (if (comp.h(
                    content
                )
            ) 4 else 2) else changed
            if (chat.bipe.app.R(flags and 1, (flags and 19) != 18)) {
                val horizontalArrangement = i1.i_2.a
                val verticalAlignment = w2.c_2.V
                val rowPolicy = i1.f1_2.a(
                    horizontalArrangement,
                    verticalAlignment,
                    comp,
                    0
                )
                val groupId = comp.T.hashCode()
                val groupRef = comp.l()
                val mod = w2.o_2.a
                val scope = w2.a_2.c(comp, mod)
                val factory = v3.j_2.b
                comp.d0()
                if (comp.S) comp.k(factory) else comp.n0()
                val setRow = v3.j_2.f
                k2.b_2.D(rowPolicy, comp, setRow)
                val setCol = v3.j_2.e
                k2.b_2.D(groupRef, comp, setCol)
                val setter = v3.j_2.g
                if (comp.S || comp.O() != groupId) {
                    org.gallarel.rustcomponents.sdk.a_2.v(groupId, comp, groupId, setter)
                }
                val setBox = v3.j_2.d
                k2.b_2.D(scope, comp, setBox)
                h2.ga_2.b(
                    "@",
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
                    6,
                    0,
                    131066
                )
                val boxShape = i1.n_2.d(
                    w2.c_2.M,
                    false
                )
                // The inner box reuses factory and the row's setters, but uses its own key and
                // modifier.
                val boxRef = comp.T.hashCode()
                val boxGroupRef = comp.l()
                val resetScope = w2.a_2.c(comp, mod)
                comp.d0()
                if (comp.S) comp.k(factory) else comp.n0()
                k2.b_2.D(boxShape, comp, setRow)
                k2.b_2.D(boxGroupRef, comp, setCol)
                if (comp.S || comp.O() != boxRef) {
                    org.gallarel.rustcomponents.sdk.a_2.v(boxRef, comp, boxRef, setter)
                }
                k2.b_2.D(resetScope, comp, setBox)
                // The placeholder is drawn only while input is empty.
                if ((state.value as app.feature.settings.State).input.length == 0) {
                    comp.a0(-156770467)
                    val usernameColor = item.inkSecondary
                    h2.ga_2.b(
                        text,
                        null,
                        usernameColor,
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
                    comp.a0(-582544461)
                }
                comp.p(false)
                content.invoke(comp, flags and 14)
                // These two p(true) calls follow the two d0() calls above. Adding or removing a
                // nested d0() needs a matching change here.
                comp.p(true)
                comp.p(true)
            } else {
                comp.U()
            }
        }
    }
}
