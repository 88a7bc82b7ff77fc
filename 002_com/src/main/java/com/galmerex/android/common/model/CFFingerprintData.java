/*
 * Per-account fingerprint settings: two switches tied to an account id, with equality decided by
 * that id alone.
 */
package com.galmerex.android.common.model;

public class CFFingerprintData {

    /** 登录用户的账户id */
    private String accountId;
    /** 是否打开指纹交易 false - 关闭, 默认，true - 开启 */
    private boolean isOpen;
    /** 推荐开启指纹交易 false - 不推荐，默认，true - 推荐 */
    private boolean recommend;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    @Override
    public boolean equals(Object object) {
        // Only accountId is compared, so two records for the same account with different isOpen or
        // recommend values are equal; two null ids are also equal.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        CFFingerprintData that = (CFFingerprintData) object;

        return accountId != null ? accountId.equals(that.accountId) : that.accountId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0.
        return accountId != null ? accountId.hashCode() : 0;
    }
}
