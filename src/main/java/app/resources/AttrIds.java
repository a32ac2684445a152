/*
 * Stores four named int identifier values, 2130771997 to 2130772000, as public static fields.
 */
package app.resources;

public final class AttrIds {
    
    private AttrIds() {
        // empty
    }

    public static int attr_001d = 2130771997;
    public static int attr_0020 = 2130772000;
    public static int attr_001f = 2130771999;
    public static int attr_001e = 2130771998;
}
