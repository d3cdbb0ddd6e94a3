/*
 * Bit-level helpers on doubles: an integer test, a power-of-two test and an integer base-2
 * logarithm. Each one rejects values that AppUtils.isNormalDouble rejects. log2 fixes the rounding
 * mode to CEILING, so it returns the binary exponent, plus one when d is not an exact power of
 * two.
 */
package math.doubles;

import java.math.RoundingMode;

import app.intent.AppUtils;

public abstract class DoubleLog2Utils {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isMathematicalInteger(double d) {
        // Zero counts as an integer; otherwise the fraction bits in use (52 minus trailing zeros)
        // must not exceed the exponent. Example: 3.0 has 51 trailing zeros, so 1 <= exponent 1
        // gives true; 2.5 has 50, so 2 > 1 gives false.
        return AppUtils.isNormalDouble(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(AppUtils.doubleToMantissaBits(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d <= 0.0d || !AppUtils.isNormalDouble(d)) {
            return false;
        }
        long doubleToMantissaBits = AppUtils.doubleToMantissaBits(d);
        // True when the mantissa bits from AppUtils have at most one bit set.
        return (doubleToMantissaBits & (doubleToMantissaBits - 1)) == 0;
    }

    public static int log2(double d) {
        RoundingMode roundingMode = RoundingMode.CEILING;
        boolean z = false;
        // Zero, negatives and anything isNormalDouble rejects skip to the IllegalArgumentException
        // at the end.
        if (!(d <= 0.0d || !AppUtils.isNormalDouble(d))) {
            int exponent = Math.getExponent(d);
            if (Math.getExponent(d) < -1022) {
                // Subnormal: scale up by 2^52 and correct the exponent afterwards.
                return log2(d * 4.503599627370496E15d) - 52;
            }
            switch (roundingMode) {
                case UNNECESSARY:
                    if (!isPowerOfTwo(d)) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    break;
                case FLOOR:
                    break;
                case CEILING:
                    if (!isPowerOfTwo(d)) {
                        z = true;
                    }
                    break;
                case DOWN:
                    z = (exponent < 0) & (!isPowerOfTwo(d));
                    break;
                case UP:
                    z = (exponent >= 0) & (!isPowerOfTwo(d));
                    break;
                case HALF_EVEN:
                case HALF_UP:
                case HALF_DOWN:
                    double longBitsToDouble = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 4503599627370495L) | 4607182418800017408L);
                    if (longBitsToDouble * longBitsToDouble > 2.0d) {
                        z = true;
                        break;
                    }
                    break;
                default:
                    throw new AssertionError();
            }
            // Example: 5.0 has exponent 2 and is not a power of two, so the result is 3; 8.0 has
            // exponent 3 and is one, so the result stays 3.
            return z ? exponent + 1 : exponent;
        }
        throw new IllegalArgumentException("x must be positive and finite");
    }
}
