package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import app.core.common.services.ServiceManager;
import app.theme.ThemeManager;
import lib.mobile.core.listener.ConfirmationListener;
import mobile.shared.core.fragments.Refreshable;

/**
 * The notification center: the user's messages. Confirmations are shown by the hosting screen.
 */
public class MessagesFragment extends Refreshable {

    /**
     * Set by the hosting screen when this fragment is attached.
     */
    public WeakReference<ConfirmationListener> confirmationListener;

    /** The messages, each with its subject and body. */
    public ListView messageList;

    /** The instance on screen, or null. */
    private static MessagesFragment shown;

    /** A tapped message is shown in full as a confirmation. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageList = new ListView(inflater.getContext());
        messageList.setOnItemClickListener((parent, view, position, id) -> {
            ConfirmationListener listener = confirmationListener != null ? confirmationListener.get() : null;
            if (listener != null) {
                Map<?, ?> message = (Map<?, ?>) parent.getItemAtPosition(position);
                listener.showConfirmation((String) message.get("body"), getString(android.R.string.ok));
            }
        });
        return messageList;
    }

    @Override
    public void onResume() {
        super.onResume();
        shown = this;
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        shown = null;
    }

    /** Event 2 is the screen's refresh. */
    @Override
    public boolean onControllerEvent(int resourceId) {
        if (resourceId == 2) {
            refresh();
            return true;
        }
        return false;
    }

    /** Loads the messages the bank holds for the signed-in user. */
    @Override
    public void refresh() {
        ThemeManager.getComponent(ServiceManager.class).post("messages", "", answer -> {
            if (getContext() != null && answer.arg1 == ServiceManager.SUCCESS) {
                List<Map<String, String>> messages = new Gson().fromJson(
                        JsonParser.parseString((String) answer.obj).getAsJsonObject().get("messages"),
                        new TypeToken<List<Map<String, String>>>() { }.getType());
                messageList.setAdapter(new SimpleAdapter(getContext(), messages, android.R.layout.simple_list_item_2,
                        new String[]{"subject", "body"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
            return true;
        });
    }

    /**
     * Reloads the messages of the notification center.
     */
    public static void refreshMessages() {
        if (shown != null) {
            shown.refresh();
        }
    }
}
