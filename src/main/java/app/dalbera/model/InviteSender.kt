package app.dalbera.model

/** Why a profile name or bio can't be saved; [id] is the code the server gives for it. */
enum class InviteSender(val id: String) {
    NAME_EMPTY("name_empty"),
    NAME_TOO_LONG("name_too_long"),
    NAME_RESERVED("name_reserved"),
    BIO_TOO_LONG("bio_too_long"),
    BIO_TOO_MANY_LINES("bio_too_many_lines"),
}
