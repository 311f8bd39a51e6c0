package bth.bluetooth.notification.smartwatchs;

/**
 * An interface to the Android internal phone service.
 *
 */
public interface ITelephony {
    /**
     * Accept the ringing call.
     */
    void answerRingingCall();
    /**
     * Silence the ringer.
     */
    void silenceRinger();
    /**
     * End call.
     */
    boolean endCall();
}
