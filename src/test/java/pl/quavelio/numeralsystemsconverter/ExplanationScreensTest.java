/*
 * Checks the texts, tables and visibilities of the four explanation screens for sample
 * conversions. Each screen is opened by MainScreen.openExplanation, which converts on the main
 * activity and starts the screen named by the Explanation intent. System indices follow the
 * spinner order: 0 binary, 1 decimal, 2 octal, 3 hexadecimal. The helpers reduce a text view, a
 * visibility or a whole table to a plain value, so each assert compares simple strings or ints.
 */
package pl.quavelio.numeralsystemsconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.quavelio.numeralsystemsconverter.MainScreen.openExplanation;
import static pl.quavelio.numeralsystemsconverter.MainScreen.pressBack;
import static pl.quavelio.numeralsystemsconverter.MainScreen.pressUp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each explanation screen, opened with the intent that the main screen sends for the number. */
@RunWith(RobolectricTestRunner.class)
public class ExplanationScreensTest {

    @Before
    public void noAds() {
        // adType is static; setting it to 0 for each test keeps every screen free of ad requests
        // left over from earlier tests.
        AppController.adType = 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The rows of the table in a placeholder, each as "left=right". */
    private static String table(Activity activity, int placeholderId) {
        ViewGroup placeholder = activity.findViewById(placeholderId);
        // The table is expected as the placeholder's first child, and each row holds its left cell
        // at index 0 and its right cell at index 1.
        TableLayout table = (TableLayout) placeholder.getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.append(((TextView) row.getChildAt(0)).getText()).append('=')
                    .append(((TextView) row.getChildAt(1)).getText()).append(' ');
        }
        // Every row appends a trailing space, which is trimmed here so "0=000 1=001" has none at
        // the end; an empty table gives "".
        return rows.toString().trim();
    }

    @Test
    public void powersShowTheSumOfPowersAndTheAnswer() throws Exception {
        Activity hex = openExplanation("1A", 3, 1);
        assertEquals(hex.getString(R.string.write_down_hexadecimal_number), text(hex, R.id.step1TV));
        assertEquals(hex.getString(R.string.multiply_powers_hex), text(hex, R.id.step2TV));
        assertEquals("(1A)16", text(hex, R.id.step1CalculationTV));
        // The exponent is written straight after the base, so 161 reads as 16 to the power 1 and
        // 160 as 16 to the power 0; 1x16 + 10x1 = 26.
        assertEquals("1x161 + Ax160 = 16 + 10", text(hex, R.id.step2CalculationTV));
        assertEquals(hex.getString(R.string.answer_is) + " (26)10", text(hex, R.id.step3TV));

        Activity binary = openExplanation("101", 0, 1);
        assertEquals(binary.getString(R.string.multiply_powers_binary), text(binary, R.id.step2TV));
        // Binary 101 gives 4 + 0 + 1 = 5.
        assertEquals("1x22 + 0x21 + 1x20 = 4 + 0 + 1", text(binary, R.id.step2CalculationTV));
        assertEquals(binary.getString(R.string.answer_is) + " (5)10", text(binary, R.id.step3TV));

        Activity octal = openExplanation("17", 2, 1);
        assertEquals(octal.getString(R.string.write_down_octal_number), text(octal, R.id.step1TV));
        // Octal 17 gives 1x8 + 7 = 15, with octal wording in step 1.
        assertEquals(octal.getString(R.string.answer_is) + " (15)10", text(octal, R.id.step3TV));
    }

