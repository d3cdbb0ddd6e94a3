package app.media2;

/**
 * Immutable snapshot, in bytes, of the storage used by the media cache, by voice data and by the
 * store, with value equality and a readable text form.
 */
public final class StorageUse {
    public final long mediaCacheBytes;

    public final long voiceBytes;

    public final long storeBytes;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageUse)) {
            return false;
        }
        StorageUse other = (StorageUse)obj;
        long otherMediaCache = other.mediaCacheBytes;
        if (this.mediaCacheBytes != otherMediaCache) {
            return false;
        }
        long otherVoice = other.voiceBytes;
        if (this.voiceBytes != otherVoice) {
            return false;
        }
        long otherStore = other.storeBytes;
        if (this.storeBytes != otherStore) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds as (31 * h(media) + h(voice)) * 31 + h(store). For 1, 2 and 3 bytes that gives (31
        // + 2) * 31 + 3 = 1026.
        int result = Long.hashCode(mediaCacheBytes);
        result *= 31;
        result = (result + Long.hashCode(this.voiceBytes)) * 31;
        return result + Long.hashCode(this.storeBytes);
    }

    @Override
    public final String toString() {
        // For 1, 2 and 3 this yields StorageUse(mediaCacheBytes=1, voiceBytes=2, storeBytes=3).
        final StringBuilder sb = new StringBuilder();
        sb.append("StorageUse(mediaCacheBytes=");
        sb.append(mediaCacheBytes);
        sb.append(", voiceBytes=");
        sb.append(voiceBytes);
        sb.append(", storeBytes=");
        sb.append(storeBytes);
        sb.append(")");
        return sb.toString();
    }

    public StorageUse(long j, long j2, long j3) {
        this.mediaCacheBytes = j;
        this.voiceBytes = j2;
        this.storeBytes = j3;
    }
}
