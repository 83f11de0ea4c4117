/*
 * Builds the repeated-division explanation of turning a decimal number into binary, octal or
 * hexadecimal, and pushes each step into the view. The target system selects the base once for all
 * steps, and prepareAllSteps fills the step texts, the division list and the answer.
 */
package pl.quavelio.numeralsystemsconverter.Reminders;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;
import pl.quavelio.numeralsystemsconverter.Utils.Converter;

public class ExplanationRemindersPresenter implements ExplanationRemindersContract.ExplanationRemindersPresenterContract {

    int systemTo;
    int base;
    String number;

    ExplanationRemindersContract.ExplanationRemindersViewContract view = new ExplanationRemindersActivity();

    public ExplanationRemindersPresenter(ExplanationRemindersContract.ExplanationRemindersViewContract view, String number, int systemTo) {
        this.view = view;
        this.number = number;
        this.systemTo = systemTo;
        // systemTo must be a valid index into Constants.BASES.
        base = Constants.BASES[systemTo];
    }

    @Override
    public void prepareAllSteps() {
        prepareStep1();
        prepareStep2();
        prepareStep1Calculation();
        prepareStep3();
    }

    @Override
    public void prepareStep1() {
        if (systemTo == Constants.BINARY_SYSTEM)
            view.setStep1ToBinary();
        else if (systemTo == Constants.OCTAL_SYSTEM)
            view.setStep1ToOctal();
        else if (systemTo == Constants.HEX_SYSTEM)
            view.setStep1ToHex();
    }

    @Override
    public void prepareStep2() {
        // Other systems keep the layout's step 2 text.
        if (systemTo == Constants.HEX_SYSTEM)
            view.setStep2ToHex();
    }

    @Override
    public void prepareStep1Calculation() {
        // The number is parsed as decimal; a non-numeric value throws NumberFormatException.
        long n = Long.valueOf(this.number);
        long n2;
        long i = 1;
        String calculations = "";
        while (i > 0) {
            n2 = n / base;
            calculations = calculations + n + " / " + this.base + " = " + n2 + " r. " + (n % base);
            i = n2;
            n = i;
            // A newline goes only between lines, never after the last one.
            if (n > 0) {
                calculations = calculations + "\n";
            }
        }
        view.setStep1CalculationTV(calculations);
    }

    @Override
    public void prepareStep3() {
        // The input is always treated as decimal, and the converter's output is wrapped with the
        // target base as a subscript; other systems leave step 3 unset.
        if (systemTo == Constants.BINARY_SYSTEM) {
            view.setStep3TV("(" + new Converter().convertToBinary(number, Constants.DECIMAL_SYSTEM) + ")<sub>2</sub>");
        } else if (systemTo == Constants.OCTAL_SYSTEM) {
            view.setStep3TV("(" + new Converter().convertToOctal(number, Constants.DECIMAL_SYSTEM) + ")<sub>8</sub>");
        } else if (systemTo == Constants.HEX_SYSTEM) {
            view.setStep3TV("(" + new Converter().convertToHex(number, Constants.DECIMAL_SYSTEM) + ")<sub>16</sub>");
        }
    }
}
