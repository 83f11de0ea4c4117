/*
 * Builds the worked steps for converting a binary string to octal or hexadecimal and hands each
 * result to the view. prepareAllSteps runs the steps in a fixed order: step 1 strips leading zeros
 * and overwrites the number field, so the grouping in step 2 and the final answer both use the
 * stripped value.
 */
package pl.quavelio.numeralsystemsconverter.BinaryTables;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;
import pl.quavelio.numeralsystemsconverter.Utils.Converter;

public class BinaryTablesPresenter implements BinaryTablesContract.BinaryTablesPresenterContract{

    BinaryTablesContract.BinaryTablesViewContract view;
    String number;
    int systemTo;

    public BinaryTablesPresenter(BinaryTablesContract.BinaryTablesViewContract view, String number, int systemTo) {
        this.view = view;
        this.number = number;
        this.systemTo = systemTo;
    }

    @Override
    public void prepareAllSteps() {
        prepareStep1CalculationTV();
        prepareStep2and3();
        prepareStep2CalculationTV();
        addBinaryTableToLayout();
        prepareAnswer();
    }

    // systemTo: 2 = octal, 3 = hexadecimal
    @Override
    public void prepareStep2and3() {
        if (systemTo == Constants.OCTAL_SYSTEM) {
            view.setStep2and3ToOctal();
        } else {
            view.setStep2and3ToHex();
        }
    }

    @Override
    public void addBinaryTableToLayout() {
        if (systemTo == Constants.OCTAL_SYSTEM) {
            view.loadBinToOctTable();
        } else {
            view.loadBinToHexTable();
        }
    }

    @Override
    public void prepareStep1CalculationTV() {
        String temp = number;
        // Leading zeros are removed down to one remaining digit, e.g. "00101" shows "00101 -->
        // 101" and "000" becomes "0"; a number with no leading zero is shown unchanged.
        if (temp.charAt(0) == '0') {
            // strip leading zeros, but keep a single digit
            while (temp.length() > 1 && temp.charAt(0) == '0') {
                temp = temp.substring(1, temp.length());
            }
            view.setStep1CalculationTV(number + " --> " + temp);
            number = temp;
        } else {
            view.setStep1CalculationTV(number);
        }
    }

    @Override
    public void prepareStep2CalculationTV() {
        String temp = number;
        int groupBySize;
        if (systemTo==Constants.HEX_SYSTEM)
            groupBySize = 4;
        else
            groupBySize = 3;
        // Zeros are prepended one at a time until the length divides by the group size, e.g.
        // "1011010" for octal: 7%3=1, 8%3=2, 9%3=0, giving "001011010".
        int leftToPutZeros = temp.length()%groupBySize;
        while (leftToPutZeros>0) {
            temp = 0+temp;
            leftToPutZeros =  temp.length()%groupBySize;
        }

        // The lookahead puts no space after the last group, so "001011010" becomes "001 011 010".
        if (groupBySize==4)
            temp=temp.replaceAll("(.{4})(?!$)", "$1 ");
        else {
            temp=temp.replaceAll("(.{3})(?!$)", "$1 ");
        }

        view.setStep2CalculationTV(temp);
    }

    @Override
    public void prepareAnswer() {
        // The step text and table fall back to hex for any value other than OCTAL_SYSTEM, but the
        // answer is set only for octal or hex, so any other systemTo leaves it empty.
        if (systemTo == Constants.OCTAL_SYSTEM) {
            view.setAnswer("(" + new Converter().convertToOctal(number, Constants.BINARY_SYSTEM) + ")<sub>8</sub>");
        } else if (systemTo == Constants.HEX_SYSTEM) {
            view.setAnswer("(" + new Converter().convertToHex(number, Constants.BINARY_SYSTEM) + ")<sub>16</sub>");
        }
    }
}
