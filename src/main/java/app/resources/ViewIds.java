/*
 * Stores named int identifier values as public static, non-final fields of a final class that
 * cannot be instantiated from outside. All values lie between 2131361930 and 2131362561, so they
 * share the same upper 16 bits.
 */
package app.resources;

public final class ViewIds {
    
    private ViewIds() {
        // empty
    }

    /**
     * 2131362310 is 0x7F0A0206 in hex, so the 0206 suffix repeats its low four digits, and the
     * value equals 2131361792 plus 518.
     */
    public static int view_0206 = 2131362310;
    public static int view_0207 = 2131362311;
    /**
     * 021f through 022c form one run of fourteen fields with consecutive values 2131362335 to
     * 2131362348.
     */
    public static int view_021f = 2131362335;
    public static int view_0220 = 2131362336;
    public static int view_0221 = 2131362337;
    public static int view_0222 = 2131362338;
    public static int view_0223 = 2131362339;
    public static int view_0224 = 2131362340;
    public static int view_0225 = 2131362341;
    public static int view_0226 = 2131362342;
    public static int view_0227 = 2131362343;
    public static int view_0228 = 2131362344;
    public static int view_0229 = 2131362345;
    public static int view_022a = 2131362346;
    public static int view_022b = 2131362347;
    public static int view_022c = 2131362348;
    /**
     * 01e0 and 01e1 hold 2131362272 and 2131362273. 01df, 01e2, 01e6 and 01e8 further down keep
     * the same offset.
     */
    public static int view_01e0 = 2131362272;
    public static int view_01e1 = 2131362273;
    public static int view_02f9 = 2131362553;
    public static int view_02d2 = 2131362514;
    public static int view_02d3 = 2131362515;
    public static int view_015c = 2131362140;
    public static int view_01ab = 2131362219;
    public static int view_01e6 = 2131362278;
    public static int view_01aa = 2131362218;
    public static int view_01b0 = 2131362224;
    public static int view_01d0 = 2131362256;
    public static int view_01d4 = 2131362260;
    /**
     * 02cf, 02ce and 02d0 are declared out of order but hold 2131362511, 2131362510 and
     * 2131362512, each being 2131361792 plus its suffix.
     */
    public static int view_02cf = 2131362511;
    public static int view_02ce = 2131362510;
    public static int view_02d0 = 2131362512;
    public static int view_01d2 = 2131362258;
    /**
     * 00ad holds 2131361965, which is 2131361792 plus 173, and 173 is 0xad.
     */
    public static int view_00ad = 2131361965;
    public static int view_0099 = 2131361945;
    public static int view_0097 = 2131361943;
    public static int view_00d8 = 2131362008;
    public static int view_00d9 = 2131362009;
    public static int view_0281 = 2131362433;
    public static int view_0264 = 2131362404;
    /**
     * 01da and 01dc, together with 01d3, 01d7 to 01d9 and 01db below, fall in one block from
     * 2131362259 to 2131362268.
     */
    public static int view_01da = 2131362266;
    public static int view_01dc = 2131362268;
    public static int view_01d3 = 2131362259;
    public static int view_01d7 = 2131362263;
    public static int view_01d8 = 2131362264;
    public static int view_01d9 = 2131362265;
    public static int view_01a9 = 2131362217;
    public static int view_01db = 2131362267;
    public static int view_008a = 2131361930;
    public static int view_028f = 2131362447;
    public static int view_01e2 = 2131362274;
    public static int view_01df = 2131362271;
    public static int view_01ae = 2131362222;
    public static int view_0301 = 2131362561;
    public static int view_01ba = 2131362234;
    public static int view_0184 = 2131362180;
    public static int view_02ca = 2131362506;
    public static int view_02cb = 2131362507;
    public static int view_02d1 = 2131362513;
    /**
     * 0202 through 0205 hold consecutive values 2131362306 to 2131362309, just before 0206 and
     * 0207 at the top.
     */
    public static int view_0202 = 2131362306;
    public static int view_0203 = 2131362307;
    public static int view_0204 = 2131362308;
    public static int view_0205 = 2131362309;
    public static int view_0290 = 2131362448;
    public static int view_01b1 = 2131362225;
    public static int view_01b3 = 2131362227;
    public static int view_01e8 = 2131362280;
    public static int view_01ec = 2131362284;
    /**
     * The last entry, 01d5, holds 2131362261, which sits between 01d4 and 01d7 in value.
     */
    public static int view_01d5 = 2131362261;
}
