package com.evdelix.channel_base.addiction.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the player that real-name verification is needed before paying.
 */
public class AntiAddictionDialog {

    public void showDialog(Context context) {
        // Call on the main thread; the button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("实名认证")
                .setMessage("根据国家规定，未实名认证的用户暂时无法充值，请先完成实名认证。")
                .setPositiveButton("确定", null)
                .show();
    }
}
