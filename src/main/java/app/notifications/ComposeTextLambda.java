/*
 * Binds a string and a content value to a two-argument callback. The callback calls one of six
 * text-taking screen functions, selected by kind, with the first argument as the composer. Kinds 0
 * to 3 pass G(1), while kind 4 and every other value pass G(49). Each branch returns a0_2.a.
 */
package app.notifications;

import app.agenda.AgendaComposables;
import app.agenda.BusinessScreensKt;
import app.agenda.OrderScreens;
import app.timeline.BannerKt;

public final class ComposeTextLambda implements xe.e_2 {

    public final String text;
    public final xe.a_2 content;

    public final int kind;


    public ComposeTextLambda(String str, xe.a_2 content, int i,
            int kind) {
        this.kind = kind;
        this.text = str;
        this.content = content;

    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0: {
                int changedBits = k2.b_2.G(1);
                NotificationSettingsKt.NotificationCheckupScreen(this.text, this.content, composer, changedBits);
                break;
            }
            case 1: {
                int changedBits = k2.b_2.G(1);
                NotificationSettingsKt.SettingsTopBar(this.text, this.content, composer, changedBits);
                break;
            }
            case 2: {
                int changedBits = k2.b_2.G(1);
                BannerKt.showRoomUpgradeBanner(this.text, this.content, composer, changedBits);
                break;
            }
            case 3: {
                int changedBits = k2.b_2.G(1);
                AgendaComposables.showTeamWelcome(this.text, this.content, composer, changedBits);
                break;
            }
            case 4: {
                int changedBits = k2.b_2.G(49);
                OrderScreens.RetryError(this.text, this.content, composer, changedBits);
                break;
            }
            // Reached for kind 5 and also for any negative or larger kind, so all of these end up
            // in QueueActionCard.
            default: {
                int changedBits = k2.b_2.G(49);
                BusinessScreensKt.QueueActionCard(this.text, this.content, composer, changedBits);
                break;
            }
        }
        return je.a0_2.a;
    }
}
