/*
 * Returns the single shared DevicesSignedOutSerializer instance as a KSerializer.
 */
package app.devices;

import kotlinx.serialization.KSerializer;

public final class DevicesSignedOutSerializerHolder {
    public final KSerializer serializer() {
        return DevicesSignedOutSerializer.INSTANCE;
    }
}
