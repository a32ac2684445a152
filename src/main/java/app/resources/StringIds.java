/*
 * Stores named int identifier values as public static, non-final fields of a final class whose
 * private constructor blocks outside instantiation.
 */
package app.resources;

public final class StringIds {
    
    private StringIds() {
        // empty
    }

    /**
     * 2131558455 is 0x7F0D0037 in hex, so the 0037 suffix is its low four digits.
     */
    public static int string_0037 = 2131558455;
    public static int string_008e = 2131558542;
    public static int string_0093 = 2131558547;
    public static int string_008c = 2131558540;
    public static int string_009a = 2131558554;
    public static int string_008b = 2131558539;
    public static int string_008a = 2131558538;
    public static int string_00a3 = 2131558563;
    public static int string_0090 = 2131558544;
    public static int string_0094 = 2131558548;
    public static int string_0095 = 2131558549;
    /**
     * 002d, 002e and the nearby 0029 and 002b follow the same rule of 2131558400 plus the suffix.
     * For example, 2131558445 is 2131558400 plus 45, which is 0x2d.
     */
    public static int string_002d = 2131558445;
    public static int string_0073 = 2131558515;
    public static int string_002e = 2131558446;
    public static int string_0029 = 2131558441;
    public static int string_00a2 = 2131558562;
    public static int string_0099 = 2131558553;
    public static int string_0074 = 2131558516;
    public static int string_0075 = 2131558517;
    public static int string_0031 = 2131558449;
    public static int string_0036 = 2131558454;
    public static int string_0077 = 2131558519;
    public static int string_0078 = 2131558520;
    /**
     * 0030 through 0037 hold 2131558448 to 2131558455, one value per suffix step, though the
     * fields are declared out of order.
     */
    public static int string_0030 = 2131558448;
    public static int string_0034 = 2131558452;
    public static int string_0035 = 2131558453;
    public static int string_0033 = 2131558451;
    public static int string_0079 = 2131558521;
    public static int string_0032 = 2131558450;
    public static int string_0097 = 2131558551;
    public static int string_002b = 2131558443;
}
