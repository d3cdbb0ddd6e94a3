package app.a11y

/**
 * Accessibility actions that R8 merged, [kind] picking one: 2 runs [action] and reports it handled
 * (settings2.ClickAction kind 1's custom action, the home bar's switch of account).
 */
class ActionInvoker(private val kind: Int, private val action: () -> Unit) : () -> Boolean {
    override fun invoke(): Boolean {
        when (kind) {
            2 -> action()
        }
        return true
    }
}
