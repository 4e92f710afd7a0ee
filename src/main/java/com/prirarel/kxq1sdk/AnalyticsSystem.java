/*
 * Passes game analytics hooks to two Q1 reporters. Q1PlatformSDK receives platform events such as
 * role creation, login, payment and custom events, and ReportDataHelper receives tracking and
 * profile data. Some hooks call both, some call only one. JSON payloads are logged and sent as
 * their string form. For event hooks the same JSON is also turned into a parameter string with
 * KxSDKUtil.Json2Params for the platform call, while track gets the raw JSON text.
 */
package com.prirarel.kxq1sdk;

import com.prirarel.kxsdk.KxSDKAnalyticsSystem;
import com.prirarel.kxsdk.KxSDKUtil;
import com.prirarel.kxsdk.Logcat;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ReportDataHelper;

import org.json.JSONObject;

public class AnalyticsSystem extends KxSDKAnalyticsSystem {
	@Override
	protected void onLevelUp(int serverId, int roleId, String roleName, int roleLevel, String accountId) {
		Q1PlatformSDK.levelUp(serverId, roleId, roleName, roleLevel, accountId);
		// ReportDataHelper gets only the new level, not the role or server.
		ReportDataHelper.levelUp(roleLevel);
	}

	@Override
	protected void onProfileAppend(String profile, JSONObject data) {
		Logcat.d("onProfileAppend");
		Logcat.d(profile);
		Logcat.d(data);
		// A null data throws NullPointerException at toString, as in the other JSON hooks.
		ReportDataHelper.profileAppend(profile, data.toString());
	}

	@Override
	protected void onProfileSet(JSONObject data) {
		Logcat.d("onProfileSet");
		Logcat.d(data);
		ReportDataHelper.profileSet(data.toString());
	}

	@Override
	protected void onProfileSetOnce(JSONObject data) {
		Logcat.d("onProfileSetOne");
		Logcat.d(data);
		ReportDataHelper.profileSetOnce(data.toString());
	}

	@Override
	protected void onReportPayment(int serverId, String accountId, int amount, String orderItem, String orderNo, String orderSign, String currencyType) {
		// Payments go only to the platform SDK, not to ReportDataHelper.
		Q1PlatformSDK.reportPayment(serverId, accountId, amount, orderItem, orderNo, orderSign, currencyType);
	}

	@Override
	protected void onRoleCreate(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, String accountId, int userId, int totalRevenue) {
		Q1PlatformSDK.roleCreate(serverId, roleId, roleName, roleLevel, accountId);
		// The server id is passed both as a number and as its decimal string; vipLevel, userId and
		// totalRevenue reach only this call.
		ReportDataHelper.createRole(serverId, String.valueOf(serverId), roleId, roleName, roleLevel, vipLevel, totalRevenue, userId, accountId);
	}

	@Override
	protected void onRoleLogin(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, String accountId, int userId) {
		Q1PlatformSDK.roleLogin(serverId, roleId, roleName, roleLevel, accountId);
		// This login report takes userId and vipLevel but not accountId, which only the platform
		// call receives.
		ReportDataHelper.login(userId, roleId, roleName, roleLevel, vipLevel, serverId);
	}

	@Override
	protected void onStartEvent(String eventName, JSONObject obj) {
		String exts = obj.toString();
		Logcat.d("onStartEvent");
		Logcat.d(exts);
		
		// The platform call takes this converted form, while track below gets the original JSON
		// text in exts.
		String tag_params = KxSDKUtil.Json2Params(exts);
		Logcat.d(tag_params);
		
		Q1PlatformSDK.startEvent(eventName, tag_params);
		ReportDataHelper.track(eventName, exts);
	}

	@Override
	protected void onUpdateTotalRevenue(long revenue) {
		Logcat.d("onUpdateTotalRevenue");
		Logcat.d(revenue);
		ReportDataHelper.updateTotalRevenue(revenue);
	}

	@Override
	protected void onUserEvent(int serverId, int roleId, String roleName, int roleLevel, String accountId, String eventName, JSONObject obj) {
		String exts = obj.toString();
		Logcat.d("onUserEvent");
		Logcat.d(exts);
		
		// Same conversion as onStartEvent, with the role context added to the platform call.
		String tag_params = KxSDKUtil.Json2Params(exts);
		Logcat.d(tag_params);
		
		Q1PlatformSDK.userEvent(serverId, roleId, roleName, roleLevel, accountId, eventName, tag_params);
		ReportDataHelper.track(eventName, exts);
	}

	@Override
	protected void onVipLevelUp(int vip_level) {
		// VIP level changes go only to ReportDataHelper.
		ReportDataHelper.vipLevelUp(vip_level);
	}
}
