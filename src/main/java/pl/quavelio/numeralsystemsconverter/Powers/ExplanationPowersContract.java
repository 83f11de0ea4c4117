/*
 * Pairs the presenter and view of the powers explanation. The presenter decides what each step
 * shows, and the view's setters only write that text.
 */
package pl.quavelio.numeralsystemsconverter.Powers;

import android.text.Spanned;

public interface ExplanationPowersContract {

    interface ExplanationPowersPresenterContract {

        /**
         * Runs the four prepare methods in turn.
         */
        void prepareAllSteps();

        void prepareStep1and2();

        void prepareStep1Calculation();

        void prepareStep2Calculation();

        void prepareStep3();
    }

    interface ExplanationPowersViewContract {

        void setStep1and2TVtoHex();

        void setStep1and2TVtoBinary();

        void setStep1and2TVtoOctal();

        void setStep1CalculationTV(Spanned calculation);

        void setStep2Calculation(Spanned calculation);

        void setStep3TV(String answer);
    }
}
