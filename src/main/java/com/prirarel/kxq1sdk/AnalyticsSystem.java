package com.prirarel.kxq1sdk;

import com.prirarel.kxsdk.KxSDKAnalyticsSystem;
import com.prirarel.kxsdk.KxSDKUtil;
import com.prirarel.kxsdk.Logcat;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.ReportDataHelper;

import org.json.JSONObject;

public class AnalyticsSystem extends KxSDKAnalyticsSystem {
	@Override
	protected void onLevelUp(int svrid, int uid, String uname, int lv, String exts) {
		Q1PlatformSDK.levelUp(svrid, uid, uname, lv, exts);
		ReportDataHelper.levelUp(lv);
	}

	@Override
	protected void onProfileAppend(String profile, JSONObject data) {
		Logcat.d("onProfileAppend");
		Logcat.d(profile);
		Logcat.d(data);
		ReportDataHelper.profileAppend(profile, data.toString());
	}

	@Override
	protected void onProfileSet(JSONObject data) {
		Logcat.d("onProfileSet");
		Logcat.d(data);
		ReportDataHelper.profileSet(data.toString());
	}

	@Override
	protected void onProfileSetOne(JSONObject data) {
		Logcat.d("onProfileSetOne");
		Logcat.d(data);
		ReportDataHelper.profileSetOnce(data.toString());
	}

	@Override
	protected void onReportPayment(int svrid, String curOrderNo, int orderPrice, String orderId, String orderItem, String sign, String exts) {
		Q1PlatformSDK.reportPayment(svrid, curOrderNo, orderPrice, orderId, orderItem, sign, exts);
	}

	@Override
	protected void onRoleCreate(int svrid, int uid, String uname, int proff, int sex, String user_party, int lv, int exp) {
		Q1PlatformSDK.roleCreate(svrid, uid, uname, proff, user_party);
		ReportDataHelper.createRole(svrid, String.valueOf(svrid), uid, uname, proff, sex, exp, lv, user_party);
	}

	@Override
	protected void onRoleLogin(int svrid, int uid, String uname, int proff, int sex, String user_party, int lv) {
		Q1PlatformSDK.roleLogin(svrid, uid, uname, proff, user_party);
		ReportDataHelper.login(lv, uid, uname, proff, sex, svrid);
	}

	@Override
	protected void onStartEvent(String eventName, JSONObject obj) {
		String exts = obj.toString();
		Logcat.d("onStartEvent");
		Logcat.d(exts);
		
		String tag_params = KxSDKUtil.Json2Parames(exts);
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
	protected void onUserEvent(int svrid, int uid, String uname, int proff, String user_party, String eventName, JSONObject obj) {
		String exts = obj.toString();
		Logcat.d("onUserEvent");
		Logcat.d(exts);
		
		String tag_params = KxSDKUtil.Json2Parames(exts);
		Logcat.d(tag_params);
		
		Q1PlatformSDK.userEvent(svrid, uid, uname, proff, user_party, eventName, tag_params);
		ReportDataHelper.track(eventName, exts);
	}

	@Override
	protected void onVipLevelUp(int vip_level) {
		ReportDataHelper.vipLevelUp(vip_level);
	}
}
