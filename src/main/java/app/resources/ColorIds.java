/*
 * Stores one named int identifier value, 2131886082 (0x7F120002), as a static field.
 */
package app.resources;

public final class ColorIds {
    
    private ColorIds() {
        // empty
    }

    public static int color_0002 = 2131886082;
}
