package unnamed;

/**
 * Listener that a withdrawal screen (GetOutActivity) holds for its payment.
 */
public interface PayListener {
}
