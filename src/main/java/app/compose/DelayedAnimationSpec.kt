/*
 * Wraps another spec and an anchor, and builds an l_2 whose two time fields hold nanoseconds.
 * equals and hashCode let two wrappers with the same spec, anchor and start delay compare equal.
 */
package app.compose

import app.compose.a1_2
import app.compose.f2
import app.compose.g2_2
import app.compose.i2_2
import app.compose.l2_2
import app.compose.n_2
import app.compose.y_2

public class DelayedAnimationSpec(val spec: y_2, val anchor: a1_2, val startDelayMillis: Long) : n_2 {
     public override fun a(converter: f2): g2_2 {
          val vectorFromFloat: i2_2 = spec.a(converter)
          val expiresIn = l2_2()
          expiresIn.O = vectorFromFloat
          expiresIn.P = anchor
          val delay = vectorFromFloat.w()
          // Two values from the built result are summed and scaled to nanoseconds: y() = 300 plus
          // w() = 50 gives 350, so M = 350,000,000.
          expiresIn.M = (vectorFromFloat.y() + delay).toLong() * 1_000_000L
          expiresIn.N = startDelayMillis * 1_000_000L
          return expiresIn
     }

     public override fun equals(other: Any?): Boolean {
          if (other is DelayedAnimationSpec) {
               // The anchor must be the same instance while spec uses equals; hashCode stays
               // consistent because one instance always hashes alike.
               if (other.spec == spec && other.anchor === anchor && other.startDelayMillis == startDelayMillis) {
                    return true
               }
          }
          return false
     }

     public override fun hashCode(): Int {
          val i = spec.hashCode() * 31
          val i1 = (anchor.hashCode() + i) * 31
          return startDelayMillis.hashCode() + i1
     }

}
