// Stand-in for the bank's sign-in service: grants a session for any non-empty user id and password, with the user's settings that a run or test sets.
package com.banking.signin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

public final class SignInService {

    /**
     * Per-user settings under the user id, set by a run or test: "customerId", "tinAccounts" (the
     * user's TINs, each with its locationName and accounts) and "devices" (the ids of the devices
     * registered as the user's). Unset, a user has a customer id assigned at the first sign-in, no
     * TINs and no registered device.
     */
    public static final JsonObject users = new JsonObject();

    private static int assigned = 1000;

    private SignInService() {
    }

    /**
     * Signs in with the given credentials from the device of that id.
     *
     * @return the session: its token ("session"), the user's "customerId" and "tinAccounts", and
     * whether the device is registered as the user's ("deviceRegistered"); null when the user id
     * or the password is empty
     */
    public static JsonObject signIn(String userId, String password, String deviceId) {
        if (userId == null || userId.trim().isEmpty() || password == null || password.isEmpty()) {
            return null;
        }
        if (!users.has(userId)) {
            users.add(userId, new JsonObject());
        }
        JsonObject user = users.getAsJsonObject(userId);
        if (!user.has("customerId")) {
            user.addProperty("customerId", "C" + ++assigned);
        }
        JsonArray devices = user.has("devices") ? user.getAsJsonArray("devices") : new JsonArray();
        JsonObject session = new JsonObject();
        session.addProperty("session", UUID.randomUUID().toString());
        session.add("customerId", user.get("customerId"));
        session.add("tinAccounts", user.has("tinAccounts") ? user.get("tinAccounts").deepCopy() : new JsonArray());
        session.addProperty("deviceRegistered", deviceId != null && devices.contains(new JsonPrimitive(deviceId)));
        return session;
    }
}
