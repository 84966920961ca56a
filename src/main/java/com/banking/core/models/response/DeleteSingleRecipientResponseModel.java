package com.banking.core.models.response;

/**
 * The answer to deleting a transfer recipient.
 */
public class DeleteSingleRecipientResponseModel {
}
