package app.linkdevice

/** Step of showing this device's QR code to be scanned. */
enum class LinkStep { ENTER_CHECK_CODE, CHECKING }
