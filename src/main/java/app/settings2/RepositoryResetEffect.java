/*
 * Cleanup handle for a Compose disposable effect. When the effect leaves composition or restarts,
 * dispose resets the captured UserRepository. All three classId branches make the same reset call,
 * so the id does not change what happens.
 */
package app.settings2;

import app.people.UserRepository;
import androidx.compose.runtime.DisposableEffectResult;

public final class RepositoryResetEffect implements DisposableEffectResult {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    public final UserRepository $entry;

    public RepositoryResetEffect(UserRepository userRepository, int i) {
        this.classId = i;
        this.$entry = userRepository;
    }

    @Override
    public final void dispose() {
        switch (this.classId) {
            case 0:
                this.$entry.reset();
                return;
            case 1:
                this.$entry.reset();
                return;
            default:
                this.$entry.reset();
                return;
        }
    }
}
