/*
 * Callback for an operation: a completion signal, and a result code with its message.
 */
package unnamed;

public interface OperationCallback {

    public abstract void onComplete();

    public abstract void onResult(int resultCode, String resultMsg);
}
