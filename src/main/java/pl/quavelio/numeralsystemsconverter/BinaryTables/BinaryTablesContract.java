/*
 * Pairs the binary-to-octal/hex explanation screen with its presenter: the presenter's prepare
 * methods work out each step's text and push it through the view's setters, and the view only
 * shows it and inflates the matching lookup table.
 */
package pl.quavelio.numeralsystemsconverter.BinaryTables;

public interface BinaryTablesContract {
    interface BinaryTablesViewContract {
        void setStep1CalculationTV(String s);

        void setStep2CalculationTV(String s);

        void setAnswer(String s);

        void setStep2and3ToHex();

        void setStep2and3ToOctal();

        void loadBinToHexTable();

        void loadBinToOctTable();
    }

    interface BinaryTablesPresenterContract {
        void prepareAllSteps();
        void prepareStep1CalculationTV();
        void prepareStep2CalculationTV();
        void prepareAnswer();
        void prepareStep2and3();
        void addBinaryTableToLayout();
    }
}
