/*
 * Operations the firmware-update states call on the dialog: entry actions set the buttons,
 * progress and details, and handleEvent calls start the upload, watch the clone, open the reboot
 * options or close the dialog. Each state keeps the same implementation and passes it on to the
 * state it creates.
 */
package SytaLor.Actions;

/**
 * Operations the firmware FSM calls on ActionUpdateFirmwarePopUp (every @Override of that
 * class not belonging to its other interfaces).
 */
public interface UpdateFirmwareUI {

     /**
      * Called by the file-loading state's entry action, after Browse and Update are disabled.
      */
     void doUpdate();

     void browseButtonPressed();

     void disableUpdateButton();

     void enableUpdateButton();

     void modifyUpdateButton(String text);

     void disableCancelButton();

     void enableCancelButton();

     void modifyCancelButton(String text);

     void showDetailsButton();

     void hideDetailsButton();

     void showDetails();

     void hideDetails();

     void showProgress();

     void hideProgress();

     void disableBrowseButton();

     void enableBrowseButton();

     void disableAutoRebootCheck();

     void enableAutoRebootCheck();

     void closeUI();

     /**
      * Started on entering the cloning state; stopClone ends it on entering the error state.
      */
     void startClone();

     void stopClone();

     void completeClone();

     void refreshDialog();

     void notifyUserAbort();

     void openRebootOptions();

     void doReboot();

     void specialFirmwareLoadCancel();
}
