/*
 * Receives one text result; CoreManager keeps one callback per request key.
 */
package unnamed;

public interface Callback2 {
    void onRefresh(String result);
}
