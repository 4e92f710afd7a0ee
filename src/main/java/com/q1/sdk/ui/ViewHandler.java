/*
 * Contract for a dialog page: the layout to inflate, a title string id, and callbacks for when its
 * view is attached to or detached from the window.
 */
package com.q1.sdk.ui;

import android.view.View;

interface ViewHandler extends View.OnAttachStateChangeListener {

    int getLayoutResId();

    int getTitleResId();
}
