package app.dalbera.model

/** The type of a Pix key; id is the name the core's key finder gives it. */
enum class TimelineEntryType(val id: String) {
    CPF("cpf"),
    CNPJ("cnpj"),
    PHONE("phone"),
    EMAIL("email"),
    RANDOM("random"),
    UNKNOWN("unknown"),
}
