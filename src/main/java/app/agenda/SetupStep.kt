package app.agenda

/** The steps of the agenda setup, from the template to publishing. */
enum class SetupStep { TEMPLATE, HOURS, PEOPLE, REVIEW, PUBLISH_NOW }
