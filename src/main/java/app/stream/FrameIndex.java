/*
 * Contract for mapping times to frame indices, frame lists and offsets.
 */
package app.stream;

import java.util.ArrayList;

public interface FrameIndex {
    int findIndex(long time);

    ArrayList listFrames(long time);

    long offsetOf(int index);

    int count();
}
