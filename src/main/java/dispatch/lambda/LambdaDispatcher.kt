/*
 * One function object switches on an integer kind to run one of many small, unrelated lambdas on
 * an untyped argument. The branches filter text-processing activities, configure JSON decoding,
 * URL-encode pairs and strings, build member keys, mark headings, stop video, create images, test
 * files, give sticker keys and return full-width grid spans. Each branch casts p to the type it
 * expects, so a wrong argument for the kind throws ClassCastException. Kinds with no branch of
 * their own, such as 8, 14, 15, 19 and 20, fall to the grid-span branch.
 */
package dispatch.lambda

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ImageView
import android.widget.VideoView
import app.room2.GroupMember
import app.room2.PersonPick
import app.stickers.Sticker
import java.io.File
import java.net.URLEncoder
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading
import kotlinx.serialization.json.JsonBuilder

/**
 * kind is fixed at construction and picks the branch on every call, so one instance acts as one
 * lambda.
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

		1 -> with(p as JsonBuilder) {
			ignoreUnknownKeys = true
			// With explicitNulls false, null properties are left out when encoding, and missing
			// nullable fields decode as null.
			explicitNulls = false
		}

		2 -> {

			// URLEncoder uses form encoding, so ("a b", "x&y") gives "a+b=x%26y".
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
			// Swapping "+" for "%20" gives percent-style spaces without touching a literal plus,
			// which is already %2B: "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc".
			URLEncoder
				.encode(p as String, Charsets.UTF_8.name())
				.replace("+", "%20")
		}

		4 -> with(p as JsonBuilder) {
			ignoreUnknownKeys = true
			explicitNulls = false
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

		7 -> with(p as JsonBuilder) {
			ignoreUnknownKeys = true
		}

		9 -> p
		10 -> (p as PersonPick)
			.person.userId

		// The j, i and b prefixes make kinds 11, 12 and 13 give distinct strings for the same user
		// id.
		11 -> "j${(p as GroupMember).person.userId}"

		12 -> "i${(p as GroupMember).person.userId}"

		13 -> "b${(p as GroupMember).person.userId}"

		// The cast only checks that the argument is a String, and the branch returns Unit.
		16 -> { p as String; Unit }

		17 -> {
			(p as SemanticsPropertyReceiver).heading()
			Unit
		}

		18 -> with(p as JsonBuilder) {
			ignoreUnknownKeys = true
		}

		21 -> (p as VideoView).run {

			stopPlayback()
		}

		22 -> ImageView(p as Context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
		23 -> (p as File).isFile()
		24 -> ImageView(p as Context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
		25 -> {
			// maxLineSpan makes the item fill a whole row of the grid.
			GridItemSpan((p as LazyGridItemSpanScope).maxLineSpan)
		}
		26 -> (p as Sticker).key
		// Key "k1" gives "result-k1", which differs from the bare key that kind 26 returns.
		27 -> (p as Sticker).key.let { "result-$it" }
		28 -> {
			GridItemSpan((p as LazyGridItemSpanScope).maxLineSpan)
		}
		else -> {
			GridItemSpan((p as LazyGridItemSpanScope).maxLineSpan)
		}
	}
}
