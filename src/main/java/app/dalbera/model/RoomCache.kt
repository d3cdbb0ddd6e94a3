package app.dalbera.model

/** The steps of the trust checklist: a company's proofs, a person's, and the account's own. */
enum class RoomCache { CNPJ, PROOF, DOMAIN, EMAIL, PIX, GOVBR, ACCOUNT, PROFILE }
