/*
 * Completion callback: onDone on success, onFailed with a numeric code and a message otherwise.
 */
package unnamed;

public interface ResultListener {

        void onDone();

        void onFailed(int code, String message);
    }
