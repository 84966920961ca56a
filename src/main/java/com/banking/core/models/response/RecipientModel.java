package com.banking.core.models.response;

/**
 * A transfer recipient.
 */
public class RecipientModel {
}
