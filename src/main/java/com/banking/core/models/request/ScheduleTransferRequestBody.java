package com.banking.core.models.request;

/**
 * The body of a request to create or change a scheduled transfer.
 */
public class ScheduleTransferRequestBody {
}
