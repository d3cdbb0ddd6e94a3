package app.settings2

import android.content.Context
import kotlinx.coroutines.launch

/**
 * The confirm click of the theft dialog (DeletionBannerLambda's theft form): where the device has
 * a lock its owner confirms first, then the pending target is marked stolen or cleared; a refused
 * prompt closes the dialog.
 */
class TheftActionClick(
    private val viewModel: SessionsViewModel,
    private val context: Context,
    private val marking: Boolean,
    private val markAction: String,
    private val clearAction: String,
) : () -> Unit {
    override fun invoke() {
        val target = viewModel.state.value.pendingConfirm?.second ?: return
        viewModel.scope.launch {
            if (!DeviceAuth.isDeviceSecured(context) || DeviceAuth.authenticateIfSecure(context, if (marking) markAction else clearAction)) {
                viewModel.confirm(if (marking) MarkMode.MARK else MarkMode.CLEAR, target)
            } else {
                viewModel.dismissConfirm()
            }
        }
    }
}
