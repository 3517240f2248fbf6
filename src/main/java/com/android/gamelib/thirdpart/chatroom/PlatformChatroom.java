/*
 * Base for opening a chat room: openChatroom calls the subclass's doOpenChatroom and swallows any
 * exception it throws.
 */
package com.android.gamelib.thirdpart.chatroom;

import android.content.Context;

import java.util.Map;

public abstract class PlatformChatroom {
    // ----------------------------------
    // public methods
    // ----------------------------------
    public void openChatroom(
            Context context,
            Map<String, String> customParm) {
        try {
            // The caller gets no result and no error, so it cannot tell whether the chat room
            // opened.
            doOpenChatroom(
                    context,
                    customParm);
        } catch (Exception ex) {
            // nothing need to do
        }
    }

    // ----------------------------------
    // methods that have to be implement
    // ----------------------------------
    protected abstract void doOpenChatroom(
            Context context,
            Map<String, String> customParm) throws Exception ;
}
