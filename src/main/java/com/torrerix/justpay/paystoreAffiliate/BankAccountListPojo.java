/*
 * Holds one bank account's details as plain strings: an id, a name, a card type, an account
 * number, a bank name, a branch name and an IFSC code. Each setter stores its value as given, null
 * included, with no format checks.
 */
package com.torrerix.justpay.paystoreAffiliate;

public class BankAccountListPojo {
    private String id;
    private String name;
    private String cardtype;
    /**
     * Stored as text, so any leading zeros are kept exactly as given, as in "0012345".
     */
    private String account_numbar;
    private String bank_name;
    private String branch_name;
    private String ifsc_code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getAccount_numbar() {
        return account_numbar;
    }

    public void setAccount_numbar(String account_numbar) {
        this.account_numbar = account_numbar;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }
}
