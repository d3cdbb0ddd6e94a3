package app.dispatch

import calvodex.ImageSource
import calvodex.PixCheckedItem
import calvodex.openPixPreview
import chat.bipe.app.calvodex.CalvoDexActivity

/**
 * The Pix check's "send to chat" on a checked item (ComposableBlock kind 1's onCheckNow): hands the
 * item's image, or its text, to MainActivity's Pix preview and closes the check. The scope argument
 * is not kept.
 */
class CheckNowLambda(private val activity: CalvoDexActivity, scope: Any?) : (PixCheckedItem) -> Unit {
    override fun invoke(item: PixCheckedItem) {
        openPixPreview(activity, (activity.viewModel.items.getOrNull(item.sourceIndex) as? ImageSource)?.file, item.input)
        activity.finish()
    }
}
