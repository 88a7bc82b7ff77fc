/* Stand-in for the finance backend: the paths of the part "products-wealth" (see FinanceServer). */
package stub.finance;

final class WealthRoutes {
    private WealthRoutes() {
    }

    static void register(FinanceServer server) {
    }
}
