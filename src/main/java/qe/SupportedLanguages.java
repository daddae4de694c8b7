package qe;

/** The languages the app offers (English, French, German, Spanish), as language codes. */
public final class SupportedLanguages {
    public static final String[] CODES = {"en", "fr", "de", "es"};

    private SupportedLanguages() {
    }
}
