/*
 * Adds only a factory method that returns a new AndroidX DialogFragment with no arguments.
 */
package bth.bluetooth.notification.smartwatchs;

/**
 * The dialog that MainActivity.dialogueToDoShow shows.
 */
public class DialogFragment extends androidx.fragment.app.DialogFragment {

    public static DialogFragment newInstance() {
        return new DialogFragment();
    }
}
