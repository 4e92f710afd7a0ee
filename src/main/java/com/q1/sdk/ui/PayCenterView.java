/*
 * Pay-center page that shows the order amount and offers a WeChat button and an Alipay button. The
 * constructor keeps the order details in package-private fields. The two click listeners and
 * AlipayOrderCallback read those fields to submit the order and to build the recharge intent. The
 * static install checks ask the PackageManager whether a known activity of each app resolves.
 * Closing the page also dismisses its dialog.
 */
package com.q1.sdk.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.q1.sdk.core.LoginStore;
import com.q1.sdk.core.Q1Log;
import com.q1.sdk.core.ResourceLookup;
import com.q1.sdk.core.SdkManager;

import java.util.List;

class PayCenterView extends BaseViewHandler {
    private LoginStore accountService;

    ImageView weixinIcon;

    ImageView alipayIcon;

    TextView moneyText;

    private boolean isAlipayAvailable;

    private int payType;

    /**
     * Order details read by WeChatPayClickListener, AlipayPayClickListener and
     * AlipayOrderCallback. The listeners send serverId, actorId and amount as decimal strings.
     */
    int serverId;
    int actorId;
    int amount;
    String userId;
    String orderItem;
    String orderNo;
    String orderSign;

    PayCenterView(int payType, boolean isAlipayAvailable, int serverId, int actorId, String userId, int amount, String orderItem, String orderNo, String orderSign) {
        this.isAlipayAvailable = isAlipayAvailable;
        this.payType = payType;
        this.serverId = serverId;
        this.actorId = actorId;
        this.userId = userId;
        this.amount = amount;
        this.orderItem = orderItem;
        this.orderNo = orderNo;
        this.orderSign = orderSign;
    }

    /**
     * 检测用户是否已经安装支付宝
     */
    public static boolean isAlipayInstalled() {
        PackageManager pm = SdkManager.getInstance().getContext().getPackageManager();
        Intent i = new Intent();
        // 检查支付宝是否可以识别
        ComponentName cn = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        i.setComponent(cn);
        // An explicit component resolves to at most one activity, so a non-empty list means the
        // Alipay login activity exists on the device.
        List<ResolveInfo> list = pm.queryIntentActivities(i, PackageManager.MATCH_ALL);
        return list.size() > 0;
    }

    static boolean isWeChatInstalled() {
        PackageManager packageManager = SdkManager.getInstance().getContext().getPackageManager();
        Intent launchIntent = new Intent();
        // 微信主页包名
        String packageName = "com.tencent.mm";
        // 微信登录类地址
        String className = "com.tencent.mm.ui.LauncherUI";
        ComponentName cn = new ComponentName(packageName, className);

        //设置ComponentName参数1:packagename参数2:MainActivity路径
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setComponent(cn);
        // Combines the launcher action and category with the explicit component, so only WeChat's
        // launcher activity counts.
        List<ResolveInfo> resolveinfoList = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_ALL);
        Q1Log.verbose("packageInstalled ResolveInfo size: " + resolveinfoList.size());
        return resolveinfoList.size() > 0;
    }

    @Override
    public int getTitleResId() {
        return ResourceLookup.getStringId("q1_title_pay_center");
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        this.accountService = LoginStore.getInstance();
        this.weixinIcon = findViewByName(rootView, "q1_iv_weixin");
        this.alipayIcon = findViewByName(rootView, "q1_iv_alipay");
        moneyText = findViewByName(rootView, "q1_pay_money");

        // amount is shown as the raw int, so 6 becomes "¥ 6".
        moneyText.setText("¥ " + amount);

        weixinIcon.setOnClickListener(new WeChatPayClickListener(this));

        alipayIcon.setOnClickListener(new AlipayPayClickListener(this));

    }

    @Override
    public int getLayoutResId() {
        return ResourceLookup.getLayoutId("q1_layout_pay_center");
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void onClose() {
        super.onClose();
        // Closing also dismisses the dialog. AlipayOrderCallback relies on this after it launches
        // the recharge screen.
        dismissDialog();
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    @Override
    public boolean isCloseVisible() {
        // The close button follows the constructor's isAlipayAvailable flag. The back button is
        // always hidden.
        return isAlipayAvailable;
    }

}
