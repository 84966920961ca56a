package com.priverio.core;

import android.content.Context;

import com.priverio.core.analytic.OnTrackEventListener;
import com.priverio.core.configuration.FunctionalConfiguration;
import com.priverio.rest.network.DefaultEnvironment;
import com.priverio.rest.network.SBEnvironment;
import com.priverio.tokenprovider.TokenProvider;

/**
 * For when our static {@link Initializer} simply would not suffice.
 */
@SuppressWarnings({"WeakerAccess", "UnusedReturnValue"})
public class InitializationBuilder {

    // Always holds the application context, never the caller's activity.
    public Context mContext;
    public SBEnvironment mEnvironment;
    public OnTrackEventListener mListener;
    // Defaults to an empty configuration, so build() works without calling configuration().
    public FunctionalConfiguration mConfiguration = new FunctionalConfiguration();
    public TokenProvider mTokenProvider;
    public ActivityLifecycleListener mLifeCycleActivity;
    // Starts as false, so pinning is off unless certificatePinning(true) is called.
    public boolean mEnableCertificatePinning;

    /**
     * Create a new builder object
     * @param context application context
     * @param environment One of an {@link SBEnvironment}
     */
    public InitializationBuilder(Context context, SBEnvironment environment){
        // Throws NullPointerException if context is null.
        mContext = context.getApplicationContext();
        mEnvironment = environment;
    }

    /**
     * Convenience constructor
     * @param context application context
     * @param environment development environment
     */
    public InitializationBuilder(Context context, DefaultEnvironment environment){
        // The cast picks the SBEnvironment constructor. Without it, this call would resolve to
        // this same constructor, which Java rejects as recursive.
        this(context, (SBEnvironment)environment);
    }

    /**
     *  add an auth token provider
     * @param authTokenProvider the {@link TokenProvider} instance
     * @return the builder
     */
    public InitializationBuilder authTokenProvider(TokenProvider authTokenProvider){
        mTokenProvider = authTokenProvider;
        return this;
    }

    /**
     *  add a tracking event listener
     * @param listener the {@link OnTrackEventListener} instance
     * @return the builder
     */
    public InitializationBuilder onTrackEventListener(OnTrackEventListener listener){
        mListener = listener;
        return this;
    }

    /**
     * @param enable whether or not to enable SSL pinning
     * @return the builder
     */
    public InitializationBuilder certificatePinning(boolean enable){
        mEnableCertificatePinning = enable;
        return this;
    }

    /**
     * Provide a configuration object to distinguish features
     * @param configuration the configuration holder
     * @return the builder
     */
    public InitializationBuilder configuration(FunctionalConfiguration configuration) {
        // Replaces the default outright; passing null leaves no configuration.
        mConfiguration = configuration;
        return this;
    }

    /**
     * Provide a component that can handle some lifecyle events.
     * @return the builder
     */
    public InitializationBuilder activityLifecycle(ActivityLifecycleListener activityLifeCycle) {
        mLifeCycleActivity = activityLifeCycle;
        return this;
    }

    /**
     * @return a valid initializer ready for use
     */
    public Initializer build(){
        // Does not validate; use isValid on the result to check it.
        return new DefaultInitializer(this);
    }

    /**
     * @return true if appears complete
     */
    public static boolean isValid(Initializer initializer){
        // Only context and environment are required; the token provider, listener and lifecycle
        // component may be null.
        return initializer.getContext() != null
                && initializer.getEnvironment() != null;
    }
}
