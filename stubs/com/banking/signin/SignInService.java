// Stand-in for the bank's sign-in service: grants a session for any non-empty user id and password.
package com.banking.signin;

import java.util.UUID;

public final class SignInService {

    private SignInService() {
    }

    /**
     * Signs in with the given credentials.
     *
     * @return a new session token, or null when the user id or the password is empty
     */
    public static String signIn(String userId, String password) {
        if (userId == null || userId.trim().isEmpty() || password == null || password.isEmpty()) {
            return null;
        }
        return UUID.randomUUID().toString();
    }
}
