package app.agenda;

import android.view.InputDevice;
import android.view.KeyEvent;

import app.chat2.DispatchLambda;
import app.dispatch4.IndexedPairAction;
import app.timeline.LambdaSwitch;
import dispatch.lambda.LambdaDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A single Function1 whose behaviour is chosen by i. function and list are held as Object and cast
 * per case, so each i must be paired with matching types or the cast throws ClassCastException.
 */
public final class IndexedCallback implements Function1 {
    public final int i;
    public final Object function;
    public final Object list;

    public IndexedCallback(int i, Object function, Object list) {
        this.i = i;
        this.function = function;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Most cases treat obj as an index into list and pass the element at that position to
        // function. An index outside the list throws from get.
        switch (this.i) {
            case 0:
                return ((LambdaSwitch) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 1:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 2:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 3:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 4:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 5:
                // Cases 5, 24 and 25 also pass the index itself as the first argument, ahead of
                // the element.
                return ((IndexedPairAction) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
            case 6:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 7:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 8:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 9:
                return ((LambdaSwitch) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 10:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 11:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 12:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 13:
                return ((LambdaSwitch) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 14:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 15:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 16:
                return ((ItemCallback) this.function).invoke(((le.c_2) this.list)
                        .get(((Number) obj).intValue()));
            case 17:
                return ((ItemCallback) this.function).invoke(((le.c_2) this.list)
                        .get(((Number) obj).intValue()));
            case 18:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 19:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 20:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 21:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 22:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 23:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 24:
                return ((DispatchLambda) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
            case 25:
                return ((DispatchLambda) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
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
            case 28:
                return ((LambdaDispatcher) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            // Every i above 28 also lands here and is treated like case 28.
            default:
                return ((LambdaDispatcher) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
        }
    }
}
