// Stand-in for the QQ SDK that this app calls, which no registry serves: a plain sign-in and share
// service that works offline from its input.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    /**
     * Drops expiresIn, which the SDK keeps.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAppId() {
        return appId;
    }
}
