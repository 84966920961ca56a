package com.banking.bankinglibrary.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;

import com.banking.bankinglibrary.model.datacontainer.BillPayUserIdDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;

import java.util.ArrayList;
import java.util.Comparator;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import shared.core.app.events.ServiceErrorEvent;
import shared.core.app.events.ServiceResponseEvent;

/**
 * Runs the bill pay startup requests (a Parcelable list under "key_requests") on a background
 * thread, in priority order, and stops at the first failure. The installed startup observer gets
 * a ServiceResponseEvent (1000) when all succeeded, else the ServiceErrorEvent of the failure.
 */
public class BillPayStartupService extends IntentService {

    public BillPayStartupService() {
        super("BillPayStartupService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ArrayList<BaseInfoObj> requests = intent.getParcelableArrayListExtra("key_requests");
        requests.sort(Comparator.comparingInt(BaseInfoObj::getPriority));
        ServiceManager serviceManager = ThemeManager.getComponent(ServiceManager.class);
        DataManager dataManager = DataManager.getInstance();
        Object event = new ServiceResponseEvent(1000);
        for (BaseInfoObj request : requests) {
            Message outcome = serviceManager.execute(request);
            if (outcome.arg1 != ServiceManager.SUCCESS) {
                event = new ServiceErrorEvent(outcome, request.getRequestType());
                break;
            }
            Object container = dataManager.containers.get(request.getContainerClass().getName());
            if (container instanceof BillPayUserIdDataContainer) {
                dataManager.billPayUserId = ((BillPayUserIdDataContainer) container).billPayUserId;
            }
        }
        dataManager.startupObserver.onFinished(event);
    }
}
