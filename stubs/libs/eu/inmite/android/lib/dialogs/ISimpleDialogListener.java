/*
 * Small stand-in for the ISimpleDialogListener of the eu.inmite "styled dialogs" library, which
 * no registry here serves. Only the callbacks the app implements.
 */
package eu.inmite.android.lib.dialogs;

public interface ISimpleDialogListener {
    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);

    void onNeutralButtonClicked(int requestCode);
}
