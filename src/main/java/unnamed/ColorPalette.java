/*
 * Defines shared colors as packed ARGB ints parsed by Color.parseColor from six-digit hex strings.
 * Fields with initializers are parsed in declaration order before the static block runs. The
 * static block then assigns the eight finals declared without a value, each exactly once. A
 * malformed string would make parseColor throw IllegalArgumentException, which fails class
 * initialization, so none of the constants could then be used.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorPalette {
    /**
     * A six-digit string gets a fully opaque alpha, so "#56BEEC" becomes 0xFF56BEEC.
     */
    public static final int AQUA_BLUE = Color.parseColor("#56BEEC");
    public static final int BRIGHT_BLUE = Color.parseColor("#01B2FF");
    public static final int CERULEAN = Color.parseColor("#20BDEF");
    public static final int CHARCOAL = Color.parseColor("#424C59");
    public static final int CHARCOAL_LIGHT = Color.parseColor("#596471");
    public static final int CYAN = Color.parseColor("#22C2E5");
    public static final int DARK_BLUE = Color.parseColor("#014191");
    public static final int DARK_NAVY = Color.parseColor("#172D67");
    /**
     * This final and the other finals left without an initializer get their values in the static
     * block below, not here.
     */
    public static final int DARK_TEAL;
    public static final int DEEP_BLUE = Color.parseColor("#0073DA");
    public static final int DEEP_NAVY = Color.parseColor("#15295D");
    public static final int FROST_GREY = Color.parseColor("#CAD6E7");
    public static final int GREY = Color.parseColor("#A0A9B6");
    public static final int GREY_DARK = Color.parseColor("#77818D");
    public static final int GREY_LIGHT = Color.parseColor("#B4BCC7");
    public static final int GREY_MID = Color.parseColor("#919AA6");
    public static final int LIGHT_SKY = Color.parseColor("#9BE1FF");
    public static final int MEDIUM_BLUE = Color.parseColor("#0068C4");
    public static final int MIDNIGHT_BLUE = Color.parseColor("#08346A");
    public static final int MIST_GREY = Color.parseColor("#E4EAF3");
    public static final int NAVY_BLUE = Color.parseColor("#0151B5");
    public static final int NEON_CYAN = Color.parseColor("#26D8FF");
    public static final int PALE_AQUA = Color.parseColor("#97ECFF");
    public static final int PALE_CYAN = Color.parseColor("#7CC7E8");
    public static final int PALE_TEAL;
    public static final int ROYAL_BLUE;
    public static final int SKY = Color.parseColor("#60CFFF");
    public static final int SLATE;
    public static final int SLATE_DARK;
    public static final int SLATE_LIGHT;
    public static final int SLATE_MID;
    public static final int STEEL_CYAN;
    public static final int TEAL_BLUE = Color.parseColor("#0C8FB9");
    public static final int VIVID_BLUE = Color.parseColor("#01A0E5");

    static {
        // Every parse in this block runs during class initialization, including those whose
        // results are not assigned.
        Color.parseColor("#00779D");
        PALE_TEAL = Color.parseColor("#84E1F5");
        STEEL_CYAN = Color.parseColor("#1EA8D4");
        DARK_TEAL = Color.parseColor("#0B81A6");
        Color.parseColor("#005F7E");
        SLATE_LIGHT = Color.parseColor("#AFBDD1");
        SLATE = Color.parseColor("#92A5BE");
        SLATE_MID = Color.parseColor("#758498");
        SLATE_DARK = Color.parseColor("#525C6A");
        ROYAL_BLUE = Color.parseColor("#013E8A");
    }
}
