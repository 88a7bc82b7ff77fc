/* Stand-in for the finance backend: the paths of the part "products-creditor" (see FinanceServer). */
package stub.finance;

final class CreditorRoutes {
    private CreditorRoutes() {
    }

    static void register(FinanceServer server) {
    }
}
