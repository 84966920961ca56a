package com.banking.bankinglibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayRegistrationActivity;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankserver.BankServerRule;
import com.google.gson.JsonParser;
import com.squareup.otto.Bus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import mobile.shared.core.data.DataManager;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import shared.core.app.base.StartupManager;
import shared.core.app.events.ServiceErrorEvent;
import shared.core.app.events.ServiceResponseEvent;

@RunWith(RobolectricTestRunner.class)
public class BillPayStartupServiceTest {

    @Rule
    public final BankServerRule bank = new BankServerRule();

    @Before
    public void setUp() throws Exception {
        DataManager.getInstance().endSession();
        StartupManager.getInstance().pendingEvent = null;
        // Screens that earlier tests left started stay on the app's bus; none listens now.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        ((Map<?, ?>) handlers.get(AppUtils.getEventBus())).keySet()
                .removeAll(Arrays.asList(ServiceResponseEvent.class, ServiceErrorEvent.class));
    }

    /** Runs the startup service that the bill pay screen started, then delivers its result. */
    private static void runStartup() {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(BillPayStartupService.class, service).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int nextRequestType() throws InterruptedException {
        return JsonParser.parseString(bank.web.takeRequest().getBody().readUtf8()).getAsJsonObject().get("requestType").getAsInt();
    }

    /**
     * The requests run by priority; the 1000 event waits in pendingEvent while the screen is
     * stopped and completes the screen when it starts again.
     */
    @Test
    public void startupRunsByPriorityAndHoldsItsEventForTheScreen() throws Exception {
        UserSession.setValue("USER_ID", "jane");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BillPayActivity.class)
                .putExtra("bill_pay_registration_success", true);
        ActivityController<BillPayActivity> screen = Robolectric.buildActivity(BillPayActivity.class, open).setup();
        screen.pause().stop();
        runStartup();

        assertEquals(1084, nextRequestType());
        assertEquals(1080, nextRequestType());
        assertEquals(1081, nextRequestType());
        assertEquals(1082, nextRequestType());
        assertEquals(1000, ((ServiceResponseEvent) StartupManager.getInstance().pendingEvent).actionCode);
        assertFalse(screen.get().startupComplete);
        assertEquals("BP7001", DataManager.getInstance().billPayUserId);
        assertEquals(2, ((PayeeDataContainer) DataManager.getInstance().containers
                .get(PayeeDataContainer.class.getName())).payees.size());

        screen.start();
        assertTrue(screen.get().startupComplete);
        assertNull(StartupManager.getInstance().pendingEvent);
    }

    /** A user without bill pay registration gets the error event and is sent to registration. */
    @Test
    public void unregisteredUserIsSentToRegistration() {
        UserSession.setValue("USER_ID", "sam");
        ActivityController<BillPayActivity> controller = Robolectric.buildActivity(BillPayActivity.class).setup();
        BillPayActivity screen = controller.get();
        runStartup();
        controller.pause().stop();

        assertTrue(screen.startupFailed);
        assertEquals("BP_REGISTRATION_REQUIRED", DataManager.getInstance().getErrorContainer(1080).getErrorCode());
        assertEquals(BillPayRegistrationActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(StartupManager.getInstance().pendingEvent);
    }
}
