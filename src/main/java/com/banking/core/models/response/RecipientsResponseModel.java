package com.banking.core.models.response;

/**
 * The user's transfer recipients.
 */
public class RecipientsResponseModel {
}
