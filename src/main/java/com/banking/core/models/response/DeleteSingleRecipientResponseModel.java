package com.banking.core.models.response;

/**
 * The answer to deleting a transfer recipient: the recipient that was deleted.
 */
public class DeleteSingleRecipientResponseModel extends RecipientModel {
}
