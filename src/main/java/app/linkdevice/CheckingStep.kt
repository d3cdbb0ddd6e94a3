package app.linkdevice

/** Step of the check code typed on this phone. */
enum class CheckingStep { ENTER_CHECK_CODE, CHECKING }
