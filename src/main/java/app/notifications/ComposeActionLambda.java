/*
 * Binds an account session, an account API object, a content value and flag bits to a two-argument
 * callback. When invoked, it calls one of three screen functions, chosen by kind. The first
 * argument is taken as the composer, and the second must be an Integer, but its value is not used.
 * Every branch passes the same three stored values plus the flags, with bit 0 set, through G, then
 * returns a0_2.a.
 */
package app.notifications;

import app.api.model.AccountApi;
import app.matrix.AccountSession;
import app.settings2.SettingsScreensKt;
import app.verification.VerificationScreens;

public final class ComposeActionLambda implements xe.e_2 {

    public final AccountSession client;
    public final AccountApi state;
    public final xe.a_2 content;
    public final int flags;

    /**
     * Selects the target. Kinds 0, 1 and 2 all call NotificationSettingsScreen, kind 3 calls
     * showSupportSection, and any other value calls RecoveryKeySaveScreen.
     */
    public final int kind;


    public ComposeActionLambda(AccountSession client,
            AccountApi state, xe.a_2 content, int i,
            int kind) {
        this.kind = kind;
        this.client = client;
        this.state = state;
        this.content = content;
        this.flags = i;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 is forced on before the value goes to G: flags 6 becomes 7, and flags 7
                // stays 7.
                int changedBits = k2.b_2.G(this.flags | 1);
                NotificationSettingsKt.NotificationSettingsScreen(this.client, this.state, this.content, composer, changedBits);
                break;
            }
            case 1: {
                int changedBits = k2.b_2.G(this.flags | 1);
                NotificationSettingsKt.NotificationSettingsScreen(this.client, this.state, this.content, composer, changedBits);
                break;
            }
            case 2: {
                int changedBits = k2.b_2.G(this.flags | 1);
                NotificationSettingsKt.NotificationSettingsScreen(this.client, this.state, this.content, composer, changedBits);
                break;
            }
            case 3: {
                int changedBits = k2.b_2.G(this.flags | 1);
                SettingsScreensKt.showSupportSection(this.client, this.state, this.content, composer, changedBits);
                break;
            }
            default: {
                int changedBits = k2.b_2.G(this.flags | 1);
                VerificationScreens.RecoveryKeySaveScreen(this.client, this.state, this.content, composer, changedBits);
                break;
            }
        }
        return je.a0_2.a;
    }
}
