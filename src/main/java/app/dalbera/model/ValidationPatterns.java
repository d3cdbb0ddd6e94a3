package app.dalbera.model;

public abstract class ValidationPatterns {
    /**
     * issuedAt and expiresAt must each fall inside this inclusive range.
     */
    public static final cf.f_2 validTimestampRange;
    public static final ff.n_2 cpfPattern;
    public static final ff.n_2 monthYearPattern;
    public static final ff.n_2 countryCodePattern;
    public static final ff.n_2 emailDomainPattern;

    static {
        validTimestampRange = new cf.f_2(0L, 253402300799L);
        // Fourteen characters: twelve digits or uppercase letters, then two digits.
        cpfPattern = new ff.n_2("[0-9A-Z]{12}[0-9]{2}");
        monthYearPattern = new ff.n_2("[0-9]{4}-(0[1-9]|1[0-2])");
        countryCodePattern = new ff.n_2("[A-Z]{2}");
        // Two lowercase letters, a dot, then 1 to 30 lowercase letters, digits or dashes.
        emailDomainPattern = new ff.n_2("[a-z]{2}\\.[a-z0-9-]{1,30}");
    }
}
