package com.banking.core.models.response;

import java.util.List;

/**
 * The user's transfer recipients.
 */
public class RecipientsResponseModel {
    public List<RecipientModel> recipients;
}
