package app.linkdevice

/**
 * The link screen's page, in the order its body switches on: approving the new device, this
 * phone's code for a new phone, scanning a computer's code, the warning before approving.
 */
enum class ApprovalChoice { APPROVE, PHONE, COMPUTER, WARNING }
