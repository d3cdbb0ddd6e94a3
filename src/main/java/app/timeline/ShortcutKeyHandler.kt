package app.timeline

class ShortcutKeyHandler(val action: () -> Any?, val enabled: Boolean) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        val keyEvent = (it as n3.b_2).a
        val device = keyEvent.device
        // Only keys from a non-virtual device without Shift count. They are consumed even when
        // action is disabled.
        if (device != null && !device.isVirtual && !keyEvent.isShiftPressed &&
            (n3.a_2.a(n3.c_2.E(keyEvent.keyCode), n3.a_2.k) || n3.a_2.a(n3.c_2.E(keyEvent.keyCode), n3.a_2.o))
        ) {
            // The action runs only when n3.c_2.a0 returns 2 and enabled is true.
            if (n3.c_2.a0(keyEvent) == 2 && enabled) {
                action.invoke()
            }
            return true
        }
        return false
    }
}