    @Test
    public void remaindersShowOneDivisionLinePerStep() throws Exception {
        Activity binary = openExplanation("13", 1, 0);
        assertEquals(binary.getString(R.string.divide_the_decimal_number_successively_binary), text(binary, R.id.step1TV));
        // Division by 2 repeats until the quotient is 0; read from the last line up, the
        // remainders 1, 1, 0, 1 give 1101.
        assertEquals("13 / 2 = 6 r. 1\n6 / 2 = 3 r. 0\n3 / 2 = 1 r. 1\n1 / 2 = 0 r. 1", text(binary, R.id.step1CalculationTV));
        assertEquals(binary.getString(R.string.read_the_remainders), text(binary, R.id.step2TV));
        assertEquals(binary.getString(R.string.answer_is) + " (1101)2", text(binary, R.id.step3TV));

        // Zero still shows one division line rather than none.
        assertEquals("0 / 2 = 0 r. 0", text(openExplanation("0", 1, 0), R.id.step1CalculationTV));

        Activity hex = openExplanation("255", 1, 3);
        // For hex the two remainders of 15 become the digits F and F.
        assertEquals("255 / 16 = 15 r. 15\n15 / 16 = 0 r. 15", text(hex, R.id.step1CalculationTV));
        assertEquals(hex.getString(R.string.read_the_reminders_hex), text(hex, R.id.step2TV));
        assertEquals(hex.getString(R.string.answer_is) + " (FF)16", text(hex, R.id.step3TV));

        // 8 / 8 = 1 r. 0 and 1 / 8 = 0 r. 1, read upward as 10; octal shares the binary wording
        // for reading the remainders.
        Activity octal = openExplanation("8", 1, 2);
        assertEquals(octal.getString(R.string.divide_the_decimal_number_successively_octal), text(octal, R.id.step1TV));
        assertEquals(octal.getString(R.string.read_the_remainders), text(octal, R.id.step2TV));
        assertEquals(octal.getString(R.string.answer_is) + " (10)8", text(octal, R.id.step3TV));
    }

    @Test
    public void tablesToBinaryShowTheSourceTableAndThreeSteps() throws Exception {
        Activity octal = openExplanation("17", 2, 0);
        assertEquals(octal.getString(R.string.look_up_each_digit_oct), text(octal, R.id.step2TV));
        assertEquals("(17)8", text(octal, R.id.step1CalculationTV));
        // Octal to binary looks up each digit in the 3-bit table: 1 gives 001 and 7 gives 111, and
        // the answer 1111 drops the leading zeros.
        assertEquals("0=000 1=001 2=010 3=011 4=100 5=101 6=110 7=111", table(octal, R.id.firstTablePlaceholder));
        // In this direction steps 3 to 5 and the second table stay GONE, and the answer goes to
        // step 6.
        assertEquals(View.GONE, visibility(octal, R.id.step3TV));
        assertEquals(View.GONE, visibility(octal, R.id.additionalStepsLayout));
        assertEquals(View.GONE, visibility(octal, R.id.secondTablePlaceholder));
        assertEquals(octal.getString(R.string.answer_is) + " (1111)2", text(octal, R.id.step6TV));

        Activity hex = openExplanation("A", 3, 0);
        assertEquals(hex.getString(R.string.write_down_hexadecimal_number), text(hex, R.id.step1TV));
        // The hex table uses 4 bits per digit and ends with the letters, so A gives 1010.
        assertTrue(table(hex, R.id.firstTablePlaceholder).endsWith("A=1010 B=1011 C=1100 D=1101 E=1110 F=1111"));
        assertEquals(hex.getString(R.string.answer_is) + " (1010)2", text(hex, R.id.step6TV));
    }

