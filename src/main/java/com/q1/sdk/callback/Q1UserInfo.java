/*
 * Carries a login's session, user id and pid to the game; create fills these three, and openInfo
 * is only set afterwards through its setter.
 */
package com.q1.sdk.callback;

import com.q1.sdk.core.AppConfig;
import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.SdkUtils;

/**
 * What a successful login hands to the game.
 */
public class Q1UserInfo {
    private String session;
    private int userId;
    private int pid;
    private String openInfo;

    public static Q1UserInfo create(String session, int userId, int pid) {
        Q1UserInfo info = new Q1UserInfo();
        info.session = session;
        info.userId = userId;
        info.pid = pid;
        return info;
    }

    /**
     * Built from the stored session and user id.
     */
    public static Q1UserInfo createFromExisting() {
        // The stored user id is a string; parseIntSafe turns "" (nothing stored) or non-numeric
        // text into 0, so building this never throws on a bad id.
        return create(LoginStore.getInstance().getSession(), SdkUtils.parseIntSafe(LoginStore.getInstance().getUserId()), AppConfig.getPid());
    }

    public String getSession() {
        return session;
    }

    public int getUserId() {
        return userId;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }
}
