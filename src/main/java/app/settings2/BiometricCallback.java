/*
 * Bridges the platform BiometricPrompt callbacks to a waiting continuation: an error resumes it
 * with false, and success resumes it with true.
 */
package app.settings2;

import android.hardware.biometrics.BiometricPrompt;

import jf.l_2;

// Resumes the waiting coroutine with whether the biometric prompt succeeded.
public final class BiometricCallback extends BiometricPrompt.AuthenticationCallback {
    public final l_2 continuation;

    public BiometricCallback(l_2 cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // A rejected fingerprint or face goes to onAuthenticationFailed, which is not overridden
        // here. The continuation stays suspended until success or an error.
        if (this.continuation.a()) this.continuation.resumeWith(Boolean.FALSE);
    }

    @Override // BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        if (this.continuation.a()) this.continuation.resumeWith(Boolean.TRUE);
    }
}
