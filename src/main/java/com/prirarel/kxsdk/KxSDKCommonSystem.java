/*
 * Handles clipboard messages. COPY puts the payload's "text" on the system clipboard through
 * FileUtils, and PASTE replies by sending the current clipboard text back through sendMessage. Any
 * other event id is ignored.
 */
package com.prirarel.kxsdk;

import org.json.JSONException;
import org.json.JSONObject;

public class KxSDKCommonSystem extends KxSDKSystemBase {
    @Override
    public String getTag() {
        return "common";
    }

    @Override
    protected void onMessage(int eventID, JSONObject data) {
        if (eventID == KxSDKDef.CommonEvent.COPY) {
            onCopy(data);
        } else if (eventID == KxSDKDef.CommonEvent.PASTE) {
            onPaste(data);
        }
    }

    /**
     * 复制文本到系统剪切板
     */
    protected void onCopy(JSONObject data) {
        try {
            // A payload without "text" copies nothing and leaves the clipboard as it was.
            String text = data.getString("text");
            FileUtils.copyTextToSystem(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回系统剪切板的内容
     */
    protected void onPaste(JSONObject data) {
        try {
            JSONObject object = new JSONObject();
            object.put("text", FileUtils.getSystemCopyText());
            // The reply uses the same PASTE event id. Its text is "" when the clipboard is empty.
            sendMessage(KxSDKDef.CommonEvent.PASTE, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
