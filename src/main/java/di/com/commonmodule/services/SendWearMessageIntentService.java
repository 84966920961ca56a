/*
 * IntentService that builds a GoogleApiClient for the Wearable API and starts an asynchronous
 * connection when the service is created, then disconnects and unregisters itself as connection
 * callback when the service is destroyed.
 */
package di.com.commonmodule.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

public class SendWearMessageIntentService extends IntentService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public GoogleApiClient apiClient;

    public SendWearMessageIntentService(){
        // The name given to IntentService labels its worker thread.
        super(SendWearMessageIntentService.class.getSimpleName());
    }

    public void onCreate() {
        super.onCreate();
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(this).build();
        // connect() returns at once; the outcome arrives later through the callbacks registered on
        // this object.
        apiClient.connect();
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onDestroy() {
        // disconnect the GoogleApiClient object
        if( apiClient != null) {
            if(apiClient.isConnected()) {
                apiClient.disconnect();
            }
            // Unregistering removes this service as a listener so no connection callbacks reach it
            // after it is destroyed.
            apiClient.unregisterConnectionCallbacks(this);
        }
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
