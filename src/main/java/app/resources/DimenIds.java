/*
 * Stores named int identifier values as public static fields of a final class with a private
 * constructor. None of the fields is final, so reads happen at run time rather than being folded
 * into callers as constants. The fields are not sorted. Their order only sets the order of
 * assignment during class initialization, and no field depends on that order.
 */
package app.resources;

public final class DimenIds {
    
    /**
     * Declared private so the class is only a container for its static fields and is never
     * instantiated from outside.
     */
    private DimenIds() {
        // empty
    }

    /**
     * 2131165939 is 0x7F0702F3 in hex, and the name suffix 02f3 repeats its low four digits. The
     * entries 02f3 through 02f6 hold consecutive values.
     */
    public static int dimen_02f3 = 2131165939;
    public static int dimen_007c = 2131165308;
    public static int dimen_02f4 = 2131165940;
    public static int dimen_02f5 = 2131165941;
    public static int dimen_024e = 2131165774;
    public static int dimen_02f6 = 2131165942;
    public static int dimen_02e1 = 2131165921;
    public static int dimen_0293 = 2131165843;
    public static int dimen_02b5 = 2131165877;
    public static int dimen_02b6 = 2131165878;
    public static int dimen_0250 = 2131165776;
    /**
     * 2131166064 is 0x7F070370. All values in this class lie between 2131165301 and 2131166064, so
     * they share the upper half 0x7F07.
     */
    public static int dimen_0370 = 2131166064;
    public static int dimen_0148 = 2131165512;
    public static int dimen_022c = 2131165740;
    public static int dimen_009d = 2131165341;
    public static int dimen_036b = 2131166059;
    public static int dimen_030d = 2131165965;
    public static int dimen_029b = 2131165851;
    public static int dimen_0345 = 2131166021;
    /**
     * The three entries 0075, 0076 and 0077 hold the consecutive values 2131165301, 2131165302 and
     * 2131165303.
     */
    public static int dimen_0075 = 2131165301;
    public static int dimen_0076 = 2131165302;
    public static int dimen_0077 = 2131165303;
    public static int dimen_007d = 2131165309;
    public static int dimen_007f = 2131165311;
    public static int dimen_0080 = 2131165312;
    public static int dimen_0084 = 2131165316;
    public static int dimen_0088 = 2131165320;
    public static int dimen_0089 = 2131165321;
    public static int dimen_008e = 2131165326;
    public static int dimen_0094 = 2131165332;
    public static int dimen_02e6 = 2131165926;
    public static int dimen_022e = 2131165742;
    public static int dimen_014a = 2131165514;
    public static int dimen_014c = 2131165516;
    public static int dimen_014d = 2131165517;
    public static int dimen_01a8 = 2131165608;
    public static int dimen_0219 = 2131165721;
    public static int dimen_021a = 2131165722;
    public static int dimen_032d = 2131165997;
    public static int dimen_0350 = 2131166032;
    public static int dimen_0354 = 2131166036;
    public static int dimen_0355 = 2131166037;
    public static int dimen_010b = 2131165451;
    public static int dimen_0110 = 2131165456;
    public static int dimen_0297 = 2131165847;
    public static int dimen_024f = 2131165775;
    public static int dimen_0238 = 2131165752;
    public static int dimen_0283 = 2131165827;
    public static int dimen_0284 = 2131165828;
    public static int dimen_0340 = 2131166016;
    /**
     * 0107 and 0108 hold 2131165447 and 2131165448. With 0109 through 010d further down, suffixes
     * and values advance in step.
     */
    public static int dimen_0107 = 2131165447;
    public static int dimen_0108 = 2131165448;
    public static int dimen_023b = 2131165755;
    public static int dimen_023e = 2131165758;
    public static int dimen_029c = 2131165852;
    public static int dimen_0298 = 2131165848;
    public static int dimen_0109 = 2131165449;
    public static int dimen_02ad = 2131165869;
    public static int dimen_02df = 2131165919;
    public static int dimen_02de = 2131165918;
    public static int dimen_010d = 2131165453;
    public static int dimen_032e = 2131165998;
    public static int dimen_02be = 2131165886;
    public static int dimen_02bd = 2131165885;
    public static int dimen_0339 = 2131166009;
    public static int dimen_024c = 2131165772;
    public static int dimen_024d = 2131165773;
    public static int dimen_0116 = 2131165462;
    public static int dimen_0285 = 2131165829;
    public static int dimen_0294 = 2131165844;
    public static int dimen_0295 = 2131165845;
    public static int dimen_0321 = 2131165985;
    public static int dimen_0296 = 2131165846;
    public static int dimen_02e7 = 2131165927;
    public static int dimen_02e5 = 2131165925;
    public static int dimen_02ac = 2131165868;
    public static int dimen_030f = 2131165967;
    public static int dimen_034b = 2131166027;
    public static int dimen_0125 = 2131165477;
    public static int dimen_0299 = 2131165849;
    public static int dimen_036a = 2131166058;
    public static int dimen_028b = 2131165835;
    public static int dimen_028e = 2131165838;
    /**
     * 0356 through 0359 hold consecutive values 2131166038 to 2131166041, and each hex suffix is
     * its value minus 2131165184.
     */
    public static int dimen_0356 = 2131166038;
    public static int dimen_0357 = 2131166039;
    public static int dimen_0358 = 2131166040;
    public static int dimen_0359 = 2131166041;
    public static int dimen_02f7 = 2131165943;
    public static int dimen_035b = 2131166043;
    public static int dimen_0361 = 2131166049;
    public static int dimen_0368 = 2131166056;
    public static int dimen_0369 = 2131166057;
    public static int dimen_033b = 2131166011;
    /**
     * 024b holds 2131165771, which is 2131165184 plus 587, and 587 is 0x24b.
     */
    public static int dimen_024b = 2131165771;
    public static int dimen_010c = 2131165452;
    public static int dimen_029a = 2131165850;
    public static int dimen_010a = 2131165450;
    public static int dimen_032c = 2131165996;
    public static int dimen_0237 = 2131165751;
    public static int dimen_034e = 2131166030;
    /**
     * 009e holds 2131165342. The lower-numbered 009d near the top holds 2131165341, one less, as
     * its suffix predicts.
     */
    public static int dimen_009e = 2131165342;
    public static int dimen_00a1 = 2131165345;
    public static int dimen_02b8 = 2131165880;
    public static int dimen_00a3 = 2131165347;
    public static int dimen_00a4 = 2131165348;
    /**
     * The last entry, 0114, holds 2131165460, which is 2131165184 plus 276, or 0x114.
     */
    public static int dimen_0114 = 2131165460;
}
