/*
 * Static wrappers, each making one Android framework call: creating a BiometricPrompt or
 * PrecomputedText.Params builder, turning on ringtone looping, asking for StrongBox-backed key
 * storage, and building params. Each of these APIs first appeared in API level 28, so callers must
 * check the SDK version before use.
 */
package app.settings2;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.media.Ringtone;
import android.security.keystore.KeyGenParameterSpec;
import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class BiometricCompat {
    public static final BiometricPrompt.Builder createPromptBuilder(Context context) {
        return new BiometricPrompt.Builder(context);
    }

    public static final PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    public static final void enableRingtoneLooping(Ringtone ringtone) {
        ringtone.setLooping(true);
    }

    public static final void enableStrongBox(KeyGenParameterSpec.Builder builder) {
        // Key generation with this spec fails on devices that have no StrongBox.
        builder.setIsStrongBoxBacked(true);
    }

    public static final void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
