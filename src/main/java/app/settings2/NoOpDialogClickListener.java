/*
 * A dialog click listener that does nothing with the click or with the index of the button
 * pressed.
 */
package app.settings2;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
