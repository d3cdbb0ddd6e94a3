/*
 * Click action that applies an appearance choice unless $enabled is set. Id 0 stores a
 * BackgroundSetting as the chat background, and any other id stores a BackgroundKind as the
 * palette. After storing, it calls SettingsSync.markPending with the matching key and plays a tick
 * haptic on the captured view.
 */
package app.settings2;

import android.content.Context;
import android.view.View;
import app.appearance.AppIconManager;
import app.appearance.SettingsSync;
import app.api.BusinessApi;
import app.dalbera.ui.BackgroundKind;
import app.dalbera.ui.BackgroundSetting;
import app.dalbera.ui.FeedbackType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThemeApplyAction implements Function0 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * When true, invoke only performs its cast: nothing is stored, no key is marked and no haptic
     * plays.
     */
    public final boolean $enabled;
    public final Context $option;
    /**
     * Must be a BackgroundSetting for id 0 and a BackgroundKind otherwise. The cast runs before
     * the flag check, so a wrong type throws even when $enabled is true.
     */
    public final Enum $sender;
    public final View $view;

    public ThemeApplyAction(boolean z, Context context, Enum value, View view, int i) {
        this.classId = i;
        this.$enabled = z;
        this.$option = context;
        this.$sender = value;
        this.$view = view;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                BackgroundSetting backgroundSetting = (BackgroundSetting) this.$sender;
                if (!this.$enabled) {
                    AppIconManager.INSTANCE.setChatBackground(this.$option, backgroundSetting);
                    // The key must match the store call above it: "chatBackground" here and
                    // "palette" in the other body.
                    SettingsSync.INSTANCE.markPending(this.$option, "chatBackground");
                    BusinessApi.performHaptic(this.$view, FeedbackType.Tick);
                }
                return Unit.INSTANCE;
            }
            default: {
                BackgroundKind backgroundKind = (BackgroundKind) this.$sender;
                if (!this.$enabled) {
                    AppIconManager.INSTANCE.setPalette(this.$option, backgroundKind);
                    SettingsSync.INSTANCE.markPending(this.$option, "palette");
                    BusinessApi.performHaptic(this.$view, FeedbackType.Tick);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
