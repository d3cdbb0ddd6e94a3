package app.dispatch4

import app.account2.MyPhone
import app.api.model.AccountApi

/** The account server's calls that the phone confirmation makes. */
object CoroutineUtils {
    /** The account's phone: linked or not, and by when its number is to be confirmed. */
    suspend fun submit(api: AccountApi, token: String): MyPhone =
        api.executeRequest("GET", listOf("v1", "me", "phone"), null, token, MyPhone.serializer())
}
