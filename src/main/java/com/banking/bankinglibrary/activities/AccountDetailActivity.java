package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The account detail screen: a plain controller screen. Its options menu is rebuilt when the
 * controller handler refreshes the messages.
 */
public class AccountDetailActivity extends IFSActivityController {
}
