/*
 * Keeps a per-user list of recent searches as a JSON array string in private shared preferences.
 * The list is loaded once at construction and mirrored in a flow.
 */
package app.chat3

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray

class RecentSearchStore(context: Context, private val userId: String) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("recent_searches", Context.MODE_PRIVATE)

    private val searchesState = MutableStateFlow<List<String>>(
        run {
            // Any failure reading or parsing the stored value yields an empty list rather than an
            // exception.
            val result = runCatching {
                val jsonArray = JSONArray(this.sharedPreferences.getString(this.userId, "[]"))
                val list = ArrayList<String>(jsonArray.length())
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                list
            }
            result.getOrDefault(emptyList())
        },
    )

    @JvmField
    val searches: StateFlow<List<String>> = this.searchesState.asStateFlow()

    /**
     * The flow updates first, and apply queues the write asynchronously. The list is stored
     * exactly as given, with no trimming or deduplication.
     */
    fun saveSearches(list: List<String>) {
        this.searchesState.value = list
        this.sharedPreferences.edit().putString(this.userId, JSONArray(list).toString()).apply()
    }
}
