/* Stand-in for the finance backend: the paths of the part "accounts" (see FinanceServer). */
package stub.finance;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(FinanceServer server) {
    }
}
