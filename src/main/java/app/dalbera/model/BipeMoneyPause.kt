package app.dalbera.model

/**
 * Pausas por item do Bipe Money.
 *
 * Guarda o **instante em que cada item volta** ([endsAtMs]). O derivado é puro
 * (sem relógio embutido): recebe o `agora` e decide.
 */
internal class BipeMoneyPause(
    /** id → epoch-ms em que volta; ausência = ativo. */
    val endsAtMs: Map<String, Long> = emptyMap(),
) {
    /** Segundos restantes até [id] voltar (arredondado pra cima); 0 se não está pausado. */
    fun secondsLeft(nowMs: Long, id: String): Int {
        // An id with no entry is active and reports 0.
        val endsAt = endsAtMs[id] ?: return 0
        val remainingMs = endsAt - nowMs
        // This rounds up, so 1500 ms left reports 2 and 1 ms reports 1. At or after endsAt it
        // reports 0.
        return if (remainingMs <= 0) 0 else ((remainingMs + 999) / 1000).toInt()
    }

    override fun equals(other: Any?): Boolean = this === other || other is BipeMoneyPause &&
        this.endsAtMs == other.endsAtMs

    override fun hashCode(): Int {
        return endsAtMs.hashCode()
    }

    override fun toString(): String {
        return "BipeMoneyPause(endsAtMs=$endsAtMs)"
    }
}
