/*
 * Stores named int identifier values as public static, non-final fields in a class that cannot be
 * instantiated from outside.
 */
package app.resources;

public final class BoolIds {
    
    private BoolIds() {
        // empty
    }

    /**
     * 2131100490 is 0x7F06034A in hex, and its low four digits give the 034a name suffix. Every
     * value here shares the 0x7F06 upper half.
     */
    public static int bool_034a = 2131100490;
    public static int bool_034d = 2131100493;
    public static int bool_0349 = 2131100489;
    public static int bool_032e = 2131100462;
    public static int bool_0315 = 2131100437;
    public static int bool_00a5 = 2131099813;
    public static int bool_030d = 2131100429;
    public static int bool_0310 = 2131100432;
    public static int bool_030c = 2131100428;
    public static int bool_009e = 2131099806;
    public static int bool_030f = 2131100431;
    public static int bool_0082 = 2131099778;
    public static int bool_00a4 = 2131099812;
    public static int bool_00a2 = 2131099810;
    public static int bool_00a3 = 2131099811;
    public static int bool_030e = 2131100430;
}
