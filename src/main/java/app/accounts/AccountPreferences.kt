package app.accounts

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * The device's account registry, in the "bipe_accounts" preferences: the order the accounts were
 * added in ("order", a JSON array of user ids), the current account ("current"), each account's
 * display name as the home's tabs learn it ("name_<id>", kept by AppTabsModel) and a company's
 * owner ("owner_<company>", kept by the company sign-up of app/people/ComposableBlock.kt, which is
 * out of the build). Kind 1 is the only kind used.
 */
class AccountPreferences(context: Context, private val kind: Int) {
    val prefs: SharedPreferences = context.getSharedPreferences("bipe_accounts", Context.MODE_PRIVATE)

    /** The user ids in the order they were added; an unreadable order counts as empty. */
    fun order(): List<String> {
        val array = runCatching { JSONArray(prefs.getString("order", null) ?: "[]") }.getOrNull() ?: return emptyList()
        return List(array.length()) { array.getString(it) }
    }

    /** Adds the ids not known yet at the end of the order, and returns [userIds] in that order. */
    fun remember(userIds: List<String>): List<String> {
        val known = order()
        val order = known + userIds.distinct().filter { it !in known }
        if (order != known) prefs.edit().putString("order", JSONArray(order).toString()).apply()
        return order.filter { it in userIds }
    }

    fun setCurrent(userId: String) {
        prefs.edit().putString("current", userId).apply()
    }
}
