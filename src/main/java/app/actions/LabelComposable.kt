package app.actions

import designsystem.AppColors
import h2.ga_2
import h2.ma_2
import h2.na_2
import app.compose.runtime.r_2

class LabelComposable(val str: String, val colors: AppColors, val str2: String, val type: Int) :
    ((r_2, Int) -> Unit, r_2, Int) -> Unit {

    override operator fun invoke(inner: (r_2, Int) -> Unit, composer: r_2, changed: Int) {
        // When bits 6 of changed are clear, the state of inner is set here to 4 or 2. For example,
        // changed 0 with h true gives dirty 4.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.h(inner)) 4 else 2) else changed
        // With dirty 4, dirty and 0x13 is 0, not 18, so this branch runs.
        if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
            // One layout node holding the placeholder and the inner field
            val measurePolicy = i1.n_2.d(w2.c_2.M, false)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val modifier = w2.a_2.c(composer, w2.o_2.a)
            val factory = v3.j_2.b
            composer.d0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.n0()
            }
            k2.b_2.D(measurePolicy, composer, v3.j_2.f)
            k2.b_2.D(localMap, composer, v3.j_2.e)
            val setKeyHash = v3.j_2.g
            // keyHash is passed on when S is set or when O() returns a different value.
            if (composer.S || composer.O() != keyHash) {
                org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, setKeyHash)
            }
            k2.b_2.D(modifier, composer, v3.j_2.d)

            // The hint str2 shows only while str is empty, in hintColor.
            if (this.str.length == 0) {
                // Each branch and type passes its own constant, so the empty and non-empty paths
                // never pass the same value.
                composer.a0(if (type == 0) -622525015 else 1936807347)
                val style = (composer.j(na_2.a) as ma_2).j
                val color = this.colors.hintColor

                ga_2.b(
                    str2,
                    null,
                    color,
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
                    composer,
                    0,
                    0,
                    65530
                )
            } else {
                composer.a0(if (type == 0) -641717053 else 1878139661)
            }
            composer.p(false)
            // Only bits 0xe of dirty are passed on together with inner.
            g.a_2.t(dirty and 0xe, inner, composer, true)
        } else {
            composer.U()
        }
    }
}
