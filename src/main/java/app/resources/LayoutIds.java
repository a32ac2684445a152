/*
 * Stores three named int identifier values as public static fields in a class that cannot be
 * instantiated from outside.
 */
package app.resources;

public final class LayoutIds {
    
    private LayoutIds() {
        // empty
    }

    public static int layout_0032 = 2131427378;
    public static int layout_003e = 2131427390;
    public static int layout_0002 = 2131427330;
}
