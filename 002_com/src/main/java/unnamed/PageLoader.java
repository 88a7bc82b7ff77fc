package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the preview entry of a detail page opened from a sale list. The page attaches with its
 * content hidden; the load tasks run once its window is attached (they reveal the content). On
 * back the page detaches: the unload tasks run and the page finishes.
 */
public class PageLoader {

    public interface LoadTask {
        void onLoad();
    }

    public interface UnloadTask {
        void onUnload();
    }

    public interface ShowCallback {
        void onShow(Activity activity);
    }

    private static final List<Activity> pages = new ArrayList<>();
    private static final List<LoadTask> loadTasks = new ArrayList<>();
    private static final List<UnloadTask> unloadTasks = new ArrayList<>();
    private static ShowCallback showCallback;
    private static boolean loading;

    public static void addTask(LoadTask task) {
        loadTasks.add(task);
    }

    public static void addTask(UnloadTask task) {
        unloadTasks.add(task);
    }

    public static void load(LoadTask task) {
        addTask(task);
    }

    public static void setShowCallback(ShowCallback callback) {
        showCallback = callback;
    }

    /**
     * The layout is the page's content, which the activity has already set.
     */
    public static void attach(Activity activity, int layoutId) {
        pages.add(activity);
        loading = true;
        // A post before the window is attached waits for the attach, so the tasks see a laid-out
        // page.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    return;
                }
                loading = false;
                List<LoadTask> tasks = new ArrayList<>(loadTasks);
                loadTasks.clear();
                for (LoadTask task : tasks) {
                    task.onLoad();
                }
            }
        });
    }

    public static void show(Activity activity, int layoutId) {
        attach(activity, layoutId);
        if (showCallback != null) {
            ShowCallback callback = showCallback;
            showCallback = null;
            callback.onShow(activity);
        }
    }

    public static void detach(Activity activity) {
        pages.remove(activity);
        List<UnloadTask> tasks = new ArrayList<>(unloadTasks);
        unloadTasks.clear();
        for (UnloadTask task : tasks) {
            task.onUnload();
        }
        activity.finish();
    }

    /**
     * Leaves before the load tasks ran: they are dropped, then the page detaches.
     */
    public static void cancel(Activity activity) {
        if (loading) {
            loading = false;
            loadTasks.clear();
        }
        detach(activity);
    }

    public static boolean isAttached() {
        return !pages.isEmpty();
    }

    public static boolean isLoading() {
        return loading;
    }
}
