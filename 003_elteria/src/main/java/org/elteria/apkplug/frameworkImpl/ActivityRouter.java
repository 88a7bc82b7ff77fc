/*
 * Keeps a singleton table of host activity classes and uses it to pick one of them to stand in for
 * a plugin activity. Each class is keyed by name and paired with its entry from the system
 * bundle's activity list. registerActivity adds only Activity subclasses whose entry has a
 * positive theme id. resolveActivity then compares a requested plugin activity's theme with those
 * entries, using isTranslucentOrFloating on both sides. The constructor reads the host context
 * from the framework's bundle registry, so the framework must exist before the first getInstance
 * call.
 */
package org.elteria.apkplug.frameworkImpl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.core.Logger;

public final class ActivityRouter {

    /**
     * Keyed by fully qualified class name. HashMap iteration order is unspecified, and that order
     * decides both the default choice and which match resolveActivity finds first.
     */
    private Map<String, ActivityEntry> activityMap;
    private Context context;
    private static ActivityRouter instance;

    private ActivityRouter() {
        activityMap = new HashMap<>();
        FrameworkInstanceImpl framework = ((FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework());
        context = framework.bundleRegistry.context;
    }

    /**
     * The instance is created lazily, with no locking, on the first call.
     */
    public static ActivityRouter getInstance() {
        if (instance == null)
            instance = new ActivityRouter();
        return instance;
    }

    /**
     * Ignores null classes, classes that are not Activity subclasses and classes already in the
     * table. It also skips any class whose system-bundle entry is missing or has a theme id of 0
     * or below.
     */
    public final void registerActivity(Class<?> aClass) {
        if (aClass != null && Activity.class.isAssignableFrom(aClass)) {
            String className = aClass.getName();
            if (!activityMap.containsKey(className)) {
                FrameworkInstanceImpl framework = ((FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework());
                BundleContextImpl bundleContext = (BundleContextImpl) ((PluginBundle) framework.getSystemBundle()).getBundleContext();
                HashMap<String, ActivityEntry> activities = bundleContext.getBundleInfo().activities;
                ActivityEntry activityEntry = activities.get(className);
                if (activityEntry != null && activityEntry.themeResId > 0) {
                    if (!activityMap.containsKey(className)) {
                        activityMap.put(className, activityEntry);
                    }
                }
            }
        }
    }

    public final boolean isRegistered(String str) {
        return !TextUtils.isEmpty(str) && activityMap.containsKey(str);
    }

    /**
     * Returns null when the table is empty, and returns the single entry unchanged when there is
     * exactly one, without reading componentLookup. Otherwise it returns the first entry whose
     * theme id equals the target's or whose translucent/floating flag matches, falling back to the
     * first key. Example: the target is opaque and the table holds a translucent entry A and an
     * opaque entry B; B is chosen unless A's theme id equals the target's.
     */
    public final String resolveActivity(ComponentLookup componentLookup) {
        String className = null;
        if (!activityMap.isEmpty()) {
            className = activityMap.keySet().iterator().next();
        }
        if (activityMap.size() != 1 && componentLookup != null) {
            ActivityEntry activityEntry = componentLookup.getActivityEntry();
            if (activityEntry != null && activityEntry.themeResId > 0) {
                int targetTheme = activityEntry.themeResId;
                // The target theme is resolved against the plugin APK's resources, while the table
                // entries are resolved against the host context's resources, because each theme id
                // belongs to its own package.
                boolean isTranslucentOrFloating = isTranslucentOrFloating(componentLookup.bundleContext.getAPKContext().getResources(), targetTheme);
                for (Iterator<Map.Entry<String, ActivityEntry>> iterator =
                     activityMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, ActivityEntry> next = iterator.next();
                    ActivityEntry entry = next.getValue();
                    if (entry != null) {
                        // same theme, or same translucent/floating kind as the host entry
                        if (targetTheme == entry.themeResId
                                || isTranslucentOrFloating == isTranslucentOrFloating(context.getResources(), entry.themeResId)) {
                            Logger.logError("targetTheme = " + targetTheme + " :" + isTranslucentOrFloating + " ClassName:" + next.getKey());
                            className = next.getKey();
                            break;
                        }
                    }
                }
            }
        }
        return className;
    }


    /**
     * Applies the style with force set to true on a fresh theme and returns true if either
     * attribute is set; an absent attribute reads as false. After recycle the TypedArray must not
     * be read again.
     */
    private static boolean isTranslucentOrFloating(Resources r, int themeResId){
        Resources.Theme two = r.newTheme();
        two.applyStyle(themeResId, true);
        TypedArray a2 = two.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
        });
        boolean result = a2.getBoolean(0,false);
        result |= a2.getBoolean(1,false);
        a2.recycle();
        return result;
    }
}
