package com.banking.core.models.response;

/**
 * The user's scheduled transfers.
 */
public class SubscriptionsModel {
}
