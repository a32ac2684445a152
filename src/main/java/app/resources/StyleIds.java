/*
 * Stores named int identifier values as public static fields in a final class with a private
 * constructor. The fields are not final, so every read goes to the field at run time and any code
 * could assign a different value. Declaration order does not follow the name suffixes and carries
 * no meaning beyond initialization order.
 */
package app.resources;

public final class StyleIds {
    
    private StyleIds() {
        // empty
    }

    /**
     * 2130969489 is 0x7F040391 in hex. Its low four digits give the 0391 suffix, so the value is
     * 2130968576 plus 913.
     */
    public static int style_0391 = 2130969489;
    /**
     * 055a holds 2130969946, which is 2130968576 plus 1370, and 1370 is 0x55a.
     */
    public static int style_055a = 2130969946;
    public static int style_0395 = 2130969493;
    public static int style_0396 = 2130969494;
    /**
     * 0395 through 0398 hold consecutive values 2130969493 to 2130969496.
     */
    public static int style_0397 = 2130969495;
    public static int style_0398 = 2130969496;
    /**
     * 039c, 039d and 039e continue the pattern with 2130969500 to 2130969502.
     */
    public static int style_039c = 2130969500;
    public static int style_039d = 2130969501;
    public static int style_039e = 2130969502;
    public static int style_0392 = 2130969490;
    public static int style_0394 = 2130969492;
    public static int style_0357 = 2130969431;
    public static int style_0358 = 2130969432;
    public static int style_0354 = 2130969428;
    public static int style_0352 = 2130969426;
    public static int style_0556 = 2130969942;
    public static int style_0208 = 2130969096;
    public static int style_03a0 = 2130969504;
    public static int style_03a1 = 2130969505;
    public static int style_03a3 = 2130969507;
    public static int style_03a4 = 2130969508;
    public static int style_028e = 2130969230;
    public static int style_028f = 2130969231;
    /**
     * 04a0 and 04a1 here, with 049a through 049f further down, hold consecutive values from
     * 2130969754 to 2130969761.
     */
    public static int style_04a0 = 2130969760;
    public static int style_04a1 = 2130969761;
    public static int style_04bf = 2130969791;
    public static int style_04dc = 2130969820;
    public static int style_0229 = 2130969129;
    /**
     * 0046 holds 2130968646, only 70 above 2130968576, since 0x46 is 70.
     */
    public static int style_0046 = 2130968646;
    public static int style_049f = 2130969759;
    public static int style_049c = 2130969756;
    public static int style_03bc = 2130969532;
    public static int style_03bd = 2130969533;
    public static int style_03c1 = 2130969537;
    public static int style_0418 = 2130969624;
    public static int style_0053 = 2130968659;
    public static int style_047b = 2130969723;
    public static int style_049b = 2130969755;
    public static int style_049a = 2130969754;
    public static int style_049d = 2130969757;
    public static int style_047d = 2130969725;
    public static int style_006d = 2130968685;
    public static int style_0090 = 2130968720;
    public static int style_0092 = 2130968722;
    public static int style_0129 = 2130968873;
    public static int style_0130 = 2130968880;
    public static int style_0137 = 2130968887;
    public static int style_0140 = 2130968896;
    public static int style_01d7 = 2130969047;
    public static int style_04eb = 2130969835;
    public static int style_050a = 2130969866;
    public static int style_04fd = 2130969853;
    public static int style_051b = 2130969883;
    public static int style_0526 = 2130969894;
    public static int style_0094 = 2130968724;
    public static int style_049e = 2130969758;
    public static int style_0127 = 2130968871;
    public static int style_0095 = 2130968725;
    public static int style_00dc = 2130968796;
    public static int style_00eb = 2130968811;
    public static int style_00ef = 2130968815;
    public static int style_010e = 2130968846;
    /**
     * 0114 and 0115 hold 2130968852 and 2130968853, and 0117 and 0119 below keep the same offset
     * from 2130968576.
     */
    public static int style_0114 = 2130968852;
    public static int style_0115 = 2130968853;
    public static int style_0119 = 2130968857;
    public static int style_00cd = 2130968781;
    public static int style_0117 = 2130968855;
    public static int style_013e = 2130968894;
    /**
     * 01d9, 01da and 01db hold consecutive values 2130969049 to 2130969051.
     */
    public static int style_01d9 = 2130969049;
    public static int style_01da = 2130969050;
    public static int style_01db = 2130969051;
    public static int style_0315 = 2130969365;
    public static int style_0334 = 2130969396;
    public static int style_0335 = 2130969397;
    public static int style_0342 = 2130969410;
    public static int style_0348 = 2130969416;
    public static int style_034a = 2130969418;
    public static int style_034d = 2130969421;
    /**
     * The last entry, 038e, holds 2130969486, which is 2130968576 plus 910, and 910 is 0x38e.
     */
    public static int style_038e = 2130969486;
}