    @Test
    public void tablesBetweenOctalAndHexShowBothTablesAndSixSteps() throws Exception {
        // Octal to hex goes through binary: 17 becomes 1111 in step 3 and is regrouped into fours
        // in step 4, and the second table maps 1111 to F, so all six steps and both tables are
        // visible.
        Activity octal = openExplanation("17", 2, 3);
        assertEquals(View.VISIBLE, visibility(octal, R.id.additionalStepsLayout));
        assertEquals(View.VISIBLE, visibility(octal, R.id.step3TV));
        assertEquals("1111", text(octal, R.id.step3CalculationTV));
        assertEquals(octal.getString(R.string.convert_the_number_from_step_3_hex), text(octal, R.id.step4TV));
        assertEquals("1111", text(octal, R.id.step4CalculationTV));
        assertEquals(octal.getString(R.string.convert_each_group_of_5_hex), text(octal, R.id.step5TV));
        assertEquals(View.VISIBLE, visibility(octal, R.id.secondTablePlaceholder));
        assertTrue(table(octal, R.id.secondTablePlaceholder).startsWith("0000=0 0001=1"));
        assertEquals(octal.getString(R.string.answer_is_6) + " (F)16", text(octal, R.id.step6TV));

        Activity hex = openExplanation("1F", 3, 2);
        assertEquals(hex.getString(R.string.look_up_each_digit_hex), text(hex, R.id.step2TV));
        // Hex 1F becomes 0001 1111, shown as 11111 without the leading zeros, then padded on the
        // left to 011 111 for groups of three, which read as 3 and 7.
        assertEquals("11111", text(hex, R.id.step3CalculationTV));
        assertEquals(hex.getString(R.string.convert_the_number_from_step_3_oct), text(hex, R.id.step4TV));
        assertEquals("011 111", text(hex, R.id.step4CalculationTV));
        assertEquals(hex.getString(R.string.convert_each_group_of_5_oct), text(hex, R.id.step5TV));
        assertEquals("000=0 001=1 010=2 011=3 100=4 101=5 110=6 111=7", table(hex, R.id.secondTablePlaceholder));
        assertEquals(hex.getString(R.string.answer_is_6) + " (37)8", text(hex, R.id.step6TV));

        // Octal 777 becomes nine ones, which are padded to twelve bits for groups of four.
        assertEquals("0001 1111 1111", text(openExplanation("777", 2, 3), R.id.step4CalculationTV));
    }

    @Test
    public void binaryTablesStripLeadingZerosAndGroup() throws Exception {
        Activity octal = openExplanation("000101", 0, 2);
        assertEquals(octal.getString(R.string.remove_leading_zeros), text(octal, R.id.step1TV));
        // Binary screens first strip leading zeros, shown as "before --> after", then group from
        // the right; 101 fits one group of three and reads 5.
        assertEquals("000101 --> 101", text(octal, R.id.step1CalculationTV));
        assertEquals(octal.getString(R.string.convert_the_number_from_step_1_oct), text(octal, R.id.step2TV));
        assertEquals("101", text(octal, R.id.step2CalculationTV));
        assertEquals(octal.getString(R.string.convert_each_group_of_3_oct), text(octal, R.id.step3TV));
        assertEquals("000=0 001=1 010=2 011=3 100=4 101=5 110=6 111=7", table(octal, R.id.tablePlaceholder));
        assertEquals(octal.getString(R.string.answer_is_4) + " (5)8", text(octal, R.id.step4TV));

        Activity hex = openExplanation("111111111", 0, 3);
        // When there are no leading zeros, the first step shows the number unchanged, without an
        // arrow.
        assertEquals("111111111", text(hex, R.id.step1CalculationTV));
        assertEquals(hex.getString(R.string.convert_the_number_from_step_1_hex), text(hex, R.id.step2TV));
        assertEquals("0001 1111 1111", text(hex, R.id.step2CalculationTV));
        assertTrue(table(hex, R.id.tablePlaceholder).endsWith("1110=E 1111=F"));
        // Nine ones padded to 0001 1111 1111 read as 1, F and F.
        assertEquals(hex.getString(R.string.answer_is_4) + " (1FF)16", text(hex, R.id.step4TV));

        // All zeros keep a single 0 rather than becoming empty.
        assertEquals("000 --> 0", text(openExplanation("000", 0, 2), R.id.step1CalculationTV));
        // Padding goes on the left, so 10110 becomes 010 110 and not 101 100.
        assertEquals("010 110", text(openExplanation("10110", 0, 2), R.id.step2CalculationTV));
    }

    @Test
    public void upArrowAndBackKeyLeaveTheScreen() throws Exception {
        Activity up = openExplanation("101", 0, 1);
        // With ads off there is no interstitial, so both the up arrow and the back key finish the
        // screen at once.
        pressUp(up);
        assertTrue(up.isFinishing());

        Activity back = openExplanation("13", 1, 0);
        pressBack(back);
        assertTrue(back.isFinishing());
    }
}
