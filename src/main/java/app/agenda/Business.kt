package app.agenda

/** The work screen's business sections that a button opens, by the id that names them (its tools' ids). */
enum class Business(val id: String) {
    TEAM("team"), SETUP("setup"), BRAND_MARKS("brand-marks"), KIT("kit"),
}
