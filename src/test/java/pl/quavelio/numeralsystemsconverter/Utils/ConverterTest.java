/*
 * Checks Converter's four public conversions: results from several source bases, lowercase hex
 * input, all-zero input, the unchanged decimal-to-decimal path, and the signed long limit beyond
 * which parsing throws.
 */
package pl.quavelio.numeralsystemsconverter.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ConverterTest {

    private final Converter converter = new Converter();

    @Test
    public void convertsThroughTheSourceBase() {
        assertEquals("11111111", converter.convertToBinary("377", Constants.OCTAL_SYSTEM));
        assertEquals("17", converter.convertToOctal("F", Constants.HEX_SYSTEM));
        assertEquals("ABCDEF", converter.convertToHex("11259375", Constants.DECIMAL_SYSTEM));
        // Lowercase hex digits are accepted.
        assertEquals("255", converter.convertToDecimal("ff", Constants.HEX_SYSTEM));
        // An all-zero input comes back as a single 0, not as typed.
        assertEquals("0", converter.convertToBinary("000", Constants.BINARY_SYSTEM));
    }

    @Test
    public void decimalToDecimalKeepsTheInputAsTyped() {
        // With the same base in and out the string is returned unchanged, so leading zeros survive
        // here.
        assertEquals("007", converter.convertToDecimal("007", Constants.DECIMAL_SYSTEM));
    }

    @Test
    public void valuesBeyondLongRangeThrow() {
        // 2^63 - 1, the largest long, still converts; one more, in decimal or as hex
        // 8000000000000000, throws.
        assertEquals("7FFFFFFFFFFFFFFF", converter.convertToHex("9223372036854775807", Constants.DECIMAL_SYSTEM));
        assertThrows(NumberFormatException.class,
                () -> converter.convertToHex("9223372036854775808", Constants.DECIMAL_SYSTEM));
        assertThrows(NumberFormatException.class,
                () -> converter.convertToDecimal("8000000000000000", Constants.HEX_SYSTEM));
    }
}
