/*
 * Immutable value holding the age range, its source, a significant-change status and approval
 * date, and an install id, any of which may be null. equals, hashCode and toString cover all six
 * fields, so two results with the same values compare equal and hash alike. getIntOrNull reads an
 * int from a Bundle while keeping a missing key distinct from zero.
 */
package app.valvolix;

import android.os.Bundle;

import java.util.Date;

public final class ValvoLixResult {
    public final Integer ageRangeSource;
    public final Integer ageLower;
    public final Integer ageUpper;
    public final Date significantChangeApprovalDate;
    public final Integer significantChangeStatus;
    public final String installId;

    public ValvoLixResult(Integer num, Integer num2, Integer num3, Date date, Integer num4, String str) {
        this.ageRangeSource = num;
        this.ageLower = num2;
        this.ageUpper = num3;
        this.significantChangeApprovalDate = date;
        this.significantChangeStatus = num4;
        this.installId = str;
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so the key is checked first: a bundle holding 0
     * under the key yields 0, and one without the key yields null.
     */
    public static Integer getIntOrNull(String key, Bundle bundle) {
        if (bundle.containsKey(key)) {
            return bundle.getInt(key);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ValvoLixResult) {
            ValvoLixResult valvoLixResult = (ValvoLixResult) obj;
            String otherInstallId = valvoLixResult.installId;
            Integer otherStatus = valvoLixResult.significantChangeStatus;
            Date otherDate = valvoLixResult.significantChangeApprovalDate;
            Integer otherUpper = valvoLixResult.ageUpper;
            Integer otherLower = valvoLixResult.ageLower;
            Integer num4 = valvoLixResult.ageRangeSource;
            // Fields are compared in declaration order, each null-safely: null matches only null,
            // otherwise equals decides, and the first mismatch returns false.
            Integer num5 = this.ageRangeSource;
            if (num5 == null ? num4 == null : num5.equals(num4)) {
                Integer num6 = this.ageLower;
                if (num6 == null ? otherLower == null : num6.equals(otherLower)) {
                    Integer num7 = this.ageUpper;
                    if (num7 == null ? otherUpper == null : num7.equals(otherUpper)) {
                        Date date2 = this.significantChangeApprovalDate;
                        if (date2 == null ? otherDate == null : date2.equals(otherDate)) {
                            Integer num8 = this.significantChangeStatus;
                            if (num8 == null ? otherStatus == null : num8.equals(otherStatus)) {
                                String str2 = this.installId;
                                if (str2 == null ? otherInstallId == null : str2.equals(otherInstallId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer num = this.ageRangeSource;
        int hashCode = num == null ? 0 : num.hashCode();
        Integer num2 = this.ageLower;
        int hashCode2 = num2 == null ? 0 : num2.hashCode();
        Integer num3 = this.ageUpper;
        int hashCode3 = num3 == null ? 0 : num3.hashCode();
        Date date = this.significantChangeApprovalDate;
        int i = 0;
        if (date != null) {
            i = date.hashCode();
        }
        Integer num4 = this.significantChangeStatus;
        // Starts from the source hash XOR 1000003, then for each later field multiplies by 1000003
        // and XORs in its hash, with null counting as 0; a source of 5 gives 5 ^ 1000003 = 1000006
        // before the first multiply, and the products wrap in int arithmetic.
        return ((((((((((hashCode ^ 1000003) * 1000003) ^ hashCode2) * 1000003) ^ hashCode3) * 1000003) ^ i) * 1000003) ^ (num4 != null ? num4.hashCode() : 0)) * 1000003) ^ (this.installId != null ? this.installId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null date as null, the same text that concatenation gives the
        // other null fields.
        String valueOf = String.valueOf(this.significantChangeApprovalDate);
        return "ValvoLixResult{ageRangeSource=" + this.ageRangeSource + ", ageLower=" + this.ageLower + ", ageUpper=" + this.ageUpper + ", significantChangeApprovalDate=" + valueOf + ", significantChangeStatus=" + this.significantChangeStatus + ", installId=" + this.installId + "}";
    }
}
