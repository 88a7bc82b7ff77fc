package unnamed;

/**
 * What Analytics is told about the app when it collects the installed-app list.
 */
public class AppInfo {
}
