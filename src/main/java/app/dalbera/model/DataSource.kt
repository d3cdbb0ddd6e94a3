package app.dalbera.model

/** Which way a person's phone number moved, for the notice under the profile facts. */
enum class DataSource { IN, OUT }
