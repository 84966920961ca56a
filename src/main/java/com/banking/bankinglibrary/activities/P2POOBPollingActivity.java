package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Screen that waits for the out-of-band verification started by ApprovalOOBActivity. It is
 * started with the contact's number, protocol, contact id and country code, the transaction id,
 * the state handle and the title as extras, and its result goes to ApprovalOOBActivity's caller.
 */
public class P2POOBPollingActivity extends IFSActivityController {
}
