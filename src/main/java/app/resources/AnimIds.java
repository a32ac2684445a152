/*
 * Stores named int identifier values as public static fields in a final class that nothing outside
 * it can instantiate.
 */
package app.resources;

public final class AnimIds {
    
    private AnimIds() {
        // empty
    }

    /**
     * 2131231092 is 0x7F080174 in hex, and its low four digits match the name suffix 0174.
     */
    public static int anim_0174 = 2131231092;
    public static int anim_017e = 2131231102;
    public static int anim_0196 = 2131231126;
    public static int anim_0172 = 2131231090;
    public static int anim_00c6 = 2131230918;
    public static int anim_0186 = 2131231110;
    public static int anim_0122 = 2131231010;
    public static int anim_013f = 2131231039;
    public static int anim_0180 = 2131231104;
    public static int anim_0158 = 2131231064;
    public static int anim_0156 = 2131231062;
    public static int anim_0173 = 2131231091;
    public static int anim_017d = 2131231101;
    public static int anim_0149 = 2131231049;
}
