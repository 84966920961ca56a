/*
 * Base type for named bridges; BridgeHost dispatches each parsed request to one.
 */
package app.bridge.core;

import android.content.Context;

public abstract class Bridge {
    public abstract void handle(BridgeRequest request, ResponseSink responseSink, Context context) throws BridgeException;
}
