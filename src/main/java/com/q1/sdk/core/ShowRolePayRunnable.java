package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

class ShowRolePayRunnable implements Runnable {
    final SdkManager sdk;
    final int type;
    final String content;
    final String url;
    final String title;
    final String tag;
    final int flag;

    ShowRolePayRunnable(SdkManager manager, int dialogType, String dialogTitle, int dialogFlag, String info, String linkUrl, String linkTag) {

        sdk = manager;
        type = dialogType;
        title = dialogTitle;
        flag = dialogFlag;
        content = info;
        url = linkUrl;
        tag = linkTag;
    }

    @Override
    public void run() {
        // A positive SdkManager.sdkCode takes the place of the saved record id. Otherwise the
        // RecordStore id is used, which is 0 when none is saved.
        if (SdkManager.sdkCode > 0) {
            DialogManager.showNotice(type, SdkManager.sdkCode, title, flag, content, url, tag);
            Q1Log.verbose("actorId > 0");
        } else {
            DialogManager.showNotice(type, RecordStore.getRecordId(), title, flag, content, url, tag);
            Q1Log.verbose("actorId <= 0");
        }
    }
}
