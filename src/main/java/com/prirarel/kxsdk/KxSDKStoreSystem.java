/*
 * Handles messages tagged "Store". The Pay event forwards the whole message object to pay(), and
 * other events are ignored.
 */
package com.prirarel.kxsdk;

import org.json.JSONObject;

public class KxSDKStoreSystem extends KxSDKSystemBase{
    @Override
    public void init(){}

    @Override
    public void unInit(){}

    @Override
    public String getTag() {
        return "Store";
    }

    @Override
    protected void onMessage(int eventID, JSONObject param)
    {
        // event 0: pay
        if (eventID == KxSDKDef.StoreEvent.Pay){
            // Receives the full message, including its tag and eventID fields.
            pay(param);
        }
    }

    /*
     * 支付
     */
    public void pay(JSONObject params){

    }
}
