/*
 * Callback that receives a login event code and, on success, its result.
 */
package com.android.gamelib.thirdpart.login;

public interface LoginListener {
    void onLoginEvent(
            int eventCode,
            LoginResult loginResult);
}
