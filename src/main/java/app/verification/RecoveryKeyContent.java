package app.verification;

import app.dalbera.ui.BipeColors;
import chat.bipe.app.R;

/**
 * Kind 0 shows the key inside the account sentence. Any other kind shows only the key, regrouped,
 * on a full-width sunken panel.
 */
public final class RecoveryKeyContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final BipeColors colors;
    public final androidx.compose.runtime.State recoveryKey;

    public RecoveryKeyContent(BipeColors bipeColors, androidx.compose.runtime.State state, int kind) {
        this.kind = kind;
        this.colors = bipeColors;
        this.recoveryKey = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        g4.n0_2 textStyle;
        int kind = this.kind;
        if (kind == 0) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            int changed = (Integer) obj2;
            if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                // Unlike the other kind, this branch does not replace a null key with an empty
                // string.
                h2.ga_2.b(n3.c_2.v0(R.string.bipe_app_recovery_key_account, new Object[]{(String) this.recoveryKey.getValue()}, composer), null, this.colors.inkPrimary, 0L, null, k4.k_2.Q, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131034);
            } else {
                composer.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
        int changed2 = (Integer) obj2;
        if (chat.bipe.app.R(changed2 & 1, (changed2 & 3) != 2)) {
            String recoveryKeyText = (String) this.recoveryKey.getValue();
            // A null key shows an empty panel instead of throwing while the string is built.
            if (recoveryKeyText == null) {
                recoveryKeyText = "";
            }
            // Drop whitespace from the key before regrouping it for display.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < recoveryKeyText.length(); i++) {
                char charAt = recoveryKeyText.charAt(i);
                if (!a.a_2.B(charAt)) {
                    builder.append(charAt);
                }
            }
            // The whitespace-free key is split by ff.p_2.j0 and joined with single spaces, so the
            // only spaces shown come from this join.
            String groupedKey = ke.n_2.t0(ff.p_2.j0(builder.toString()), " ", null, null, null, 62);
            // Copies the theme style with one field replaced; the other arguments keep the theme's
            // values.
            textStyle = g4.n0_2.a(((h2.ma_2) composer2.consume(h2.na_2.a)).h, 0L, 0L, null, k4.q_2.c, 0L, 0L, null, 16777183);
            BipeColors bipeColors = this.colors;
            long inkPrimary = bipeColors.inkPrimary;
            h2.ga_2.b(groupedKey, androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.d(w2.o_2.a, 1.0F), bipeColors.surfaceSunken, q1.e_2.b(12)), 16), inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer2, 0, 0, 65528);
        } else {
            composer2.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
