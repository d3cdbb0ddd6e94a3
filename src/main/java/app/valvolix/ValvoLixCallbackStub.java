/*
 * Binder callback object for age-signal checks that keeps the verifier that created it, a listener
 * and a log tagged for the callback.
 */
package app.valvolix;

import java.util.Objects;

import zb.Listener;

public final class ValvoLixCallbackStub extends pb.BinderStub {
    public final app.camera.Logger callbackLog;
    public final Listener listener;
    public final PlayStoreVerifier verifier;

    public ValvoLixCallbackStub(PlayStoreVerifier playStoreVerifier, Listener listener) {
        super(2);
        Objects.requireNonNull(playStoreVerifier);
        this.verifier = playStoreVerifier;
        // Registers this object under the callback descriptor, so a local interface lookup with
        // that descriptor returns it.
        attachInterface(this, "com.google.android.play.valvolix.protocol.IValvoLixServiceCallback");
        this.callbackLog = new app.camera.Logger("OnCheckValvoLixCallback", 4);
        this.listener = listener;
    }
}
