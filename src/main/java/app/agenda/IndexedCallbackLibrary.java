/*
 * The library bodies that R8 merged into IndexedCallback, moved out unchanged; the library is built:
 * compose foundation 1.9's key handlers over its internal text-field state (r1.t0_2 LegacyTextFieldState,
 * c2.j2_2 TextFieldSelectionManager, b3.m_2 FocusOwnerImpl): kind 26 the back key's selection clear, kind
 * 27 interceptDPadAndMoveFocus (its private isKeyCode, r1.p0_2.m). Members of IndexedCallback's invoke.
 * Not compiled.
 */
package app.agenda;

import android.view.InputDevice;
import android.view.KeyEvent;

final class IndexedCallbackLibrary {
    public Object function;
    public Object list;

    Object invoke(int i, Object obj) {
        switch (i) {
            case 26:
                // Back key release clears an active selection
                KeyEvent keyEvent = ((n3.b_2) obj).a;
                r1.i0_2 handleState = ((r1.t0_2) this.function).a();
                r1.i0_2 selectionState = r1.i0_2.Selection;
                // 4 is KeyEvent.KEYCODE_BACK. Returning false when the handle is not in Selection
                // leaves the back key for other handlers.
                if (handleState == selectionState && keyEvent.getKeyCode() == 4 && n3.c_2.a0(
                        keyEvent) == 1) {
                    ((c2.j2_2) this.list).g(null);
                    return true;
                }
                return false;
            case 27:
                // D-pad keys from a physical device move focus; center shows the keyboard
                KeyEvent keyEvent2 = ((n3.b_2) obj).a;
                b3.i_2 focusManager = (b3.i_2) this.function;
                InputDevice device = keyEvent2.getDevice();
                boolean z = false;
                // 513 is InputDevice.SOURCE_DPAD. Devices without it, or with no device at all,
                // fall through with z still false.
                if (device != null && device.supportsSource(513)) {
                    if (!device.isVirtual() && n3.c_2.a0(
                            keyEvent2) == 2 && keyEvent2.getSource() != 257) {
                        // Key codes 19 to 22 are D-pad up, down, left and right. Each maps to a
                        // different f argument, and the event counts as handled only if f reports
                        // so.
                        if (r1.p0_2.m(19, keyEvent2)) {
                            z = ((b3.m_2) focusManager).f(5);
                        } else if (r1.p0_2.m(20, keyEvent2)) {
                            z = ((b3.m_2) focusManager).f(6);
                        } else if (r1.p0_2.m(21, keyEvent2)) {
                            z = ((b3.m_2) focusManager).f(3);
                        } else if (r1.p0_2.m(22, keyEvent2)) {
                            z = ((b3.m_2) focusManager).f(4);
                        } else if (r1.p0_2.m(23, keyEvent2)) {
                            w3.d2 keyboardController = ((r1.t0_2) this.list).c;
                            if (keyboardController != null) {
                                ((w3.j1_2) keyboardController).b();
                            }
                            z = true;
                        }
                    }
                }
                // Any other key leaves z false, so the event is not consumed.
                return Boolean.valueOf(z);
            default:
                return null;
        }
    }
}
