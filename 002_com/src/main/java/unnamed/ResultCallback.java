/*
 * Generic callback that hands one result of type T to its implementer.
 */
package unnamed;

public interface ResultCallback<T> {
	void onResult(T result);
}
