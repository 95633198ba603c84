/*
 * Shows a modal loading dialog whose message is fixed at construction and only applied once the
 * dialog builds its view, over a layout whose background is made partly transparent.
 */
package com.android.passengertrainclient.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.passengertrainclient.R;

/**
 * 自定义Progress 弹出框
 *
 *
 */
public class LoadingDialog extends Dialog {
    private String content;
    private TextView tv;

    public LoadingDialog(Context context, String content) {
        super(context, R.style.ActiviyDialogStyleBottom);
        // Kept in a field because the TextView only exists after onCreate has called
        // setContentView.
        this.content=content;
    }

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.progress_bar);
        tv= (TextView) findViewById(R.id.content);
        tv.setText(content);
        LinearLayout  linearLayout= (LinearLayout) findViewById(R.id.LinearLayout);
        // Alpha runs from 0 to 255, so 220 leaves the background mostly opaque; this throws if the
        // layout has no background drawable.
        linearLayout.getBackground().setAlpha(220);
    }

}
