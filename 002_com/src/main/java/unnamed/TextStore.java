/*
 * Declares a readiness check and a store operation that takes a file name.
 */
package unnamed;

public interface TextStore {
    boolean isReady();

    void store(String fileName);
}
