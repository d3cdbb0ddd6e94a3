/*
 * Immutable request value holding one boolean, transcript, with equality, hashing and text based
 * on it. The mask constructor lets the serializer build it and raise a missing-field error when
 * the flag was not decoded.
 */
package app.api.model;


public final class BipeVoiceMediaRequest {
    public static final BipeVoiceMediaRequestCompanion Companion = new BipeVoiceMediaRequestCompanion();
    public final boolean transcript;

    public BipeVoiceMediaRequest(boolean z) {
        this.transcript = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BipeVoiceMediaRequest)) {
            return false;
        }
        // The ternary gives true exactly when both flags match; a non-matching class already
        // returned false above.
        return this.transcript != ((BipeVoiceMediaRequest) obj).transcript ? false : true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.transcript);
    }

    @Override
    public final String toString() {
        return "BipeVoiceMediaRequest(transcript=" + this.transcript + ")";
    }

    // Used by the serializer; bit 0 of the mask marks the field as present.
    public BipeVoiceMediaRequest(int i, boolean z) {
        // Mask 1 or 3 keeps bit 0 and sets the flag; mask 0 or 2 gives 0 and throws, so transcript
        // is never left unset.
        if (1 == (i & 1)) {
            this.transcript = z;
        } else {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 1, BipeVoiceMediaRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
