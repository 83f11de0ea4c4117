/*
 * Parses a number string in the system chosen by an index into BASES into a long, then prints it
 * in binary, octal, hex or decimal.
 */
package pl.quavelio.numeralsystemsconverter.Utils;

import static pl.quavelio.numeralsystemsconverter.Utils.Constants.BASES;
import static pl.quavelio.numeralsystemsconverter.Utils.Constants.DECIMAL_SYSTEM;

public class Converter {
    public String convertToBinary(String number, int system) {
        // Negative input prints as unsigned two's complement, so decimal "-1" becomes sixty-four
        // ones.
        return Long.toBinaryString(convertStringToLong(number, system));
    }
    public String convertToOctal(String number, int system) {
        return Long.toOctalString(convertStringToLong(number, system));
    }
    public String convertToHex(String number, int system) {
        return Long.toHexString(convertStringToLong(number, system)).toUpperCase();
    }
    public String convertToDecimal(String number, int system) {
        // Decimal input comes back unchanged, so "007" stays "007".
        if (system == DECIMAL_SYSTEM) {
            return number;
        }
        // Bad digits, such as "2" in binary, throw NumberFormatException.
        return Long.toString(Long.parseLong(number, BASES[system]));
    }
    private Long convertStringToLong(String number, int system) {
        return system != DECIMAL_SYSTEM
                ? Long.parseLong(number, BASES[system])
                : Long.parseLong(number);
    }
}
