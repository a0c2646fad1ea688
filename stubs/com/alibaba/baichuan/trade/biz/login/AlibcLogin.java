// Stand-in for Alibaba Baichuan's AlibcLogin (not served by a registry), a plain sign-in stand-in: there is no Taobao account service here, so signing in opens a local session with a fresh random access token.
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session = new Session();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** Opens a local session (or keeps the open one) and reports its user id and nick. */
    public void showLogin(AlibcLoginCallback callback) {
        Session current;
        synchronized (this) {
            if (session.topAccessToken == null) {
                Session opened = new Session();
                opened.openSid = UUID.randomUUID().toString();
                opened.nick = "user-" + opened.openSid.substring(0, 8);
                opened.topAccessToken = UUID.randomUUID().toString();
                session = opened;
            }
            current = session;
        }
        callback.onSuccess(0, current.openSid, current.nick);
    }

    public synchronized Session getSession() {
        return session;
    }

    /** Closes the session. */
    public void logout(AlibcLoginCallback callback) {
        synchronized (this) {
            session = new Session();
        }
        callback.onSuccess(0, null, null);
    }

    /** The signed-in user; every field is null while signed out. */
    public static class Session {
        String openSid;
        String nick;
        public String topAccessToken;
    }
}
