package unnamed;

/**
 * Listener handed to AccountManager; it keeps it for the app to read back.
 */
public interface SessionStateListener {
}
