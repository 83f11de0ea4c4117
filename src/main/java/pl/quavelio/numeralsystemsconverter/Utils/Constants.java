/*
 * String keys, system indices and numeric bases used by the converter. A system index picks its
 * radix from BASES, so the *_SYSTEM values must keep matching the array's order: 0 binary, 1
 * decimal, 2 octal, 3 hex.
 */
package pl.quavelio.numeralsystemsconverter.Utils;

public class Constants {
    public static final String NUMBER = "number";
    public static final String SYSTEM_FROM = "systemFrom";
    public static final String SYSTEM_TO = "systemTo";
    // Indexed by the *_SYSTEM constants below
    public static final int[] BASES = {2, 10, 8, 16};
    public static final int BINARY_SYSTEM = 0;
    public static final int DECIMAL_SYSTEM = 1;
    public static final int OCTAL_SYSTEM = 2;
    public static final int HEX_SYSTEM = 3;
    /**
     * These give the same radix values as BASES, but by name rather than by index.
     */
    public static final int BINARY_BASE = 2;
    public static final int DECIMAL_BASE = 10;
    public static final int OCTAL_BASE = 8;
    public static final int HEX_BASE = 16;
    public static final String FONT = "quicksandregular.ttf";
    public static final int UNKNOWN_AD = 0;
    public static final int NON_PERSONALIZED_AD = 1;
    public static final int PERSONALIZED_AD = 2;
}
