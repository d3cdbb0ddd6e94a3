/*
 * Wraps the start of a contacts sync as a callable that takes no arguments. The constructor stores
 * the coroutine scope, the contacts and names states, the Android context, the repository and the
 * checking flag. invoke then passes all of them to PeopleScreens.startContactsSync.
 */
package app.people

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

class ContactsCheckRequest (
  @JvmField val scope: kotlinx.coroutines.CoroutineScope,
  @JvmField val contacts: androidx.compose.runtime.MutableState<Set<String>>,
  @JvmField val names: androidx.compose.runtime.MutableState<Map<String, String>>,
  @JvmField val context: Context,
  @JvmField val peopleService: UserRepository,
  @JvmField val checking: androidx.compose.runtime.MutableState<Boolean>,
  @JvmField val caseIndex: Int,
) : FunctionReferenceImpl(
  0,
  PeopleScreens::class.java,
  "check",
  "ContactsScreen\$check(Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;Landroid/content/Context;Lchat/bipe/app/people/PeopleService;Landroidx/compose/runtime/MutableState;)V",
  0,
), Function0<Any?> {
  override operator fun invoke (): Any? {
    // Both branches make the same call, so caseIndex does not change the outcome. invoke then
    // returns Unit as its Any? result.
    when (caseIndex) {
      0 -> PeopleScreens.startContactsSync(scope, contacts, names, context, peopleService, checking)
      else -> PeopleScreens.startContactsSync(scope, contacts, names, context, peopleService, checking)
    }
    return Unit
  }
}
