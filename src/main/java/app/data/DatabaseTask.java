package app.data;

public class DatabaseTask {

    /**
     * Told when the user confirms a dialog such as ExitDialog.
     */
    public interface ViewCallback {
        void onConfirm();
    }
}
