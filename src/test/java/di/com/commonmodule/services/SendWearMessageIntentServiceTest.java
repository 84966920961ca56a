/*
 * Drives SendWearMessageIntentService through create, onHandleIntent and destroy with Robolectric.
 * It switches the static GoogleApiAvailability.availability to SERVICE_MISSING to make Play
 * services look missing.
 */
package di.com.commonmodule.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.IntentServiceController;

@RunWith(RobolectricTestRunner.class)
public class SendWearMessageIntentServiceTest {

    /**
     * availability is static, so it goes back to SUCCESS after every test; otherwise the
     * SERVICE_MISSING set below would carry into later tests.
     */
    @After
    public void reset() {
        GoogleApiAvailability.availability = ConnectionResult.SUCCESS;
    }

    /** Job 7: created, it connects to the wearable API; stopped, it disconnects; without Play services it cannot. */
    @Test
    public void connectsWhenCreatedAndDisconnectsWhenStopped() {
        IntentServiceController<SendWearMessageIntentService> controller =
                Robolectric.buildIntentService(SendWearMessageIntentService.class, new Intent("SEND")).create();
        // The client is kept before destroy so its state can still be checked once the service is
        // gone.
        GoogleApiClient client = controller.get().apiClient;
        assertTrue(client.isConnected());
        controller.get().onHandleIntent(new Intent("SEND"));
        controller.destroy();
        assertFalse(client.isConnected());

        GoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING;
        // A second service, built without an intent and created while Play services report
        // missing, ends create without a connected client.
        assertFalse(Robolectric.buildIntentService(SendWearMessageIntentService.class).create().get().apiClient.isConnected());
    }
}
