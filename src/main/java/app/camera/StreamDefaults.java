/*
 * Holds stream defaults: a static StreamFlag built with false and a 320x240 default size. Each
 * instance also holds the video-recording repeating-stream quirk, looked up from the shared quirk
 * table when it is constructed.
 */
package app.camera;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

import quirks.QuirkLookup;
import stream.StreamFlag;

public final class StreamDefaults {
   public static final StreamFlag DEFAULT_CONFIG;
   public static final Size DEFAULT_SIZE = new Size(320, 240);
   public final RepeatingStreamConstraintForVideoRecordingQuirk videoQuirk;

   static {
      DEFAULT_CONFIG = new StreamFlag(false);
   }

   public StreamDefaults() {
      this.videoQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk) QuirkLookup.quirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
   }
}
