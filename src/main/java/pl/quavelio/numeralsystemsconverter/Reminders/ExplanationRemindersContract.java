/*
 * Pairs the presenter and view of the division explanation; the presenter chooses texts and the
 * view only displays them.
 */
package pl.quavelio.numeralsystemsconverter.Reminders;

public interface ExplanationRemindersContract {

    interface ExplanationRemindersPresenterContract {

        void prepareAllSteps();

        void prepareStep1();

        void prepareStep2();

        void prepareStep1Calculation();

        void prepareStep3();
    }

    interface ExplanationRemindersViewContract {

        void setStep1ToBinary();

        void setStep1ToHex();

        void setStep1ToOctal();

        void setStep1CalculationTV(String calculation);

        /**
         * Step 2 has its own text only for hexadecimal.
         */
        void setStep2ToHex();

        void setStep3TV(String result);
    }
}
