/*
 * Disposal result for a Compose DisposableEffect. dispose cancels the view model's task handle
 * when one is set, and then always sets requestingDeviceMutable to null, so the device state is
 * cleared even when no task was started.
 */
package app.verification;

import org.gallarel.rustcomponents.sdk.TaskHandle;

public final class TaskDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final EncryptionSetupViewModel model;

    public TaskDisposable(EncryptionSetupViewModel encryptionSetupViewModel) {
        this.model = encryptionSetupViewModel;
    }

    @Override
    public final void dispose() {
        EncryptionSetupViewModel encryptionSetupViewModel = this.model;
        TaskHandle taskHandle = encryptionSetupViewModel.taskHandle;
        if (taskHandle != null) {
            taskHandle.cancel();
        }
        encryptionSetupViewModel.requestingDeviceMutable.setValue(null);
    }
}
