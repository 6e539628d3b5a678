package app.data;

public class DialogCallbacks {

    /**
     * Told when the user confirms a dialog such as ExitDialog.
     */
    public interface ViewCallback {
        void onConfirm();
    }
}
