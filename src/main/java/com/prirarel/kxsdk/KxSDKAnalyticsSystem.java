/*
 * Reads each analytics payload's fields by event id and passes them as arguments to the matching
 * hook. Several JSON keys differ from the hook parameter names: "user" fills accountId, "money"
 * fills amount, "action" fills eventId and "msg" fills eventData. The profile set and set-once
 * hooks receive the payload object unchanged.
 */
package com.prirarel.kxsdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes analytics messages by event into typed hooks. The hooks do nothing here, so subclasses
 * override the ones they report.
 */
public class KxSDKAnalyticsSystem extends KxSDKSystemBase {
    @Override
    public String getTag() {
        return "Analytics";
    }

    /**
     * Fed by RoleLogin. accountId is the payload's "user" string and userId is its separate
     * "userId" int.
     */
    protected void onRoleLogin(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, String accountId, int userId) {
    }

    /**
     * Fed by RoleCreate, with the RoleLogin fields plus an int read from "totalRevenue".
     */
    protected void onRoleCreate(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, String accountId, int userId, int totalRevenue) {
    }

    /**
     * Fed by Pay. amount is read as an int from "money", and the order strings are passed as they
     * arrive.
     */
    protected void onReportPayment(int serverId, String accountId, int amount, String orderItem, String orderNo, String orderSign, String currencyType) {
    }

    protected void onLevelUp(int serverId, int roleId, String roleName, int roleLevel, String accountId) {
    }

    /**
     * Fed by TotalRevenue. The value is read with getInt and then widened, so it stays within the
     * int range even though the parameter is a long.
     */
    protected void onUpdateTotalRevenue(long amount) {
    }

    protected void onVipLevelUp(int vipLevel) {
    }

    /**
     * eventId is the payload's "action" string and eventData is its "msg" value, which must be a
     * JSON object or the message is dropped.
     */
    protected void onStartEvent(String eventId, JSONObject eventData) {
    }

    /**
     * Fed by UserEvent, with the role fields plus the same "action" and "msg" pair that
     * onStartEvent receives.
     */
    protected void onUserEvent(int serverId, int roleId, String roleName, int roleLevel, String accountId, String eventId, JSONObject eventData) {
    }

    /**
     * key comes from "name", and value must be a JSON object stored under "value".
     */
    protected void onProfileAppend(String key, JSONObject value) {
    }

    /**
     * Receives the whole payload object as it arrived, with nothing extracted.
     */
    protected void onProfileSetOnce(JSONObject value) {
    }

    protected void onProfileSet(JSONObject value) {
    }

    /**
     * Ids come from KxSDKDef.AnalyticsEvent, and unknown ids are ignored. A missing or mistyped
     * field aborts the message with only a stack trace, and no hook is called.
     */
    @Override
    protected void onMessage(int eventID, JSONObject data) {
        try {
            // Each branch reads all of its fields before calling the hook, so a hook runs either
            // with every argument or not at all.
            if (eventID == KxSDKDef.AnalyticsEvent.RoleLogin) {
                int serverId = data.getInt("serverId");
                int roleId = data.getInt("roleId");
                String roleName = data.getString("roleName");
                int roleLevel = data.getInt("roleLevel");
                int vipLevel = data.getInt("vipLevel");
                String accountId = data.getString("user");
                int userId = data.getInt("userId");
                onRoleLogin(serverId, roleId, roleName, roleLevel, vipLevel, accountId, userId);
            } else if (eventID == KxSDKDef.AnalyticsEvent.RoleCreate) {
                int serverId = data.getInt("serverId");
                int roleId = data.getInt("roleId");
                String roleName = data.getString("roleName");
                int roleLevel = data.getInt("roleLevel");
                int vipLevel = data.getInt("vipLevel");
                String accountId = data.getString("user");
                int userId = data.getInt("userId");
                int totalRevenue = data.getInt("totalRevenue");
                onRoleCreate(serverId, roleId, roleName, roleLevel, vipLevel, accountId, userId, totalRevenue);
            } else if (eventID == KxSDKDef.AnalyticsEvent.Pay) {
                int serverId = data.getInt("serverId");
                int amount = data.getInt("money");
                String orderItem = data.getString("orderItem");
                String orderNo = data.getString("orderNo");
                String orderSign = data.getString("orderSign");
                String accountId = data.getString("user");
                String currencyType = data.getString("currencyType");
                onReportPayment(serverId, accountId, amount, orderItem, orderNo, orderSign, currencyType);
            } else if (eventID == KxSDKDef.AnalyticsEvent.LevelUp) {
                int serverId = data.getInt("serverId");
                int roleId = data.getInt("roleId");
                String roleName = data.getString("roleName");
                int roleLevel = data.getInt("roleLevel");
                String accountId = data.getString("user");
                onLevelUp(serverId, roleId, roleName, roleLevel, accountId);
            } else if (eventID == KxSDKDef.AnalyticsEvent.VIPLevelUp) {
                int vipLevel = data.getInt("vipLevel");
                onVipLevelUp(vipLevel);
            } else if (eventID == KxSDKDef.AnalyticsEvent.StartEvent) {
                String eventId = data.getString("action");
                JSONObject eventData = data.getJSONObject("msg");
                onStartEvent(eventId, eventData);
            } else if (eventID == KxSDKDef.AnalyticsEvent.UserEvent) {
                int serverId = data.getInt("serverId");
                int roleId = data.getInt("roleId");
                String roleName = data.getString("roleName");
                int roleLevel = data.getInt("roleLevel");
                String accountId = data.getString("user");
                String eventId = data.getString("action");
                JSONObject eventData = data.getJSONObject("msg");
                onUserEvent(serverId, roleId, roleName, roleLevel, accountId, eventId, eventData);
            } else if (eventID == KxSDKDef.AnalyticsEvent.TotalRevenue) {
                int totalRevenue = data.getInt("totalRevenue");
                onUpdateTotalRevenue(totalRevenue);
            } else if (eventID == KxSDKDef.AnalyticsEvent.ProfileAppend) {
                String key = data.getString("name");
                JSONObject value = data.getJSONObject("value");
                onProfileAppend(key, value);
            } else if (eventID == KxSDKDef.AnalyticsEvent.ProfileSetOnce) {
                onProfileSetOnce(data);
            } else if (eventID == KxSDKDef.AnalyticsEvent.ProfileSet) {
                onProfileSet(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
