// A copy of library code (not built): the library bodies that R8 merged into dispatch.lambda.LambdaDispatcher,
// moved here unchanged: kind 8 is compose runtime-saveable's holder restore, kinds 14 and 15 compose runtime's
// snapshot observers, kind 19 kotlinx-serialization's JsonElement descriptor, kind 20 its JsonObject.toString
// entry. The built libraries hold them; LambdaDispatcher keeps the app's kinds.
package dispatch.lambda

import dispatch.supplier.SupplierDispatcher
import kotlinx.serialization.json.JsonElement

class LambdaDispatcherLibrary(val kind: Int) : (Any?) -> Any? {
	override fun invoke(p: Any?): Any? = when (this.kind) {
		8 -> t2.d_2(p as Map<String, Any?>)
		14 -> {
			// Every observer runs while this lock is held, so one that blocks stalls all other
			// users of the lock.
			synchronized(u2.l_2.c) {
				val observers = u2.l_2.i as List<(Any?) -> Any?>
				for (index in 0 until observers.size) {
					observers[index](p)
				}
			}
			Unit
		}

		15 -> {
			p as u2.j_2
			u2.l_2.a
			Unit
		}

		19 -> with(p as uf.a_2) {

			uf.a_2.a(this, "JsonPrimitive", xf.l_2(SupplierDispatcher(24)))
			uf.a_2.a(this, "JsonNull", xf.l_2(SupplierDispatcher(25)))
			uf.a_2.a(this, "JsonLiteral", xf.l_2(SupplierDispatcher(26)))
			uf.a_2.a(this, "JsonObject", xf.l_2(SupplierDispatcher(27)))
			uf.a_2.a(this, "JsonArray", xf.l_2(SupplierDispatcher(28)))
			Unit
		}

		20 -> with(p as Map.Entry<String, JsonElement>) {

			buildString {

				yf.v_2.a(this, key)
				append(':').append(value)
			}
		}

		else -> Unit
	}
}
