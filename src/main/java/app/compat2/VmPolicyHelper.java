package app.compat2;

import android.os.StrictMode;

/**
 * Compat helper for VM policy builders.
 */
public abstract class VmPolicyHelper {
  /** Permits unsafe intent launches on the given builder. */
  public static StrictMode.VmPolicy.Builder allowUnsafeIntentLaunch(
      StrictMode.VmPolicy.Builder builder) {
    // Returns the builder from the call so calls can chain.
    return builder.permitUnsafeIntentLaunch();
  }
}
