/*
 * Shares a created brand-mark invite from the captured context. Kind 0 puts the invite's link on
 * the clipboard, labeled with its code, and then shows the copied toast. Any other kind sends the
 * link as plain text through a system chooser.
 */
package app.agenda;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import chat.bipe.app.R;
import kotlin.Unit;
import app.appearance.Toaster;
import app.api.model.BipeCreatedBrandMarkInvite;
import kotlin.jvm.functions.Function0;

public final class CopyTextAction implements Function0 {
    public final int kind;
    public final Context context;
    public final BipeCreatedBrandMarkInvite invite;

    public CopyTextAction(Context context, BipeCreatedBrandMarkInvite createdBrandMarkInvite, int i) {
        this.kind = i;
        this.context = context;
        this.invite = createdBrandMarkInvite;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        final Unit obj = Unit.INSTANCE;
        BipeCreatedBrandMarkInvite createdBrandMarkInvite = this.invite;
        Context context = this.context;
        switch (kind) {
            case 0:
                ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                // getSystemService may return null; then nothing is copied, yet the toast below
                // still shows.
                if (clipboardManager != null) {
                    // newPlainText takes the label first, so the code becomes the clip's label and
                    // the link its text.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText(createdBrandMarkInvite.getCode(), createdBrandMarkInvite.getLink()));
                }
                Toaster toaster = Toaster.INSTANCE;
                toaster.showToastBeforeAndroid13(context, R.string.bipe_app_copied);
                return obj;

            default:
                // A null chooser title leaves the title to the system.
                Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", createdBrandMarkInvite.getLink()), null);
                context.startActivity(intent);
                return obj;
        }
    }
}
