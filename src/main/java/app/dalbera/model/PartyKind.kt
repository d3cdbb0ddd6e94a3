package app.dalbera.model

/** Whom a badge's level vouches for: a person or an organization. */
enum class PartyKind { PERSON, ORG }
