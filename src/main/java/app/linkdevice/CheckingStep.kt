package app.linkdevice

/**
 * Step of this phone's own code for a new device, in the order the phone code screen switches on:
 * preparing the code, the code shown, the check code typed here, checking it, failed.
 */
enum class CheckingStep { PREPARING, SHOW_QR, ENTER_CHECK_CODE, CHECKING, FAILED }
