/*
 * Builds the explanation content for converting one number from octal or hexadecimal and pushes it
 * to the view. prepareAllSteps runs the step texts, the step 1 calculation and the answer in that
 * order. The step 3 and 4 calculations are added only when the target is not binary. Binary
 * strings and answers come from Converter, and each answer is wrapped as HTML with the target base
 * as a subscript.
 */
package pl.quavelio.numeralsystemsconverter.Tables;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;
import pl.quavelio.numeralsystemsconverter.Utils.Converter;

public class ExplanationTablesPresenter implements ExplanationTablesContract.ExplanationTablesPresenterContract {
    private ExplanationTablesContract.ExplanationTablesViewContract view;
    private String number;
    private int systemFrom;
    private int systemTo;

    public ExplanationTablesPresenter(ExplanationTablesContract.ExplanationTablesViewContract view, String number, int systemFrom, int systemTo) {
        this.view = view;
        this.number = number;
        this.systemFrom = systemFrom;
        this.systemTo = systemTo;
    }

    @Override
    public void prepareAllSteps() {
        prepareStep12345();
        prepareStep1Calculation();
        prepareStep6();
    }

    // systems: 0 - binary, 2 - octal, 3 - hexadecimal
    @Override
    public void prepareStep12345() {
        // Any target other than binary takes the hexadecimal or octal path; a source that is
        // neither octal nor hexadecimal sets no step texts.
        if (systemFrom == Constants.OCTAL_SYSTEM) {
            if (systemTo == Constants.BINARY_SYSTEM) {
                view.setStepsOctToBin();
            } else {
                view.setStepsOctToHex();
                prepareStep3Calculation();
                prepareStep4Calculation();
            }
        } else if (systemFrom == Constants.HEX_SYSTEM) {
            if (systemTo == Constants.BINARY_SYSTEM) {
                view.setStepsHexToBin();
            } else {
                view.setStepsHexToOctal();
                prepareStep3Calculation();
                prepareStep4Calculation();
            }
        }
    }

    @Override
    public void prepareStep1Calculation() {
        // Wraps the input with its source base as an HTML subscript, e.g. 17 becomes
        // (17)<sub>b</sub>, where b is Constants.BASES[systemFrom].
        view.setStep1CalculationTV("(" + number + ")<sub>" + Constants.BASES[systemFrom] + "</sub>");
    }

    @Override
    public void prepareStep3Calculation() {
        Converter converter = new Converter();
        // Step 3 shows the number's full binary form.
        view.setStep3CalculationTV(converter.convertToBinary(number, systemFrom));
    }

    @Override
    public void prepareStep4Calculation() {
        Converter converter = new Converter();

        int groupLength;
        String numberToConvert = converter.convertToBinary(number, systemFrom);

        // Hexadecimal sources target octal, so bits are grouped in threes; octal sources target
        // hexadecimal, so bits are grouped in fours.
        if (systemFrom == Constants.HEX_SYSTEM) {
            groupLength = 3;
        } else {
            groupLength = 4;
        }

        // Left-pads with zeros until the length is a multiple of the group size: with groups of
        // four, 101101 becomes 0101101, then 00101101; an empty string already has remainder 0 and
        // stays empty.
        int remainder = numberToConvert.length() % groupLength;
        while (remainder > 0) {
            // Concatenating the int 0 with the String prepends the character 0.
            numberToConvert = 0 + numberToConvert;
            remainder = numberToConvert.length() % groupLength;
        }

        if (groupLength == 4) {
            // Inserts a space after each full group except the last, since the lookahead blocks a
            // match at the end: 00101101 becomes 0010 1101.
            numberToConvert = numberToConvert.replaceAll("(.{4})(?!$)", "$1 ");
        } else {
            numberToConvert = numberToConvert.replaceAll("(.{3})(?!$)", "$1 ");
        }

        view.setStep4CalculationTV(numberToConvert);
    }

    @Override
    public void prepareStep6() {
        // Binary answers use the plain answer text and other targets the additional-step text; a
        // source that is neither octal nor hexadecimal sets no answer.
        if (systemTo == Constants.BINARY_SYSTEM) {
            Converter converter = new Converter();
            view.setAnswer(false, "(" + converter.convertToBinary(number, systemFrom) + ")<sub>2</sub>");
        } else {
            if (systemFrom == Constants.OCTAL_SYSTEM) {
                Converter converter = new Converter();
                view.setAnswer(true, "(" + converter.convertToHex(number, systemFrom) + ")<sub>16</sub>");
            } else if (systemFrom == Constants.HEX_SYSTEM) {
                Converter converter = new Converter();
                view.setAnswer(true, "(" + converter.convertToOctal(number, systemFrom) + ")<sub>8</sub>");
            }
        }
    }
}
