/*
 * Builds an initializer from an activity under Robolectric and checks that each builder setting
 * reaches the DefaultInitializer unchanged, and that isValid turns false once the environment is
 * null. It then checks what DefaultEnvironment.RECEIPTS_PROD reports for its host, HTTPS and
 * certificate pins.
 */
package com.priverio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.priverio.core.analytic.OnTrackEventListener;
import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.rest.network.DefaultEnvironment;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.rest.network.SSLPinning;
import com.priverio.tokenprovider.TokenProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitializationBuilderTest {

    /** The built initializer carries what the builder was given; it is valid with a context and an environment. */
    @Test
    public void buildsAnInitializerWithWhatItWasGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TokenProvider tokens = new TokenProvider() { };
        OnTrackEventListener listener = new OnTrackEventListener() { };
        ActivityLifecycleListener lifecycle = new ActivityLifecycleListener() { };
        FunctionalConfiguration configuration = new FunctionalConfiguration();
        Initializer initializer = new InitializationBuilder(activity, DefaultEnvironment.SANDBOX).authTokenProvider(tokens)
                .onTrackEventListener(listener).activityLifecycle(lifecycle).configuration(configuration)
                .certificatePinning(true).build();
        // The cast to DefaultInitializer reaches its builder field, and the assertions below read
        // that builder's fields directly.
        InitializationBuilder built = ((DefaultInitializer) initializer).builder;
        // The initializer holds the application context rather than the activity, so the check
        // compares against getApplicationContext().
        assertSame(activity.getApplicationContext(), initializer.getContext());
        assertSame(DefaultEnvironment.SANDBOX, initializer.getEnvironment());
        assertSame(tokens, built.mTokenProvider);
        assertSame(listener, built.mListener);
        assertSame(lifecycle, built.mLifeCycleActivity);
        assertSame(configuration, built.mConfiguration);
        assertTrue(built.mEnableCertificatePinning);
        assertTrue(InitializationBuilder.isValid(initializer));
        // The cast picks the SBEnvironment constructor for the null argument. build still returns
        // an initializer, but without an environment isValid rejects it.
        assertFalse(InitializationBuilder.isValid(new InitializationBuilder(activity, (SBEnvironment) null).build()));
    }

    /** Each environment names its host over HTTPS and hands out its own copy of the four pins. */
    @Test
    public void environmentsGiveTheirHostAndPins() {
        DefaultEnvironment receipts = DefaultEnvironment.RECEIPTS_PROD;
        assertEquals("receipts.priverio.com", receipts.getHostName());
        assertTrue(receipts.hasHttps());
        List<String> pins = receipts.getCertificatePins();
        // Clearing the list handed out must leave the environment untouched: the next call still
        // yields all four pins in this order.
        pins.clear();
        assertEquals(List.of(SSLPinning.GEOTRUST, SSLPinning.RAPIDSSL, SSLPinning.COMODO_1, SSLPinning.COMODO_2),
                receipts.getCertificatePins());
        // An SSLPinning built with true reports itself enabled.
        assertTrue(new SSLPinning(true).isEnabled());
    }
}
