/*
 * Immutable trust summary made of a company flag, a list of VerificationStep values and a list of
 * missing profile items. countDone and isComplete read only the steps list, while equality,
 * hashing and toString cover all three fields.
 */
package app.dalbera.model;

import java.util.ArrayList;
import java.util.Iterator;

public final class TrustProfile {
    public final boolean isCompany;
    public final java.util.List missingProfileItems;
    public final java.util.List steps;

    public TrustProfile(boolean isCompany, java.util.List steps, java.util.List missingItems) {
        this.isCompany = isCompany;
        this.steps = steps;
        this.missingProfileItems = missingItems;
    }

    public final int countDone() {
        java.util.List arrayList = this.steps;
        // Returns 0 at once for an empty list, without creating an iterator.
        if (arrayList.isEmpty()) {
            return 0;
        }
        Iterator it = arrayList.iterator();
        int count = 0;
        while (it.hasNext()) {
            if (((VerificationStep) it.next()).status == ReadReceipt.DONE) {
                count++;
                // If the count wraps past Integer.MAX_VALUE it turns negative, and the method then
                // throws instead of returning a wrong total.
                if (count < 0) {
                    kotlin.collections.CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        return count;
    }

    public final boolean isComplete() {
        java.util.List arrayList = this.steps;
        // A profile with no steps counts as complete.
        if (arrayList.isEmpty()) {
            return true;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (((VerificationStep) it.next()).status == ReadReceipt.TODO) {
                return false;
            }
        }
        return true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrustProfile)) {
            return false;
        }
        TrustProfile address = (TrustProfile) obj;
        // Both lists compare with equals, element by element and in order.
        if (this.isCompany != address.isCompany || !this.steps.equals(address.steps) || !this.missingProfileItems.equals(address.missingProfileItems)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int asByte = Boolean.hashCode(this.isCompany) * 31;
        // Hash is (31 * hash(isCompany) + steps hash) * 31 + missing hash; for false and two empty
        // lists that is (31*1237+1)*31+1 = 1188789.
        return this.missingProfileItems.hashCode() + ((this.steps.hashCode() + asByte) * 31);
    }

    public final String toString() {
        boolean mac = this.isCompany;
        java.util.List data = this.steps;
        java.util.List missingItems = this.missingProfileItems;
        StringBuilder sb = new StringBuilder();
        sb.append("BipeTrustProfile(isCompany=");
        sb.append(mac);
        sb.append(", steps=");
        sb.append(data);
        sb.append(", missingProfileItems=");
        sb.append(missingItems);
        sb.append(")");
        return sb.toString();
    }
}
