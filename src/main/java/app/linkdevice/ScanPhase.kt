package app.linkdevice

/**
 * Phase of scanning the new device's QR code, in the order the computer screen switches on: the
 * camera not allowed, scanning, connecting, the check code shown, a failed code (scanning again).
 */
enum class ScanPhase { CAMERA_DENIED, SCANNING, CONNECTING, SHOW_CHECK_CODE, FAILED }
