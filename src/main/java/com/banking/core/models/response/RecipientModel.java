/*
 * Plain data. RecipientsResponseModel lists these, and a delete answer reuses its fields.
 */
package com.banking.core.models.response;

/**
 * A transfer recipient.
 */
public class RecipientModel {
    public String recipientId;
    public String nickName;
    public String accountNumber;
}
