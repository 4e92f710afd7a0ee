/*
 * Handles messages tagged "Share". Event 0 reads the "text" field and passes it to ShareText. Init
 * and unInit do nothing.
 */
package com.prirarel.kxsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class KxSDKShareSystem extends KxSDKSystemBase{
    @Override
    public void init(){}

    @Override
    public void	unInit(){}

    @Override
    public String getTag() {
        return "Share";
    }

    /**
     * Other event IDs are ignored. If "text" is missing, a JSONException is printed and ShareText
     * is not called.
     */
    @Override
    protected void onMessage(int eventID, JSONObject param)
    {
        // event 0: share text
        if (eventID == 0){
            try {
                String strText = param.getString("text");
                ShareText(strText);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    public void ShareText(String strText){

    }

    public void ShareImage(String strURL, String strTextTitle, String strTextContent){

    }

    public void ShareWeb(String strURL, String strTitle, String strContent, String strHead){

    }
}
