/*
 * Immutable pair of sent and received byte totals with value equality, so two counts holding the
 * same numbers compare equal and hash alike.
 */
package app.media2;

import app.compose.CommonHelpers;

public final class ByteCount {
    public final long sentBytes;
    public final long receivedBytes;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ByteCount)) {
            return false;
        }
        ByteCount other = (ByteCount) obj;
        long otherSent = other.sentBytes;
        if (sentBytes != otherSent) {
            return false;
        }
        long otherReceived = other.receivedBytes;
        if (this.receivedBytes != otherReceived) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * hash(sentBytes) + hash(receivedBytes). For sent 1 and received 2 that
        // is 31 + 2 = 33, while sent 2 and received 1 gives 62 + 1 = 63, so field order matters.
        int result = Long.hashCode(sentBytes);
        result *= 31;
        return result + Long.hashCode(receivedBytes);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Count(sentBytes=").append(sentBytes).append(", receivedBytes=");
        // The sent count is already in the builder; a shared helper appends the received count and
        // the closing text.
        return CommonHelpers.appendLongAndString(this.receivedBytes, ")", sb);
    }

    public ByteCount(long sentBytes, long receivedBytes) {
        this.sentBytes = sentBytes;
        this.receivedBytes = receivedBytes;
    }
}
