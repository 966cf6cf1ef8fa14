package callback;

/**
 * Events of the push connection, as passed on by PushClient.
 */
public interface ClientCallback {
    void onOpen();

    /**
     * The code, the reason and the remote flag are passed on as PushClient got them.
     */
    void onClose(int code, String reason, boolean remote);

    void onMessage(String message);
}
