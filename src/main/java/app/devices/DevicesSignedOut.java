/*
 * Holds one count of signed-out devices. It is built from a presence mask plus a value, and a
 * serializer is reached through the static Companion. Equality, hash and text form depend only on
 * signedOut.
 */
package app.devices;

import app.util.KeyBuilder;

public final class DevicesSignedOut {

    /**
     * Single shared holder whose serializer() returns DevicesSignedOutSerializer.INSTANCE.
     */
    public static final DevicesSignedOutSerializerHolder Companion =
            new DevicesSignedOutSerializerHolder();

    public final int signedOut;

    public DevicesSignedOut(int seen, int signedOut) {
        // bit 0 of the mask tells whether signedOut was present
        if ((seen & 1) == 0) {
            // With bit 0 clear the passed value is ignored. For example, mask 0 with 5 yields 0,
            // while mask 1 or 3 with 5 yields 5.
            this.signedOut = 0;
        } else {
            this.signedOut = signedOut;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DevicesSignedOut)) {
            return false;
        }
        DevicesSignedOut signedOut = (DevicesSignedOut) obj;
        return this.signedOut == signedOut.signedOut;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.signedOut);
    }

    @Override
    public final String toString() {
        return KeyBuilder.wrapInt(this.signedOut,
                "DevicesSignedOut(signedOut=", ")");
    }
}
