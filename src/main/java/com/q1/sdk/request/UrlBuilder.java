/*
 * Maps a numeric action to a full endpoint URL in two steps. It first picks a base URL from the
 * action's group and two SdkManager flags, then appends a path for that action. Log actions 9, 10,
 * 11, 14 and 26 share one host, login actions 2, 8 and 27 use another, 25 uses the payment host,
 * and every other number uses the default host. The URL is built by plain concatenation, so each
 * non-empty base ends in "/" and no path starts with one.
 */
package com.q1.sdk.request;

import com.q1.sdk.core.SdkManager;

class UrlBuilder {
    static String buildUrl(int action) {
        StringBuilder url = new StringBuilder();
        String baseUrl;
        // useTestServer is checked before useCmtEnvironment in every group, so when both flags are
        // true the first branch wins.
        boolean useTestServer = SdkManager.getInstance().isReviewRegion();
        boolean useCmtEnvironment = SdkManager.getInstance().isDebug();
        switch (action) {
            case 9:
            case 10:
            case 11:
            case 14:
            case 26:
                if(useTestServer){
                    baseUrl = "https://appdata-review.gamesdk.example/api/";
                }else {
                    // For example, action 10 with both flags false selects the non-debug appdata
                    // base and then appends "AppLog/AddAppLoginLog".
                    baseUrl = useCmtEnvironment ? "http://appdata.4g.gamesdk.example:800/api/" : "http://appdata.gameportal.example/api/";
                }
                break;
            case 2:
            case 8:
            case 27:
                if (useTestServer) {
                    baseUrl = "https://login-review.gamesdk.example/mapi.asmx/";
                } else {
                    baseUrl = useCmtEnvironment ? "" : "http://login1.gameportal.example/mapi.asmx/";
                }
                break;
            case 25:
                if (useTestServer) {
                    baseUrl = "http://p-m-review.gamesdk.example/payment/";
                } else {
                    baseUrl = useCmtEnvironment ? "http://p-m.4g.gameportal.example:800/payment/" : "http://p-m.gameportal.example/payment/";
                }
                break;
            // Actions not listed above, including 3–7, 12, 13 and 15–24, use this host group.
            default:
                if(useTestServer){
                    baseUrl = "https://passport-review.gamesdk.example/mapi.asmx/";
                }else {
                    baseUrl = useCmtEnvironment ? "http://passport.4g.gamesdk.example:800/mapi.asmx/" : "http://passport.gameportal.example/mapi.asmx/";
                }
                break;
        }

        url.append(baseUrl);
        String path;
        switch (action) {
            case 2:
                path = "MUserLogOnV2";
                break;
            case 3:
                path = "MRegisterVerifyCodeV2";
                break;
            case 4:
                path = "MRegisterByPWDCheck";
                break;
            case 5:
                path = "MSetPasswordAIVerifyCode";
                break;
            case 6:
                path = "MForgotPasswordV2";
                break;
            case 7:
                path = "MUserRegisterV2";
                break;
            case 8:
                path = "MCheckUserV2";
                break;
            case 9:
                path = "AppLog/AddAppStartLog";
                break;
            case 10:
                path = "AppLog/AddAppLoginLog";
                break;
            case 11:
                path = "AppLog/AddAppUserLevelLog";
                break;
            case 12:
                path = "";
                break;
            case 13:
                path = "MRealNameAuthent";
                break;
            case 14:
                path = "AddAppPayLog";
                break;
            case 15:
                path = "MGetConfigData";
                break;
            case 16:
                path = "MCheckUserNameExists";
                break;
            case 17:
                path = "MSetPasswordAICheck";
                break;
            case 18:
                path = "MSetPasswordAI";
                break;
            case 19:
                path = "MBindPhoneVerifyCode";
                break;
            case 20:
                path = "MBindPhone";
                break;
            case 21:
                path = "MBindEmailVerifyCode";
                break;
            case 22:
                path = "MBindEmail";
                break;
            case 23:
                path = "MSetPassword";
                break;
            case 25:
                path = "MOrderAdd";
                break;
            case 26:
                path = "AppLog/AppSdkCodeSet";
                break;
            case 27:
                path = "MOpenUserLogOn";
                break;
            // An action with no case here, such as 24, leaves path null, and StringBuilder.append
            // adds the text "null", so action 24 gives the default base followed by "null".
            default:
                path = null;
                break;
        }
        url.append(path);

        return url.toString();
    }
}
