/*
 * Masks a bank account number for display by keeping its first three and last four characters
 * around four asterisks.
 */
package unnamed;

import java.util.Locale;

public class AccountMasker {
    public static String maskAccount(String bankAccount) {
        if (bankAccount == null) {
            return "****";
        }
        int bankAcLength = bankAccount.length();
        // Eight or more characters: "1234567890" becomes "123****7890". Null or shorter input
        // gives "****".
        if (bankAcLength > 7) {
            return String.format(Locale.getDefault(), "%1$s****%2$s",
                    bankAccount.substring(0, 3), bankAccount.substring(bankAcLength - 4, bankAcLength));
        }
        return "****";
    }
}
