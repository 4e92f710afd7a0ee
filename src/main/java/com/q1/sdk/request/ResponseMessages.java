/*
 * Turns a server result code for a given request action into an Android string resource ID, so the
 * matching message can be shown. resultCodeFor first builds a resource key name from the action
 * and result codes, then resolves it through ResourceLookup, falling back to the generic
 * request-error string when lookup fails. One lazily created instance is shared, and isSuccess
 * treats result code 1 as success for every action.
 */
package com.q1.sdk.request;

import android.text.TextUtils;

import com.q1.sdk.core.ResourceLookup;

/**
 * 接口请求响应消息
 */
public final class ResponseMessages {

  private ResponseMessages() {}

  /**
   * 获取响应结果码的数值ID
   */
  private int parseCode(String msgKey) {

    int id;
    try {
      // Any exception from the lookup, such as a key with no matching resource, yields the ID of
      // Q1_Resp_Request_Code_Error instead.
      id = ResourceLookup.getStringId(msgKey);
    } catch (Exception e) {
      e.printStackTrace();
      id = ResourceLookup.getStringId("Q1_Resp_Request_Code_Error");
    }
    return id;
  }

  /**
   * volatile makes the instance written inside the lock visible to threads that read it on
   * getInstance's unlocked first check.
   */
  private static volatile ResponseMessages _instances;

  public static ResponseMessages getInstance() {

    if (_instances == null) {
      synchronized (ResponseMessages.class) {
        if (_instances == null) {
          _instances = new ResponseMessages();
        }
      }
    }
    return _instances;
  }

  /**
   * 根据ActionCode和resultCode组装出正确的响应结果码消息文本
   */
  private String messageKey(int actionCode, int resultCode) {
    int code = resultCode;
    String formattedStr = String.valueOf(code);
    String paramStr = "Q1_Resp_Common_%s";
    String messageKey = "";
    // Codes 0, 2 and 3 share one message for every action: (8, 2) gives "Q1_Resp_Common_2".
    if (resultCode == 0 || resultCode == 2 || resultCode == 3) {
      return String.format(paramStr, formattedStr);
    }
    if (resultCode < 0) {
      // Negative codes get an "N" prefix: -9 gives "Q1_Resp_Common_N9", while (2, -4) gives
      // "Q1_Resp_Login_N4".
      formattedStr = "N" + String.valueOf(Math.abs(code));
      if (resultCode == -9) {
        return String.format(paramStr, formattedStr);
      }
    }
    // Other codes, 1 included, use the action's own key family: (17, 1) gives
    // "Q1_Resp_ForgetCheckCode_1".
    switch (actionCode) {
      case 2:
        messageKey = "Q1_Resp_Login_%s";
        break;
      case 3:
        messageKey = "Q1_Resp_RegisterVerifyCode_%s";
        break;
        case 16:
        messageKey = "Q1_Resp_UserNameExists_%s";
        break;
      case 4:
        messageKey = "Q1_Resp_MRegisterByPWDCheck_%s";
        break;
      case 5:
        messageKey = "Q1_Resp_ForgetPasswordVerifyCode_%s";
        break;
      case 17:
        messageKey = "Q1_Resp_ForgetCheckCode_%s";
        break;
      case 18:
        messageKey = "Q1_Resp_ForgetSetPwd_%s";
        break;
      case 6:
        messageKey = "Q1_Resp_ForgetPassword_%s";
        break;
      case 7:
        messageKey = "Q1_Resp_UserRegister_%s";
        break;
      case 8:
        messageKey = "Q1_Resp_Bind_%s";
        break;
      case 19:
        messageKey = "Q1_Resp_MBindPhoneVerifyCode_%s";
        break;
      case 20:
        messageKey = "Q1_Resp_MBindPhone_%s";
        break;
      case 21:
        messageKey = "Q1_Resp_MBindEmailVerifyCode_%s";
        break;
      case 22:
        messageKey = "Q1_Resp_MBindEmail_%s";
        break;
      case 12:
        messageKey = "Q1_Resp_SetPassword_%s";
        break;
      case 13:
        messageKey = "Q1_Resp_IdAuth_%s";
        break;
      case 23:
        messageKey = "Q1_Resp_MSetPassword_%s";
        break;
      case 27:
        messageKey = "Q1_Resp_MOpenUserLogOn_%s";
        break;
    }
    if (TextUtils.isEmpty(messageKey)) {
      // This throw happens before parseCode's try block runs, so resultCodeFor propagates it for
      // any action code not listed above.
      throw new IllegalArgumentException(
          "Commands : " + actionCode + ", code : " + resultCode + " doesn't exists ");
    }
    return String.format(messageKey, formattedStr);
  }

  public int resultCodeFor(int actionCode, int resultCode) {
    return parseCode(messageKey(actionCode, resultCode));
  }

  public boolean isSuccess(int resultCode) {
    return resultCode == 1;
  }
}
