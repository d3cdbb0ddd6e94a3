/*
 * Makes one API call with the input: variant 0 lists seats, and any other variant fetches the
 * account.
 */
package app.linkdevice

import app.api.listSeats

class SubmitCodeJob(
    private val owner: LinkDeviceController,
    private val input: String,
    private val variant: Int,
) {
    suspend fun run(): Any? = when (variant) {
        0 -> listSeats(owner.settings.api, input)
        else -> owner.settings.api.getAccount(input)
    }
}
