/*
 * Compose content lambda that shows a recovery key held in a State, in one of two layouts chosen
 * by kind. Kind 0 renders a string resource with the key as its format argument, in semibold
 * primary ink. Any other kind renders the key itself, with whitespace removed and regrouped in
 * fours, as monospace title text in a sunken, rounded, full-width box. Both kinds first check
 * whether the body must run, and both return Unit.
 */
package app.verification;

import app.dalbera.ui.BipeColors;
import chat.bipe.app.R;

/**
 * Only kind 0 selects the account line; every other value, including negatives, takes the
 * grouped-key layout.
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
        androidx.compose.ui.text.TextStyle textStyle;
        int kind = this.kind;
        if (kind == 0) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            int changed = (Integer) obj2;
            // Only the low two bits of changed are tested. A value of 2 (binary 10) makes the
            // first argument false, so the composer may skip; 0, 1 or 3 force the body to run. Bit
            // 0 is passed on as the second argument.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                // Like the other kind, this branch replaces a null key with an empty
                // string.
                String accountKeyText = (String) this.recoveryKey.getValue();
                if (accountKeyText == null) {
                    accountKeyText = "";
                }
                // Every other style argument stays at its zero or null value, so only the semibold
                // weight and the primary ink change from the text defaults.
                app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_recovery_key_account, new Object[]{accountKeyText}, composer, 0), null, this.colors.getInkPrimary(), 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131034);
            } else {
                composer.skipToGroupEnd();
            }
            return kotlin.Unit.INSTANCE;
        }
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
        int changed2 = (Integer) obj2;
        if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
            String recoveryKeyText = (String) this.recoveryKey.getValue();
            if (recoveryKeyText == null) {
                recoveryKeyText = "";
            }
            // Drop whitespace from the key before regrouping it for display.
            StringBuilder builder = new StringBuilder();
            // isWhitespace drops spaces, tabs and line breaks alike. For example, "abcd efgh\nij"
            // leaves "abcdefghij", which is shown as "abcd efgh ij"; the last group may have fewer
            // than four characters, and an empty key gives empty text.
            for (int i = 0; i < recoveryKeyText.length(); i++) {
                char charAt = recoveryKeyText.charAt(i);
                if (!kotlin.text.CharsKt.isWhitespace(charAt)) {
                    builder.append(charAt);
                }
            }
            // The whitespace-free key is split into groups of four (a recovery key's groups) and joined
            // with single spaces, so the only spaces shown come from this join.
            String groupedKey = kotlin.collections.CollectionsKt.joinToString(kotlin.text.StringsKt.chunked(builder.toString(), 4), " ", "", "", -1, "...", null);
            // Starts from titleMedium in the ambient Material typography and overrides only the
            // font family with monospace, so every character takes the same width.
            textStyle = app.compose.Material3.withFontFamily(((androidx.compose.material3.Typography) composer2.consume(androidx.compose.material3.TypographyKt.getLocalTypography())).getTitleMedium(), androidx.compose.ui.text.font.FontFamily.Companion.getMonospace());
            BipeColors bipeColors = this.colors;
            long inkPrimary = bipeColors.getInkPrimary();
            // The background with the rounded shape of 12 is applied before the padding of 16, so
            // the padding wraps the already backgrounded modifier. Colour is passed as its own
            // argument, while size and family come from textStyle.
            app.compose.Material3.text(groupedKey, app.compose.Material3.padding(app.compose.Material3.background(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), bipeColors.getSurfaceSunken(), app.compose.Material3.roundedCornerShape(12)), 16), inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer2, 0, 0, 65528);
        } else {
            // On a skip neither branch reads recoveryKey, and the text keeps its last composed
            // content.
            composer2.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
