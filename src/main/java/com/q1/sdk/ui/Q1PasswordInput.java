/*
 * Compound password field. It inflates its own layout into this LinearLayout, limits input to 16
 * characters and hooks its checkbox to a PasswordVisibilityListener. The text and hint methods
 * forward to the inner EditText, so callers can treat it as a single field.
 */
package com.q1.sdk.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.q1.sdk.core.ResourceLookup;

/**
 * 密码输入框
 */
public class Q1PasswordInput extends LinearLayout {

    private CheckBox toggle;
    EditText input;

    public Q1PasswordInput(Context context) {
        super(context);
        init(context);
    }

    public Q1PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Q1PasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId("q1_view_pwd"), this, true);
        // Makes this layout's drawable state include its children's states, so the text-field
        // background follows focus and pressed state of the inner EditText.
        setAddStatesFromChildren(true);
        setOrientation(HORIZONTAL);
        setBackgroundResource(ResourceLookup.getDrawableId("q1_textfield_bg"));
        this.input = (EditText) findViewById(ResourceLookup.getViewId("q1view_pwd_input"));
        // TextView applies input filters in setText too, so any text longer than 16 characters,
        // typed or set, is cut to 16.
        this.input.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(16)
        });
        this.toggle = (CheckBox) findViewById(ResourceLookup.getViewId("q1view_pwd_toggle"));
        this.toggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    /**
     * Returns the live Editable of the inner field; callers use toString to take the text as a
     * String.
     */
    public Editable getText() {
        return this.input.getText();
    }

    public void setHint(int resid){
        this.input.setHint(resid);
    }

    public  void setHint(String hint){
        SpannableString ss = new SpannableString(hint);
        input.setHint(ss);
    }


    public void setText(int id) {
        this.input.setText(id);
    }

    public void setText(CharSequence text) {
        this.input.setText(text);
    }
}
