/*
 * Receives the result of an asynchronous calendar event lookup; true means a matching event was
 * found.
 */
package unnamed;

public interface QueryCompleteListener {
    void onQueryComplete(boolean foundResult);
}
