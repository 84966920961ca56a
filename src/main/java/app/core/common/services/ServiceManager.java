package app.core.common.services;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.theme.ThemeManager;
import mobile.shared.core.data.DataManager;
import mobile.shared.core.fragments.Refreshable;
import mobile.shared.core.utils.AppUtils;
import mobile.shared.core.utils.UserSession;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shared.core.app.activities.DialogActionListener;
import shared.core.app.errors.dialog.ErrorDialogFactory;
import shared.core.app.errors.dialog.ErrorDialogFragment;

/**
 * Sends request beans to the bank server. Screens get it with ThemeManager.getComponent.
 * A request goes as JSON (POST) to the "service" path of the base URL, as the signed-in user. A
 * successful answer is parsed into the request's data container and stored in DataManager; a
 * failed one carries an "error" object, stored as an ErrorDataContainer under the request's action
 * code. The outcome is a Message: what and arg2 are the action code, arg1 is SUCCESS or ERROR.
 */
public class ServiceManager {

    public static final int SUCCESS = 2007;
    public static final int ERROR = 2008;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the request on a background thread; its outcome reaches the callback on the main thread. */
    public void send(final BaseInfoObj request, final Handler.Callback callback) {
        executor.execute(() -> deliver(execute(request), callback));
    }

    /**
     * Sends the request for a screen: the loading dialog (or null) closes with the outcome, then
     * success refreshes the screen from DataManager and an error shows its error dialog.
     */
    public void send(BaseInfoObj request, final Refreshable screen, final Dialog loading) {
        send(request, message -> {
            if (loading != null) {
                loading.dismiss();
            }
            FragmentActivity activity = screen.getActivity();
            if (activity == null) {
                return true;
            }
            if (message.arg1 == SUCCESS) {
                screen.refresh();
            } else {
                ErrorDialogFragment.newInstance(ThemeManager.getComponent(ErrorDialogFactory.class).createErrorDetails(
                        message.what, DataManager.getInstance().getErrorContainer(message.arg2)),
                        new DialogActionListener(activity))
                        .show(activity.getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
            }
            return true;
        });
    }

    /**
     * POSTs body to path (or a full URL) on a background thread with the given header names and
     * values; the outcome (the answer's text in obj) reaches the callback on the main thread.
     */
    public void post(final String path, final String body, final Handler.Callback callback, final String... headers) {
        executor.execute(() -> deliver(call(path, body, headers), callback));
    }

    /** Runs the request on the calling thread, stores its container or error and returns the outcome. */
    public Message execute(BaseInfoObj request) {
        int key = request.getRequestType();
        Message outcome = call("service", gson.toJson(request));
        ErrorDataContainer error = null;
        try {
            JsonObject answer = JsonParser.parseString((String) outcome.obj).getAsJsonObject();
            if (outcome.arg1 == SUCCESS) {
                Class<?> containerClass = request.getContainerClass();
                DataManager.getInstance().containers.put(containerClass.getName(), gson.fromJson(answer, containerClass));
            } else {
                error = gson.fromJson(answer.get("error"), ErrorDataContainer.class);
            }
        } catch (RuntimeException e) {
            AppUtils.logError("ServiceManager", "unreadable answer to " + key, e);
            outcome.arg1 = ERROR;
        }
        DataManager.getInstance().setErrorContainer(key, error);
        return Message.obtain(null, key, outcome.arg1, key, outcome.obj);
    }

    private Message call(String path, String body, String... headers) {
        String user = UserSession.getUserId();
        Request.Builder builder = new Request.Builder().url(AppUtils.buildUrl(path))
                .header("institutionUserId", user != null ? user : "")
                .post(RequestBody.create(body, JSON));
        for (int i = 0; i + 1 < headers.length; i += 2) {
            if (headers[i + 1] != null) {
                builder.header(headers[i], headers[i + 1]);
            }
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            return Message.obtain(null, 0, response.isSuccessful() ? SUCCESS : ERROR, 0, response.body().string());
        } catch (IOException e) {
            AppUtils.logError("ServiceManager", "no answer from " + path, e);
            return Message.obtain(null, 0, ERROR, 0, null);
        }
    }

    private void deliver(final Message outcome, final Handler.Callback callback) {
        mainHandler.post(() -> callback.handleMessage(outcome));
    }
}
