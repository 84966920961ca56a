package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * The mobile cash QR setup screen, which the mobile cash screen and the QR code reader return to.
 */
public class MCWQRSetupActivity extends IFSActivityController {
}
