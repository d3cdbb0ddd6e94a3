package app.chat2

/** Which part of the claim form a [Notice] belongs to: the CNPJ ([EmoteRoom]) or a domain ([ComposableLambdas]). */
sealed interface KeyStatus

/** The CNPJ field of the claim form. */
data object EmoteRoom : KeyStatus

/** A domain of the claim; [domain] is null for the field where a new domain is typed. */
data class ComposableLambdas(val domain: String?) : KeyStatus
