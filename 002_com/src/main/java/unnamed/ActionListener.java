/*
 * Callback reporting completion, or failure with a code and message.
 */
package unnamed;

public interface ActionListener {

    boolean isActive();

    void onDone();

    void onFailed(int resultCode, String message);
}
