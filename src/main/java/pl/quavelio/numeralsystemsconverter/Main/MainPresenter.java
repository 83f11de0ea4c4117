/*
 * Validates and converts user input for the main screen and tells the view what to show. Convert
 * and explanation requests share one pipeline: first check that the systems differ, then check the
 * text against the source system's pattern, then convert by target system. A flag decides whether
 * the result is displayed or one of four explanation screens is opened. Every outcome is delivered
 * through MainView callbacks.
 */
package pl.quavelio.numeralsystemsconverter.Main;

import android.text.TextUtils;

import pl.quavelio.numeralsystemsconverter.Utils.Constants;
import pl.quavelio.numeralsystemsconverter.Utils.Converter;

public class MainPresenter implements MainContract.MainPresenterContract{

    MainContract.MainView view = new MainActivity();
    Converter converter = new Converter();

    public MainPresenter(MainContract.MainView view){
        // The given view replaces the field's initial value and receives every callback.
        this.view = view;
    }

    @Override
    public boolean checkIfNumberIsValidForSystem(String number, int system) {
        // Indexed by system number, so the order must match the spinner entries; a system outside
        // 0-3 throws ArrayIndexOutOfBoundsException. Only the hex pattern admits a leading minus.
        String[] patterns = new String[]{"[01]+", "\\d+", "[0-7]+", "-?[0-9a-fA-F]+"};

        // matches needs the whole string to fit, so an empty string fails every pattern, and "102"
        // fails the binary pattern because of the 2.
        if(number.matches(patterns[system])) return true;
        else return false;
    }

    @Override
    public void convertNumber(String number, int systemFrom, int systemTo) {
        ifUserInputAllOkDoYourThing(number, systemFrom, systemTo, true);
    }

    @Override
    public void handleCopyRequest(String number) {
        // An empty result means there is nothing to copy, so no clipboard write or snackbar
        // happens.
        if(!TextUtils.isEmpty(number)) view.copyToClipboard(number);
    }

    @Override
    public boolean checkIfSystemsAreDifferent(int systemFrom, int systemTo) {
        if(systemFrom != systemTo) return true;
        else return false;
    }

    @Override
    public void sendToExplanationActivity(String number, int systemFrom, int systemTo) {
        ifUserInputAllOkDoYourThing(number, systemFrom, systemTo, false);
    }

    public void ifUserInputAllOkDoYourThing(String number, int systemFrom,
                                            int systemTo, boolean setResult) {
        if(checkIfSystemsAreDifferent(systemFrom, systemTo)) {
            if(checkIfNumberIsValidForSystem(number, systemFrom)) {
                // Picks the converter by target system; any target that is not binary, decimal or
                // octal falls to hex.
                String result = systemTo == Constants.BINARY_SYSTEM ? converter.convertToBinary(number, systemFrom) :
                        systemTo == Constants.DECIMAL_SYSTEM ? converter.convertToDecimal(number, systemFrom) :
                                systemTo == Constants.OCTAL_SYSTEM ? converter.convertToOctal(number, systemFrom) :
                                        converter.convertToHex(number, systemFrom);
                if(setResult) {
                    view.setResultTV(result);
                    view.prepareExplanation();
                    view.removeErrorFromET();
                } else {
                    view.removeErrorFromET();
                    // The explanation is picked in this order: decimal target shows powers,
                    // decimal source shows remainders, binary source shows binary tables, and
                    // anything else shows tables. For example, binary to hex uses binary tables
                    // and octal to binary uses tables.
                    if(systemTo == Constants.DECIMAL_SYSTEM) view.sendToExplanationPowersActivity(number, systemFrom, systemTo);
                    else if(systemFrom == Constants.DECIMAL_SYSTEM) view.sendToExplanationRemindersActivity(number, systemFrom, systemTo);
                    else if(systemFrom == Constants.BINARY_SYSTEM) view.sendToExplanationBinaryTablesActivity(number, systemFrom, systemTo);
                    else view.sendToExplanationTablesActivity(number, systemFrom, systemTo);
                }
            } else {
                view.setErrorToET();
            }
        } else {
            view.createToastForSystemsError();
        }
    }
}
