package app.linkdevice

import chat.bipe.app.R

/** Why linking a device failed, with what the computer's and the phone's screens say of it. */
enum class LinkError(val computerMessage: Int, val phoneMessage: Int) {
    GENERIC(R.string.bipe_error_generic, R.string.bipe_error_generic),
    NETWORK(R.string.bipe_error_network, R.string.bipe_error_network),
    NEEDS_APPROVAL(R.string.bipe_link_error_needs_approval, R.string.bipe_link_error_needs_approval),
    NOT_BIPE_CODE(R.string.bipe_link_computer_not_bipe_code, R.string.bipe_qr_not_bipe_code),
}
