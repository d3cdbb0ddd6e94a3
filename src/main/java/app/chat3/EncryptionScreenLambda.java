/*
 * A two-argument Compose lambda that draws one of the encryption screens for a stored
 * EncryptionStatusModel. Selector 1 calls historyContent, 2 historyDetails, and 3 or any unlisted
 * value recoverySheet, each with changed flags from updateChangedFlags(1). Selector 0 acts as
 * inline content instead: it reads the changed int from the second argument and lets the Composer
 * decide whether to run historyContent or skip the group.
 */
package app.chat3;

import app.verification.EncryptionScreensKt;
import app.verification.EncryptionStatusModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EncryptionScreenLambda implements Function2 {
  public final int length;

  public final EncryptionStatusModel error;

  /**
   * The second int parameter is not stored; the one-argument constructor below fixes the selector
   * at 0.
   */
  public EncryptionScreenLambda(EncryptionStatusModel encryptionStatusModel, int n, int n2) {
    this.length = n2;
    this.error = encryptionStatusModel;
  }

  public EncryptionScreenLambda(EncryptionStatusModel encryptionStatusModel) {
    this.length = 0;
    this.error = encryptionStatusModel;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    int n = this.length;
    switch (n) {
      case 3: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        EncryptionScreensKt.recoverySheet(this.error, composer, n2);
        break;
      }
      case 2: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        EncryptionScreensKt.historyDetails(this.error, composer, n3);
        break;
      }
      case 1: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        EncryptionScreensKt.historyContent(this.error, composer, n4);
        break;
      }
      case 0: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        // Selector 0 is the only branch that reads the second argument, which must be an Integer
        // here; the other branches ignore it.
        int n5 = (Integer)object2;
        // (n5 & 3) != 2 is false only when the low two bits equal 2: for example 2 or 6 give
        // false, while 0, 1 or 3 give true; the low bit n5 & 1 is passed along as well.
        boolean bl = composer.shouldExecute((n5 & 3) != 2, n5 & 1);
        if (bl) {
          EncryptionStatusModel encryptionStatusModel = this.error;
          // Here historyContent gets 0 as its changed flags, unlike selector 1, which passes
          // updateChangedFlags(1).
          EncryptionScreensKt.historyContent(encryptionStatusModel, composer, 0);
        } else {
          composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
      }
      default: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        EncryptionScreensKt.recoverySheet(this.error, composer, n6);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
