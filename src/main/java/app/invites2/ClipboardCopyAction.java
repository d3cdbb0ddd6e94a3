/*
 * Copies a held string to the system clipboard as plain text and then sets a MutableState to TRUE;
 * the id only chooses the clip label.
 */
package app.invites2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ClipboardCopyAction implements kotlin.jvm.functions.Function0 {
    /**
     * 0 copies with a null label; any other value uses a fixed text label.
     */
    public final int $r8$classId;
    public final Context f$0;
    public final String f$1;
    public final MutableState f$2;

    public ClipboardCopyAction(Context context, String str, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = context;
        this.f$1 = str;
        this.f$2 = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                ClipboardManager clipboardManager = this.f$0.getSystemService(ClipboardManager.class);
                // getSystemService can return null, and in that case the copy is skipped without
                // any error.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, this.f$1));
                }
                // The state becomes TRUE even when no clipboard manager was found, so it records
                // that a copy was attempted, not that it succeeded.
                this.f$2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                ClipboardManager clipboardManager2 = this.f$0.getSystemService(ClipboardManager.class);
                if (clipboardManager2 != null) {
                    clipboardManager2.setPrimaryClip(ClipData.newPlainText("ExampleChat", this.f$1));
                }
                this.f$2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
