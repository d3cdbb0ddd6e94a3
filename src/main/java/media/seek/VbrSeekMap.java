package media.seek;

import collections.Assertions;
import collections.Util;
import u6.SeekPoint;
import u6.SeekPoints;

public final class VbrSeekMap implements SeekMap {
    public final long[] seekTable;
    public final long startPosition;
    /**
     * Offset from startPosition at or below which getTimeUs gives 0; it is also the lowest
     * position getSeekPoints returns.
     */
    public final int minPosition;
    public final long durationUs;
    public final int bitrate;
    public final long dataSize;
    public final long endPosition;

    public VbrSeekMap(long startPosition, int minPosition, long durationUs, int bitrate, long dataSize, long[] seekTable) {
        this.startPosition = startPosition;
        this.minPosition = minPosition;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // A dataSize of -1 marks an unknown size and gives -1 here; otherwise a start of 100 with
        // a size of 1000 gives 1100.
        this.endPosition = dataSize != -1L ? startPosition + dataSize : -1L;
    }

    @Override
    public boolean isSeekable() {
        return this.seekTable != null;
    }

    @Override
    public long getTimeUs(long position) {
        long positionWithin = position - this.startPosition;
        // Positions at or before startPosition + minPosition, like any position on an unseekable
        // map, read as time 0.
        if (isSeekable() && positionWithin > this.minPosition) {
            long[] table = this.seekTable;
            Assertions.m(table);
            // Table entries hold the data position of each percent of the duration, scaled to 0..256.
            double d = (positionWithin * 256.0d) / this.dataSize;
            int idx = Util.d(table, (long) d, true);
            long leftTimeTargetUs = (this.durationUs * idx) / 100;
            long leftTimePositionToTimeUs = table[idx];
            int i = idx + 1;
            long rightTimeTargetUs = (this.durationUs * i) / 100;
            long rightTimePositionToTimeUs = idx == 99 ? 256L : table[i];
            // Equal neighbours give a ratio of 0 instead of dividing by zero. With a duration of
            // 10,000,000 us and a size of 1,000,000, position 500,000 gives d = 128; if idx is 49
            // with entries 120 and 130, the ratio is 0.8 and the time is 4,900,000 + 80,000 =
            // 4,980,000 us.
            double ratioSum = leftTimePositionToTimeUs != rightTimePositionToTimeUs ? (d - leftTimePositionToTimeUs) / (rightTimePositionToTimeUs - leftTimePositionToTimeUs) : 0.0d;
            return Math.round((rightTimeTargetUs - leftTimeTargetUs) * ratioSum) + leftTimeTargetUs;
        }
        return 0L;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        if (!isSeekable()) {
            SeekPoint startSeekPoint = new SeekPoint(0L, this.startPosition + this.minPosition);
            return new SeekPoints(startSeekPoint, startSeekPoint);
        }
        // The time is bounded to 0..durationUs first, so a request past the end seeks toward the
        // last byte.
        long valueClamped = Util.constrainValue(timeUs, 0L, this.durationUs);
        double timePercent = (valueClamped * 100.0d) / this.durationUs;
        double resultPowerDecimalPercent = 0.0d;
        if (timePercent > 0.0d) {
            if (timePercent >= 100.0d) {
                resultPowerDecimalPercent = 256.0d;
            } else {
                int floorTimePercent = (int) timePercent;
                long[] table = this.seekTable;
                Assertions.m(table);
                double d = table[floorTimePercent];
                long nextTableValue = floorTimePercent == 99 ? 256L : table[floorTimePercent + 1];
                // For 25.5 percent with entries 60 and 70 this gives 65, which on a size of
                // 1,000,000 scales to 253,906 below.
                resultPowerDecimalPercent = d + (((timePercent - floorTimePercent) * (nextTableValue - d)) / 1.0d);
            }
        }
        long targetPosition = this.dataSize;
        long powerDecimalPercent = Math.round((resultPowerDecimalPercent / 256.0d) * targetPosition);
        long targetPosition2 = this.minPosition;
        // The position is kept between minPosition and dataSize - 1, so it never points at or past
        // the end of the data.
        long result = Util.constrainValue(powerDecimalPercent, targetPosition2, this.dataSize - 1);
        SeekPoint seekPoint = new SeekPoint(valueClamped, this.startPosition + result);
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public long getEndPosition() {
        return this.endPosition;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }
}
