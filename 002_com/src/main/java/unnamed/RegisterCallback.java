package unnamed;

public interface RegisterCallback {
    void onDone();

    void onFailed(int code, String message);

    /** True when the caller still wants the new session to be kept (auto login). */
    boolean isActive();
}
