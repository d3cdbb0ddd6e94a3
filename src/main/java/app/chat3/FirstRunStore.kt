/*
 * Loads, once per instance, the prompt kinds a user has finished from private shared preferences,
 * keyed by user id, and exposes them as a read-only flow.
 */
package app.chat3

import android.content.Context
import android.content.SharedPreferences
import app.dalbera.ui.PromptKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FirstRunStore(context: Context, userId: String) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("bipe_first_list", Context.MODE_PRIVATE)

    private val storageKey: String = "done_" + userId

    /**
     * Stored names that match no PromptKind entry are dropped, and a missing set yields an empty
     * list; the order follows the stored set's iteration.
     */
    private val doneIdsState: MutableStateFlow<List<PromptKind>> = run {
        val stringSet = sharedPreferences.getStringSet(this.storageKey, emptySet())
        val list = ArrayList<PromptKind>()
        for (string in stringSet ?: emptySet<String>()) {
            val kind = PromptKind.entries.firstOrNull { it.name == string }
            if (kind != null) {
                list.add(kind)
            }
        }
        MutableStateFlow(list.toList())
    }

    @JvmField
    val doneIds: StateFlow<List<PromptKind>> = this.doneIdsState.asStateFlow()
}
