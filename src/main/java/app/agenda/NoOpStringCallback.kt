package app.agenda

// Singleton (String) -> Unit, который игнорирует ввод.
object NoOpStringCallback : (String) -> Unit {
    /**
     * The input is dropped. Nothing is stored or forwarded.
     */
    override fun invoke(it: String) {
    }
}
