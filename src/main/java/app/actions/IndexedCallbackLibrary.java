/*
 * The library body that R8 merged into IndexedCallback, moved out unchanged; the library is built:
 * kind 22 removes a listener from a firebase-region holder's list under its lock (ed.p_2, its N lock
 * and O list) when the listener's task fails. A member of IndexedCallback's invoke. Not compiled.
 */
package app.actions;

import java.util.ArrayList;

import ed.p_2;
import jf.l_2;
import kotlin.Unit;

final class IndexedCallbackLibrary {
    public Object target;
    public Object list;

    Object invoke(int kind, Object obj) {
        switch (kind) {
            case 22:
                Throwable th = (Throwable) obj;
                p_2 listHolder = (p_2) this.target;
                // O is changed only while holding N's monitor, so other code touching O must lock
                // N too. ArrayList.remove drops the first equal entry and does nothing if there is
                // none.
                synchronized (listHolder.N) {
                    ((ArrayList) listHolder.O).remove((l_2) this.list);
                }
                return Unit.INSTANCE;
            default:
                return null;
        }
    }
}
