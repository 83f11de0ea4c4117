/*
 * Builds the three steps of converting a number from binary, octal or hexadecimal into decimal,
 * and pushes each step into the view. The base is looked up once from the source system and shared
 * by every step. prepareAllSteps runs the steps in order.
 */
package pl.quavelio.numeralsystemsconverter.Powers;

import android.text.Html;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;
import pl.quavelio.numeralsystemsconverter.Utils.Converter;

public class ExplanationPowersPresenter implements ExplanationPowersContract.ExplanationPowersPresenterContract {

    private int systemFrom;
    private int base;
    private String number;

    private ExplanationPowersContract.ExplanationPowersViewContract view;

    public ExplanationPowersPresenter(ExplanationPowersContract.ExplanationPowersViewContract view, String number, int systemFrom) {
        this.view = view;
        this.systemFrom = systemFrom;
        this.number = number;
        // systemFrom must be a valid index into Constants.BASES, or this line throws.
        base = Constants.BASES[systemFrom];
    }

    @Override
    public void prepareAllSteps() {
        prepareStep1and2();
        prepareStep1Calculation();
        prepareStep2Calculation();
        prepareStep3();
    }

    @Override
    public void prepareStep1and2() {
        // Any other system sets no step texts and leaves whatever the layout holds.
        if (systemFrom == Constants.BINARY_SYSTEM)
            view.setStep1and2TVtoBinary();
        else if (systemFrom == Constants.OCTAL_SYSTEM)
            view.setStep1and2TVtoOctal();
        else if (systemFrom == Constants.HEX_SYSTEM)
            view.setStep1and2TVtoHex();
    }

    @Override
    public void prepareStep1Calculation() {
        // For "1A" in base 16 this yields (1A) with a subscript 16.
        StringBuilder number = new StringBuilder("(" + this.number + ")");
        number.append("<sub>").append(base).append("</sub>");
        view.setStep1CalculationTV(Html.fromHtml(number.toString()));
    }

    @Override
    public void prepareStep2Calculation() {
        long numericValue;
        String digit;
        StringBuilder calculation = new StringBuilder();
        StringBuilder calculationAnswer = new StringBuilder();

        // Each digit is shown times the base raised to its place, counted from the right. For
        // "101" in base 2 the text is 1x2^2 + 0x2^1 + 1x2^0 = 4 + 0 + 1, with the terms left
        // unsummed. An empty number gives empty text.
        for (int i = 0; i < number.length(); i++) {
            digit = String.valueOf(number.charAt(i));
            calculation.append(digit).append("x").append(base).append("<sup>")
                    .append(number.length() - 1 - i).append("</sup>");

            // getNumericValue maps letters A to F, in either case, to 10 to 15, so "1A" gives 16 +
            // 10.
            numericValue = Character.getNumericValue(number.charAt(i));
            calculationAnswer.append(numericValue * (long) Math.pow(base, number.length() - 1 - i));

            if (i == (number.length() - 1)) {
                calculation.append(" = ");
            } else {
                calculation.append(" + ");
                calculationAnswer.append(" + ");
            }
        }
        calculation.append(calculationAnswer);
        view.setStep2Calculation(Html.fromHtml(calculation.toString()));
    }

    @Override
    public void prepareStep3() {
        // The converter's result is wrapped with a subscript 10 and rendered as HTML by the view.
        String ans = "(" + new Converter().convertToDecimal(number, systemFrom) + ")<sub>10</sub>";
        view.setStep3TV(ans);
    }

}
