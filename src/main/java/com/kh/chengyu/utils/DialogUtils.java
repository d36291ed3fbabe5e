/*
 * Builds the app's two dialogs. In the protocol dialog, the two bracketed titles in the text
 * become links that call the callback, and the buttons report agree or disagree. The age tip is a
 * plain message with a button that only closes it.
 */
package com.kh.chengyu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.kh.chengyu.BuildConfig;

public class DialogUtils {

    /**
     * 首次启动的协议弹窗，只能由同意或不同意关闭。
     */
    public static AlertDialog showProtocolDialog(Activity activity, OnClickCallback callback) {
        // link finds its words by searching this text, so each word must appear in it exactly as
        // passed.
        String text = "欢迎使用" + BuildConfig.appName + "！请阅读《用户协议》和《隐私政策》，同意后开始使用。";
        SpannableString content = new SpannableString(text);
        link(content, text, "《用户协议》", callback::protocolClick);
        link(content, text, "《隐私政策》", callback::privacyClick);
        TextView textView = new TextView(activity);
        // setPadding takes raw pixels, not dp, so the padding looks smaller on denser screens.
        textView.setPadding(60, 40, 60, 0);
        textView.setText(content);
        // Without LinkMovementMethod the ClickableSpans would still be drawn, but taps on them
        // would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // show() builds and displays the dialog in one step; the shown dialog is returned so the
        // caller can dismiss it.
        return new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callback.confirmClick())
                .setNegativeButton("不同意", (dialog, which) -> callback.cancelClick())
                .show();
    }

    /**
     * Marks the first occurrence of word. 《用户协议》 is six characters, so the span runs from start to
     * start+6. If word is missing, indexOf gives -1 and setSpan throws.
     */
    private static void link(SpannableString content, String text, String word, Runnable onClick) {
        int start = text.indexOf(word);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onClick.run();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 适龄提示
     */
    public static void showAgeTip(Activity activity) {
        // A null listener on the positive button still closes the dialog when it is tapped.
        new AlertDialog.Builder(activity)
                .setTitle("适龄提示")
                .setMessage("本应用适合8周岁以上用户，未成年人请在家长指导下使用。")
                .setPositiveButton("我知道了", null)
                .show();
    }
}
