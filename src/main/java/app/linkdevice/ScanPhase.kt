package app.linkdevice

/** Phase of scanning the new device's QR code. */
enum class ScanPhase { SCANNING, CAMERA_DENIED, CONNECTING, SHOW_CHECK_CODE, FAILED }
