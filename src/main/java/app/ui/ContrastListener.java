package app.ui;

import android.app.UiModeManager;
import android.content.Context;
import androidx.compose.runtime.MutableState;

public final class ContrastListener implements UiModeManager.ContrastChangeListener {
    public final Context context;
    public final MutableState darkTheme$delegate;

    public ContrastListener(Context context, MutableState mutableState) {
        this.context = context;
        this.darkTheme$delegate = mutableState;
    }

    @Override // android.app.UiModeManager.ContrastChangeListener
    public final void onContrastChanged(float f) {
        // The reported float is not read; the value is queried again from the context each time.
        this.darkTheme$delegate.setValue(AppThemeKt.isHighContrastEnabled(this.context));
    }
}
