package app.chat3

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Catálogo dos userIds de todas as contas já conectadas nesta instalação,
 * guardado em preferências compartilhadas.
 */
class AccountStore(context: Context) {

    private val prefs =
        context.getSharedPreferences("bipe_mural", Context.MODE_PRIVATE)

    /**
     * toSet copies the stored set, which preferences must not have modified in place.
     */
    private val _accounts =
        MutableStateFlow(prefs.getStringSet(KEY_ACCOUNTS, emptySet()).orEmpty().toSet())

    /** userIds de todas as contas conectadas nesta instalação. */
    val accountsFlow: StateFlow<Set<String>> = _accounts.asStateFlow()

    /** Adiciona ou remove [userId] do catálogo conforme [add] e persiste. */
    fun updateAccount(userId: String, add: Boolean) {
        // Adding an existing id or removing an absent one leaves the set unchanged but still
        // rewrites it.
        _accounts.value =
            (if (add) _accounts.value + userId else _accounts.value - userId)
        // apply() saves in the background; the flow already holds the new set before it reaches
        // disk.
        prefs.edit().putStringSet(KEY_ACCOUNTS, _accounts.value).apply()
    }

    companion object {
        /** Instância compartilhada. */
        @JvmField
        var instance: AccountStore? = null

        private const val KEY_ACCOUNTS = "accounts"
    }
}
