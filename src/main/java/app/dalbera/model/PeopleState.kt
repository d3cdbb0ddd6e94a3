package app.dalbera.model

/** What a line of a person's profile facts tells: created, photo, name, number moved out or in. */
enum class PeopleState { CREATED, PHOTO, NAME, NUMBER_OUT, NUMBER_IN }
