package com.banking.bankinglibrary.model.datacontainer.common;

/**
 * One account of the user. Amounts are text as the bank server sends them. The category is
 * "DEPOSIT", "LOAN", "INVESTMENT" or "CROSS_USER_ACCOUNT".
 */
public class Account {

    /**
     * Ownership types; the owner type's name is what {@link #getOwnershipType()} returns.
     */
    public enum AccountOwnershipEnum {
        JOINT
    }

    /**
     * Account types that the screens tell apart.
     */
    public enum AccountTypeEnum {
        CREDIT_CARD_LOAN
    }

    private String acctIdentifier;
    private String nickName;
    private String description;
    private String displayAccNumber;
    private String category;
    private AccountTypeEnum accountTypeEnum;
    private String ownershipType;
    private String primaryHolderName;
    private String displayPrimaryMemberNumber;
    private String currentBalance;
    private String availableBalance;
    private String nextPayment;
    private String lastStateMentBal;
    private String dueDate;
    private String rdcAccountValue;
    private boolean transferFrom;
    private boolean transferTo;

    public String getAcctIdentifier() {
        return acctIdentifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayAccNumber() {
        return displayAccNumber;
    }

    public String getCategory() {
        return category;
    }

    public AccountTypeEnum getAccountTypeEnum() {
        return accountTypeEnum;
    }

    public String getOwnershipType() {
        return ownershipType;
    }

    public String getPrimaryHolderName() {
        return primaryHolderName;
    }

    public String getDisplayPrimaryMemberNumber() {
        return displayPrimaryMemberNumber;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getNextPayment() {
        return nextPayment;
    }

    /**
     * The last statement balance.
     */
    public String getLastStateMentBal() {
        return lastStateMentBal;
    }

    public String getDueDate() {
        return dueDate;
    }

    /**
     * The value that identifies this account to the remote deposit service.
     */
    public String getRDCAccountValue() {
        return rdcAccountValue;
    }

    /**
     * True when money can be moved out of this account.
     */
    public boolean isTransferFrom() {
        return transferFrom;
    }

    /**
     * True when money can be moved into this account.
     */
    public boolean isTransferTo() {
        return transferTo;
    }
}
