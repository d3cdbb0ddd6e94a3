package app.room2

/**
 * Used where a semantics block is needed but nothing should be set.
 */
object NoOpSemanticsConfig : (d4.m_2) -> Unit {
    override fun invoke(semantics: d4.m_2) = Unit
}
