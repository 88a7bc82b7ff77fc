package unnamed;

/**
 * A subscription of the product socket: the key of the data it asks to be pushed.
 */
public class Request2 {

    private final String key;

    public Request2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
