/*
 * Stores named int identifier values as public static fields of a final, non-instantiable class.
 * None of them is final, so code reading them fetches the current value at run time.
 */
package app.resources;

public final class IntegerIds {
    
    private IntegerIds() {
        // empty
    }

    /**
     * 2132083175 is 0x7F1501E7 in hex, so its low four digits repeat the 01e7 name suffix.
     * Equivalently, it is 2132082688 plus 487.
     */
    public static int integer_01e7 = 2132083175;
    public static int integer_04bc = 2132083900;
    public static int integer_053a = 2132084026;
    public static int integer_052d = 2132084013;
    public static int integer_0502 = 2132083970;
    public static int integer_0506 = 2132083974;
    public static int integer_0433 = 2132083763;
    public static int integer_050c = 2132083980;
    /**
     * 03e8 holds 2132083688, which is 2132082688 plus 1000, and 1000 is 0x3e8.
     */
    public static int integer_03e8 = 2132083688;
    public static int integer_042d = 2132083757;
    public static int integer_0507 = 2132083975;
    public static int integer_04f4 = 2132083956;
    public static int integer_012d = 2132082989;
    public static int integer_04be = 2132083902;
    public static int integer_0539 = 2132084025;
    public static int integer_0215 = 2132083221;
    public static int integer_0429 = 2132083753;
    public static int integer_04eb = 2132083947;
    public static int integer_0500 = 2132083968;
    public static int integer_042e = 2132083758;
    /**
     * 0558 holds 2132084056, which is 1368 above 2132082688, and 1368 is 0x558.
     */
    public static int integer_0558 = 2132084056;
    public static int integer_042b = 2132083755;
    public static int integer_04ec = 2132083948;
    public static int integer_0538 = 2132084024;
    public static int integer_0513 = 2132083987;
    public static int integer_0431 = 2132083761;
    public static int integer_0444 = 2132083780;
    public static int integer_0550 = 2132084048;
    public static int integer_0515 = 2132083989;
    public static int integer_0514 = 2132083988;
    public static int integer_0255 = 2132083285;
    public static int integer_050e = 2132083982;
    public static int integer_0474 = 2132083828;
    public static int integer_050d = 2132083981;
    public static int integer_055c = 2132084060;
    /**
     * 042f, 042c, 042a and the neighbouring 042x entries are scattered through the list, but their
     * values still rise by one per suffix step.
     */
    public static int integer_042f = 2132083759;
    public static int integer_052e = 2132084014;
    public static int integer_0286 = 2132083334;
    public static int integer_042c = 2132083756;
    public static int integer_042a = 2132083754;
    public static int integer_0432 = 2132083762;
    public static int integer_04c1 = 2132083905;
    public static int integer_024b = 2132083275;
    /**
     * The last entry, 0510, holds 2132083984, which is 1296 above 2132082688, and 1296 is 0x510.
     */
    public static int integer_0510 = 2132083984;
}
