/*
 * Handles messages tagged "User" and switches on the event ID to login, logout, account binding or
 * an info request. The first three receive the full message object.
 */
package com.prirarel.kxsdk;

import org.json.JSONObject;

public class KxSDKUserSystem extends KxSDKSystemBase{
    @Override
    public String getTag() {
        return "User";
    }

    @Override
    protected void onMessage(int eventID, JSONObject param)
    {
        // Event IDs that match none of the KxSDKDef.UserEvent constants fall through and are
        // ignored.
        switch (eventID){
            case KxSDKDef.UserEvent.LOGIN:{
                login(param);
                break;
            }

            case KxSDKDef.UserEvent.LOGOUT:{
                logout(param);
                break;
            }

            case KxSDKDef.UserEvent.ACCOUNT:{
                bindAccount(param);
                break;
            }

            case KxSDKDef.UserEvent.INFO:{
                // Unlike the other cases, the message object is not passed on.
                tryGetInfo();
                break;
            }
        }
    }

    public void login(JSONObject params){}

    public void logout(JSONObject params){}

    public void bindAccount(JSONObject params){}

    public void tryGetInfo(){}
}
