/*
 * Tests MainPresenter against a recording view in which every view method appends a short name to
 * calls, so each test asserts the exact sequence of calls the presenter made. One test covers the
 * digit patterns for each system, one covers checking the number again and routing on the
 * explanation path, and one covers skipping an empty result when copying.
 */
package pl.quavelio.numeralsystemsconverter.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MainPresenter's input patterns and the re-validation on the explanation path. */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * Result and copy calls record their text too; the four send methods record only which screen
     * was chosen, not their arguments.
     */
    private final MainContract.MainView view = new MainContract.MainView() {
        public void prepareExplanation() { calls.add("prepareExplanation"); }
        public void setErrorToET() { calls.add("error"); }
        public void removeErrorFromET() { calls.add("removeError"); }
        public void createToastForSystemsError() { calls.add("systemsError"); }
        public void clearResults() { calls.add("clear"); }
        public void setResultTV(String result) { calls.add("result " + result); }
        public void copyToClipboard(String text) { calls.add("copy " + text); }
        public void sendToExplanationPowersActivity(String n, int f, int t) { calls.add("powers"); }
        public void sendToExplanationRemindersActivity(String n, int f, int t) { calls.add("reminders"); }
        public void sendToExplanationTablesActivity(String n, int f, int t) { calls.add("tables"); }
        public void sendToExplanationBinaryTablesActivity(String n, int f, int t) { calls.add("binaryTables"); }
    };

    private final MainPresenter presenter = new MainPresenter(view);

    @Test
    public void eachSystemAcceptsOnlyItsOwnDigits() {
        // Binary takes 0 and 1, decimal 0 to 9, octal 0 to 7, and hex 0 to 9 and a to f in either
        // case; a leading minus passes for hex but not for decimal, a space fails, and empty input
        // fails in every system.
        assertTrue(presenter.checkIfNumberIsValidForSystem("0110", 0));
        assertFalse(presenter.checkIfNumberIsValidForSystem("012", 0));
        assertTrue(presenter.checkIfNumberIsValidForSystem("0789", 1));
        assertFalse(presenter.checkIfNumberIsValidForSystem("-5", 1));
        assertFalse(presenter.checkIfNumberIsValidForSystem("1A", 1));
        assertTrue(presenter.checkIfNumberIsValidForSystem("0707", 2));
        assertFalse(presenter.checkIfNumberIsValidForSystem("78", 2));
        assertTrue(presenter.checkIfNumberIsValidForSystem("09afAF", 3));
        assertTrue(presenter.checkIfNumberIsValidForSystem("-1f", 3));
        assertFalse(presenter.checkIfNumberIsValidForSystem("1G", 3));
        assertFalse(presenter.checkIfNumberIsValidForSystem("1 0", 3));
        for (int system = 0; system < 4; system++) {
            assertFalse(presenter.checkIfNumberIsValidForSystem("", system));
        }
    }

    @Test
    public void explanationPathRevalidatesAndRoutesOctalAndHexPairsToTables() {
        // Invalid octal 19 gives only error; octal to octal gives only systemsError; the valid
        // pairs each give removeError and then their screen: octal to binary and hex to octal go
        // to tables, hex to decimal to powers, and decimal to octal to reminders.
        presenter.sendToExplanationActivity("19", 2, 0);
        presenter.sendToExplanationActivity("3", 2, 2);
        presenter.sendToExplanationActivity("17", 2, 0);
        presenter.sendToExplanationActivity("1F", 3, 2);
        presenter.sendToExplanationActivity("1F", 3, 1);
        presenter.sendToExplanationActivity("25", 1, 2);
        assertEquals(List.of("error", "systemsError", "removeError", "tables", "removeError", "tables",
                "removeError", "powers", "removeError", "reminders"), calls);
    }

    @Test
    public void copyIgnoresAnEmptyResult() {
        // Only the non-empty result reaches copyToClipboard.
        presenter.handleCopyRequest("");
        presenter.handleCopyRequest("FF");
        assertEquals(List.of("copy FF"), calls);
    }
}
