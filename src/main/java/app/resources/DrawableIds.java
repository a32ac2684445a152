/*
 * Stores eight named int identifier values, 2130837529 to 2130837537, as public static, non-final
 * fields.
 */
package app.resources;

public final class DrawableIds {
    
    private DrawableIds() {
        // empty
    }

    public static int drawable_001c = 2130837532;
    public static int drawable_001e = 2130837534;
    public static int drawable_001f = 2130837535;
    public static int drawable_0020 = 2130837536;
    public static int drawable_0021 = 2130837537;
    /**
     * 2130837529 is 0x7F020019, matching the suffix 0019.
     */
    public static int drawable_0019 = 2130837529;
    public static int drawable_001a = 2130837530;
    public static int drawable_001b = 2130837531;
}
