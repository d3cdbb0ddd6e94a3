package app.settings2

/** A one-off effect a settings screen asks its host to carry out. */
interface Effect
