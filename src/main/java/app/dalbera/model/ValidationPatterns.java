/*
 * Shared validation rules: an inclusive timestamp range starting at 0 and four regexes.
 * Regex.matches needs the whole input to match, so BR passes the country pattern while br or BRA
 * fail.
 */
package app.dalbera.model;

public abstract class ValidationPatterns {
    public static final kotlin.ranges.LongRange validTimestampRange;
    public static final kotlin.text.Regex cpfPattern;
    public static final kotlin.text.Regex monthYearPattern;
    public static final kotlin.text.Regex countryCodePattern;
    public static final kotlin.text.Regex emailDomainPattern;

    static {
        validTimestampRange = new kotlin.ranges.LongRange(0L, 253402300799L);
        // Twelve digits or capital letters followed by two digits, fourteen characters in all.
        cpfPattern = new kotlin.text.Regex("[0-9A-Z]{12}[0-9]{2}");
        monthYearPattern = new kotlin.text.Regex("[0-9]{4}-(0[1-9]|1[0-2])");
        countryCodePattern = new kotlin.text.Regex("[A-Z]{2}");
        // Two lowercase letters, a dot, then 1 to 30 lowercase letters, digits or hyphens.
        emailDomainPattern = new kotlin.text.Regex("[a-z]{2}\\.[a-z0-9-]{1,30}");
    }
}
