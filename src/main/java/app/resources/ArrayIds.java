/*
 * Stores named int identifier values as public static fields. They are not final, so they are not
 * compile-time constants and any code can reassign them.
 */
package app.resources;

public final class ArrayIds {
    
    /**
     * The private constructor keeps the class from being instantiated, since it only serves as a
     * holder for static fields.
     */
    private ArrayIds() {
        // empty
    }

    /**
     * 2132017598 is 0x7F1401BE in hex, so the name suffix 01be repeats its low four digits.
     */
    public static int array_01be = 2132017598;
    public static int array_0191 = 2132017553;
    public static int array_01a4 = 2132017572;
    public static int array_01fe = 2132017662;
    public static int array_01bd = 2132017597;
    public static int array_0069 = 2132017257;
    public static int array_01c4 = 2132017604;
    /**
     * The entries 01ad through 01b2 hold consecutive values, 2132017581 to 2132017586, matching
     * their consecutive suffixes.
     */
    public static int array_01ad = 2132017581;
    public static int array_01ae = 2132017582;
    public static int array_01af = 2132017583;
    public static int array_01b0 = 2132017584;
    public static int array_01b1 = 2132017585;
    public static int array_01b2 = 2132017586;
    public static int array_0055 = 2132017237;
    public static int array_018f = 2132017551;
    public static int array_01d3 = 2132017619;
    public static int array_01d5 = 2132017621;
    public static int array_006c = 2132017260;
    public static int array_0057 = 2132017239;
    public static int array_0190 = 2132017552;
    public static int array_0144 = 2132017476;
    public static int array_026d = 2132017773;
    public static int array_0056 = 2132017238;
    public static int array_01c3 = 2132017603;
    public static int array_010b = 2132017419;
    public static int array_0171 = 2132017521;
    public static int array_01d6 = 2132017622;
    public static int array_006b = 2132017259;
    public static int array_015f = 2132017503;
    public static int array_01d7 = 2132017623;
    public static int array_01d4 = 2132017620;
    public static int array_0058 = 2132017240;
    public static int array_006a = 2132017258;
    public static int array_01cc = 2132017612;
}
