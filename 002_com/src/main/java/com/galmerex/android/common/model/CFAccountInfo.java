/*
 * Three independent boolean flags with plain getters and setters.
 */
package com.galmerex.android.common.model;

public class CFAccountInfo {

    /**
     * Each flag starts false and changes only through its own setter; nothing here sets one flag
     * from another.
     */
    private boolean balanceSelectCardEntered;
    private boolean mineFinanceEntered;
    private boolean monthEarnUpgrateEntered;

    /**
     * Setters always overwrite, so repeating a value is harmless and the last call wins.
     */
    public void setBalanceSelectCardEntered(boolean balanceSelectCardEntered) {
        this.balanceSelectCardEntered = balanceSelectCardEntered;
    }

    public boolean isBalanceSelectCardEntered() {
        return balanceSelectCardEntered;
    }

    public boolean isMineFinanceEntered() {
        return mineFinanceEntered;
    }

    public void setMineFinanceEntered(boolean mineFinanceEntered) {
        this.mineFinanceEntered = mineFinanceEntered;
    }

    public boolean isMonthEarnUpgrateEntered() {
        return monthEarnUpgrateEntered;
    }

    public void setMonthEarnUpgrateEntered(boolean monthEarnUpgrateEntered) {
        this.monthEarnUpgrateEntered = monthEarnUpgrateEntered;
    }
}
