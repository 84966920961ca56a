/*
 * ResultReceiver that turns the permission activity's result codes into work for a pending
 * request. Code 100 starts the stored contact search on a new thread, 101 and 102 start an error
 * task with the matching error code, and any other code, 103 included, is ignored. Results are
 * delivered on the thread of the handler passed to the constructor.
 */
package com.zenrador.digitalpayments.sdk.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import app.bridge.contacts.ContactSearchTask;
import app.bridge.contacts.ContactsBridge;
import app.bridge.core.ErrorCode;
import app.bridge.core.ErrorTask;
import app.bridge.core.PendingRequest;

import java.util.Objects;

public final class RestrictedExecutor extends ResultReceiver {
   public final PendingRequest pendingRequest;

   public RestrictedExecutor(Handler handler, PendingRequest pendingRequest) {
      super(handler);
      this.pendingRequest = pendingRequest;
   }

   @Override
   public void onReceiveResult(int resultCode, Bundle resultData) {
      switch(resultCode) {
      case 100: {
         // permission granted: run the pending contact search
         ContactsBridge.PendingSearch search = (ContactsBridge.PendingSearch) this.pendingRequest;
         // Throws before any thread is started if the search has no bridge.
         Objects.requireNonNull(search.contactsBridge);
         new Thread(new ContactSearchTask(search.contactsBridge, search.request, search.context, search.bridge, search.sink)).start();
         break;
      }
      case 101:
         new Thread(new ErrorTask(ErrorCode.PERMISSION_DENIED, this.pendingRequest.bridge, this.pendingRequest.request, this.pendingRequest.sink)).start();
         break;
      case 102:
         new Thread(new ErrorTask(ErrorCode.PERMISSION_PERMANENTLY_DENIED, this.pendingRequest.bridge, this.pendingRequest.request, this.pendingRequest.sink)).start();
         break;
      default:
         break;
      }

   }
}
