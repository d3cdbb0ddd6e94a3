/*
 * A no-argument callback that looks up the group-reported string through the given context and
 * passes it to onResult.
 */
package app.people

import android.content.Context
import chat.bipe.app.R

class ReportGroupCallback(val kind: Int, val context: Context, val onResult: (String) -> Unit) : () -> Unit {
    override fun invoke() {
        onResult(context.getString(R.string.bipe_app_group_reported))
    }
}
