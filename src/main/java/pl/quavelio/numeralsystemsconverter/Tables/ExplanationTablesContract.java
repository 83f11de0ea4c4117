/*
 * Splits the explanation screen into a presenter that prepares each step and a view that displays
 * step texts, calculations and the answer; the presenter drives the view's setters.
 */
package pl.quavelio.numeralsystemsconverter.Tables;

public interface ExplanationTablesContract {
    interface ExplanationTablesPresenterContract {
        void prepareAllSteps();

        /**
         * Sets the step texts for the conversion pair and, for octal-hexadecimal pairs, also
         * prepares the step 3 and 4 calculations.
         */
        void prepareStep12345();

        void prepareStep1Calculation();

        void prepareStep3Calculation();

        void prepareStep4Calculation();

        void prepareStep6();
    }

    interface ExplanationTablesViewContract {
        void setStepsOctToHex();

        void setStepsHexToOctal();

        void setStepsOctToBin();

        void setStepsHexToBin();

        void setStep1CalculationTV(String calculations);

        void setStep3CalculationTV(String calculations);

        void setStep4CalculationTV(String calculations);

        void setAnswer(boolean isAdditionalStep, String answer);
    }
}
