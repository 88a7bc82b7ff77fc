/* Stand-in for the finance backend: the paths of the part "plugins" (see FinanceServer). */
package stub.finance;

final class PluginRoutes {
    private PluginRoutes() {
    }

    static void register(FinanceServer server) {
    }
}
