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
        // Event ids: 0 login, 1 logout, 3 bind, 4 info. Any other id, including 2, is ignored.
        switch (eventID){
            case 0:{
                login(param);
                break;
            }

            case 1:{
                logout(param);
                break;
            }

            case 3:{
                bindAccount(param);
                break;
            }

            case 4:{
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
