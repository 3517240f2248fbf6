/*
 * Template for a platform login: login, openUserCenter and logout wrap the subclass hooks doLogin,
 * doOpenUserCenter and doLogout in try/catch. login stores the listener first. The subclass later
 * calls onLoginReuslt, which sends event 770 with a filled LoginResult, or 771 with null. An
 * exception from doLogin is also reported as 771. The other two hooks signal failure only by
 * returning false.
 */
package com.android.gamelib.thirdpart.login;

import android.content.Context;

import java.util.Map;

public abstract class PlatformLogin {
	private LoginListener m_LoginListener;

	// ----------------------------------
	// public methods
	// ----------------------------------
	public void login(Context context, Map<String, String> customParm, LoginListener loginListener){
        // Stored before doLogin runs so the catch below and a later onLoginReuslt can reach it; a
        // second login replaces the first listener.
        m_LoginListener = loginListener;
        try {
            doLogin(context, customParm);
        } catch (Exception ex){
            ex.printStackTrace();
            m_LoginListener.onLoginEvent(771, null);
        }
    }

    public boolean openUserCenter(Context context, Map<String, String> customParm){
        boolean isOpen = false;
        try {
            isOpen =  doOpenUserCenter(context,customParm);
        } catch (Exception ex){
            ex.printStackTrace();
            isOpen = false;
        }
        return isOpen;
    }


    /**
     * Returns false when doLogout throws, after printing the stack trace.
     */
    public boolean logout(Context context, Map<String, String> customParm){
        boolean isLogout = false;
        try {
            isLogout = doLogout(context, customParm);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isLogout;
    }

    // ----------------------------------
    // protected methods
    // ----------------------------------
    protected void onLoginReuslt(
            boolean isSuccess,
            String thirdUserId,
            String thirdUserToken,
            String thirdUserSecurityKey,
            Map<String, String> customRet) {
        // Reads the listener stored by login, so login must have been called before a subclass
        // reports a result.
        if(isSuccess) {
            LoginResult loginResult = new LoginResult();
            loginResult.setCustomRet(customRet);
            loginResult.setThirdUserId(thirdUserId);
            loginResult.setThirdUserToken(thirdUserToken);
            loginResult.setThirdUserSecurityKey(thirdUserSecurityKey);
            m_LoginListener.onLoginEvent(
                    770,
                    loginResult);
        } else {
            m_LoginListener.onLoginEvent(
                    771,
                    null);
        }
    }

    // ----------------------------------
	// methods that have to be implemented
	// ----------------------------------
    public abstract int getPlatformCode();
	protected abstract void doLogin(Context context, Map<String, String> customParm) throws Exception;
	protected abstract boolean doOpenUserCenter(Context context, Map<String, String> customParm) throws Exception;
	protected abstract boolean doLogout(Context context, Map<String, String> customParm) throws Exception;
}
