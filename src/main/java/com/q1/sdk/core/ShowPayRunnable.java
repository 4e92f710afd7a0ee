package com.q1.sdk.core;

import com.q1.sdk.ui.DialogManager;

/**
 * Like ShowRolePayRunnable, but the id is fixed at construction. All dialog fields pass through
 * unchanged to showNotice.
 */
class ShowPayRunnable implements Runnable {
    final SdkManager sdk;
    final int type;
    final int code;
    final String content;
    final String url;
    final String title;
    final String tag;
    final int flag;

    ShowPayRunnable(SdkManager manager, int dialogType, int id, String dialogTitle, int dialogFlag, String info, String linkUrl, String linkTag) {

            sdk = manager;
            type = dialogType;
            code = id;
            title = dialogTitle;
            flag = dialogFlag;
            content = info;
            url = linkUrl;
            tag = linkTag;
        }

        @Override
        public void run() {
            DialogManager.showNotice(type, code, title, flag, content, url, tag);
        }
}
