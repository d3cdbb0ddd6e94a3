package dispatch.lambda

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.VideoView
import app.room2.GroupMember
import app.room2.PersonPick
import app.stickers.Sticker
import dispatch.supplier.SupplierDispatcher
import java.io.File
import java.net.URLEncoder
import kotlinx.serialization.json.JsonElement

/**
 * Each kind selects one fixed conversion; p must be the type that branch casts to, or the cast
 * throws ClassCastException.
 */
class LambdaDispatcher(
	val kind: Int,
) : (Any?) -> Any? {

	@Suppress(
		"NAME_SHADOWING",
		"UNCHECKED_CAST",
	)
	override fun invoke(
		p: Any?,
	): Any? = when (this.kind) {

		0 -> {
			p as Context
			p.packageManager.queryIntentActivities(
				Intent()
					.setAction(Intent.ACTION_PROCESS_TEXT)
					.setType("text/plain"),
				0,
			)
				// Own activities always qualify; others must be exported and their permission held
				.filter {
					p.packageName == it.activityInfo.packageName
						||
						(it.activityInfo.exported && (it.activityInfo.permission == null
							|| p.checkSelfPermission(
								it.activityInfo.permission!!,
							) == PackageManager.PERMISSION_GRANTED))
				}
		}

		1 -> with(p as xf.f_2) {
			b = true
			a = false
		}

		2 -> {

			// Key and value are form-encoded separately, so '=' or '&' inside them is escaped and
			// the pair stays one field: ("q", "a b&c") gives "q=a+b%26c".
			val kv = p as Pair<String, String>
			val k = kv.first
			val v = kv.second

			"${
				URLEncoder.encode(
					k,
					Charsets.UTF_8.name()
				)
			}=${
				URLEncoder.encode(
					v,
					Charsets.UTF_8.name()
				)
			}"
		}
		3 -> {
			// URLEncoder turns spaces into '+'; a literal '+' is already %2B, so this replace only
			// touches spaces: "a b+c" becomes "a%20b%2Bc".
			URLEncoder
				.encode(p as String, Charsets.UTF_8.name())
				.replace("+", "%20")
		}

		4 -> with(p as xf.f_2) {
			b = true
			a = false
		}

		5 -> {

			val kv = p as Pair<String, String>
			val k = kv.first
			val v = kv.second

			"${
				URLEncoder.encode(
					k,
					Charsets.UTF_8.name()
				)
			}=${
				URLEncoder.encode(
					v,
					Charsets.UTF_8.name()
				)
			}"
		}
		6 -> {
			URLEncoder
				.encode(p as String, Charsets.UTF_8.name())
				.replace("+", "%20")
		}

		7 -> with(p as xf.f_2) {
			b = true
		}

		8 -> t2.d_2(p as Map<String, Any?>)
		9 -> p
		10 -> (p as PersonPick)
			.person.id

		// The prefix keeps these keys apart from kinds 12 and 13: id 7 gives "j7".
		11 -> "j${(p as GroupMember).person.id}"

		12 -> "i${(p as GroupMember).person.id}"

		13 -> "b${(p as GroupMember).person.id}"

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

		16 -> { p as String; Unit }

		17 -> {
			d4.y_2.b(p as d4.m_2)
			Unit
		}

		18 -> with(p as xf.f_2) {
			b = true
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

		21 -> (p as VideoView).run {

			stopPlayback()
		}

		22 -> ImageView(p as Context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
		23 -> (p as File).isFile()
		24 -> ImageView(p as Context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
		25 -> {
			p as l1.v_2
			l1.d_2(a.a_2.a(l1.v_2.b))
		}
		26 -> (p as Sticker).key
		27 -> (p as Sticker).key.let { "result-$it" }
		28 -> {
			p as l1.v_2
			l1.d_2(a.a_2.a(l1.v_2.b))
		}
		else -> {
			p as l1.v_2
			l1.d_2(a.a_2.a(l1.v_2.b))
		}
	}
}
