/*
 * Hosts content under a window state. FontPreview hands its modifier and content to FontContent.
 * FontContent remembers a state holder that starts as null and a ResetStateAction over that
 * holder, then builds the WindowState through rememberWindowState, using that action as the
 * dismiss callback. It then passes WindowLocals.LocalWindowState.a(windowState) and a
 * SubtitleContent block to k2.b_2.a. Both composables end by handing a RecomposeBlock the same
 * arguments they received.
 */
package app.fontloader

import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.agenda.SubtitleContent
import app.invites2.ResetStateAction
import locals.WindowLocals
import window.RecomposeBlock
import window.WindowState
import window.WindowStateAction

/** The window host composables, in compiled form, that stood in FontLoader's companion. */
object FontWindow {
        /**
         * A WindowState is built only when composer.f(view) is true or the slot holds k2.m_2.a.
         * Otherwise the stored one is returned, and a later onDismissRequest goes unused until the
         * view changes.
         */
        @JvmStatic
        fun rememberWindowState(onDismissRequest: () -> Unit, composer: k2.r_2, changed: Int): WindowState {
            val view = composer.j(AndroidCompositionLocals_androidKt.f) as View
            val viewChanged = composer.f(view)
            var remembered = composer.O()
            val empty = k2.m_2.a
            if (viewChanged || remembered == empty) {
                remembered = WindowState(view, null, onDismissRequest)
                composer.k0(remembered)
            }
            val windowState = remembered as WindowState
            // WindowStateAction(windowState, 3) is rebuilt whenever composer.h reports the window
            // state as changed, then passed with it to k2.b_2.d.
            val stateChanged = composer.h(windowState)
            var effect = composer.O()
            if (stateChanged || effect == empty) {
                effect = WindowStateAction(windowState, 3)
                composer.k0(effect)
            }
            k2.b_2.d(windowState, effect as (Any?) -> Any?, composer)
            return windowState
        }

        @JvmStatic
        fun FontPreview(modifier: w2.r_2, content: s2.c_2, composer: k2.r_2, changed: Int) {
            composer.b0(2064964257)
            // For example, with changed = 0, modifier reported and content not, dirty becomes 4
            // and then 4 or 16 = 20. Since 20 and 0x13 = 16, which is not 18, R gets true.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(content)) 32 else 16)
            }
            if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
                // With dirty = 20, the content bits shift to (160 and 0x380) = 128, and the
                // modifier bits give (4 or 0x30) = 52, for 180 in all. The 0x30 keeps FontContent
                // from re-checking its second slot.
                FontContent(
                    modifier,
                    content,
                    composer,
                    ((dirty shl 3) and 0x380) or ((dirty and 0xe) or 0x30)
                )
            } else {
                composer.U()
            }
            // The block gets the caller's changed, not dirty.
            val scope = composer.t()
            if (scope != null) {
                scope.d = RecomposeBlock(
                    modifier,
                    content,
                    changed,
                    0
                )
            }
        }

        @JvmStatic
        fun FontContent(modifier: w2.r_2, content: s2.c_2, composer: k2.r_2, changed: Int) {
            composer.b0(771959668)
            // With changed = 0 and every check false, dirty is 2 or 16 or 128 = 146. Since 146 and
            // 0x93 = 146, R gets false.
            var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.h(null)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(content)) 256 else 128)
            }
            if (composer.R(dirty and 1, (dirty and 0x93) != 146)) {
                var remembered = composer.O()
                val empty = k2.m_2.a
                // The holder is built only the first time the slot reads k2.m_2.a, starting at
                // null with policy k2.v0_2.O, and nothing keys a rebuild.
                if (remembered == empty) {
                    val policy = k2.v0_2.O
                    val newState = k2.i1_2(null, policy)
                    composer.k0(newState)
                    remembered = newState
                }
                val state = remembered as k2.a1_2
                var dismiss = composer.O()
                // The dismiss action is likewise built once, so rememberWindowState always
                // receives the same callback over the same holder.
                if (dismiss == empty) {
                    dismiss = ResetStateAction(state, 3)
                    composer.k0(dismiss)
                }
                val windowState = rememberWindowState(dismiss as () -> Unit, composer, 0)
                k2.b_2.a(
                    WindowLocals.LocalWindowState.a(windowState), s2.h_2.d(
                        -291176396,
                        SubtitleContent(
                            modifier, state, content, 1
                        ), composer
                    ), composer, 56
                )
            } else {
                composer.U()
            }
            val scope = composer.t()
            if (scope != null) {
                scope.d = RecomposeBlock(
                    modifier,
                    content,
                    changed,
                    1
                )
            }
        }

}
