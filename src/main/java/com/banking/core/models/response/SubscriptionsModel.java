package com.banking.core.models.response;

import com.banking.core.models.request.ScheduleTransferRequestBody;

import java.util.List;

/**
 * The user's scheduled transfers.
 */
public class SubscriptionsModel {
    /** Each scheduled transfer as its schedule request body, with its subscriptionId. */
    public List<ScheduleTransferRequestBody> subscriptions;
}
