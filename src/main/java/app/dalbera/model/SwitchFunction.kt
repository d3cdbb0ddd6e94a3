package app.dalbera.model

/** One-argument functions of the model, chosen by [kind]. */
class SwitchFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        // A run's text, joined by BipeMessageText.toPlainText.
        8 -> (value as TextRun).text
        // The vault without its saved recovery claim (ClaimCoroutine kind 3 leaves the claim so).
        26 -> (value as app.account2.VaultData).copy(invite = null)
        else -> throw NoWhenBranchMatchedException()
    }
}
