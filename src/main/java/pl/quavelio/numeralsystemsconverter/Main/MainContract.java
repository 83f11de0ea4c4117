/*
 * Defines the two sides of the main screen: a passive view that only renders outcomes and starts
 * explanation screens, and a presenter that receives raw input text with source and target systems
 * given as spinner positions and decides which view method to call.
 */
package pl.quavelio.numeralsystemsconverter.Main;

public interface MainContract {

    /**
     * Callbacks the presenter uses to report each outcome; implemented by MainActivity.
     */
    interface MainView {

        void prepareExplanation();

        void setErrorToET();

        void removeErrorFromET();

        void createToastForSystemsError();

        void clearResults();

        void setResultTV(String result);

        void copyToClipboard(String text);

        void sendToExplanationPowersActivity(String number, int systemFrom, int systemTo);

        void sendToExplanationRemindersActivity(String number, int systemFrom, int systemTo);

        void sendToExplanationTablesActivity(String number, int systemFrom, int systemTo);

        void sendToExplanationBinaryTablesActivity(String number, int systemFrom, int systemTo);
    }

    /**
     * Entry points the view calls on user actions; systems are integer positions, compared and
     * indexed directly.
     */
    interface MainPresenterContract {

        boolean checkIfNumberIsValidForSystem(String number, int system);

        void convertNumber(String number, int systemFrom, int systemTo);

        void handleCopyRequest(String number);

        boolean checkIfSystemsAreDifferent(int systemFrom, int systemTo);

        void sendToExplanationActivity(String number, int systemFrom, int systemTo);
    }
}
