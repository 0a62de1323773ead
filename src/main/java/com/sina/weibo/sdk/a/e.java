/*
 * A full-screen translucent dialog that hosts a WebView for the authorization page. onCreate
 * builds the UI in a fixed order: a() adds a transparent root layout, b() prepares a progress
 * dialog, c() wraps the WebView in a framed container and loads the URL with g as its client, and
 * d() places a close icon at the frame's top-left corner. a(String) sends listener h either the
 * values Bundle or an error object. Field f marks the window as detached so later dismiss calls do
 * nothing.
 */
package com.sina.weibo.sdk.a;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.weibo.sdk.b.a;

/**
 * 微博提供的用于认证的 Dialog
 * <p>
 * 
 * 该对话框是通过 WebView 加载提供的认证页面实现用户授权
 * 
 */
public class e extends Dialog {

    private static int j = android.R.style.Theme_Translucent_NoTitleBar;

    d h;

    private Context a;

    private String g_2;

    private RelativeLayout b;

    WebView e;

    b i;

    private RelativeLayout c_3;
    ProgressDialog d_3;
    boolean f = false;

    public e(Context context, String url, d listener, b callback) {
        super(context, j);
        this.g_2 = url;
        this.h = listener;
        this.a = context;
        this.i = callback;
    }

    private void a() {
        // Window features must be requested before any content is added, hence this precedes
        // addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        b = new RelativeLayout(getContext());
        b.setBackgroundColor(Color.TRANSPARENT);

        ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(b, l);
    }

    final void a(String completeURL) {
        Bundle values = com.sina.weibo.sdk.e.g.a(completeURL);

        String error = values.getString("error");
        String errorCode = values.getString("error_code");
        String errorDescription = values.getString("error_description");

        // Success only when neither error nor error_code is present; an error_description alone
        // still counts as success.
        if (error == null && errorCode == null) {
            h.a(values);
        } else {
            h.a(new a(errorCode, error, errorDescription));
        }
    }

    private void b() {
        d_3 = new ProgressDialog(getContext());
        d_3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d_3.setMessage(com.sina.weibo.sdk.e.d.a(a, 1));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void c() {
        c_3 = new RelativeLayout(getContext());
        e = new WebView(getContext());
        e.getSettings().setJavaScriptEnabled(true);
        e.getSettings().setSavePassword(false);
        e.setWebViewClient(new g(this));

        e.requestFocus();
        e.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        e.setVisibility(View.INVISIBLE);

        com.sina.weibo.sdk.e.c.a(a, g_2);
        e.loadUrl(g_2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Ten density-independent pixels, e.g. 20 px at density 2, between the frame edge and the
        // WebView.
        int margin = (int) (10 * dm.density);
        l.setMargins(margin, margin, margin, margin);
        Drawable d = com.sina.weibo.sdk.e.d.c(a, 1);
        c_3.setBackgroundDrawable(d);
        c_3.addView(e, l);
        c_3.setGravity(Gravity.CENTER);

        // Half the close icon's width plus one, leaving room for the icon to overlap the frame's
        // corner; a 40 px wide icon gives 21.
        int padding = com.sina.weibo.sdk.e.d.b(a, 2).getIntrinsicWidth() / 2 + 1;
        params.setMargins(padding, (int) (25 * dm.density), padding, padding);

        b.addView(c_3, params);
      }

    private void d() {
        ImageView closeView = new ImageView(a);
        Drawable d = com.sina.weibo.sdk.e.d.b(a, 2);
        closeView.setImageDrawable(d);
        closeView.setOnClickListener(new f(this));

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) c_3.getLayoutParams();

        // For a 40 by 40 px icon at density 2, left is 21 - 20 + 5 = 6 and top is 50 - 20 + 5 =
        // 35, so the icon straddles the frame's corner.
        p.leftMargin = l.leftMargin - d.getIntrinsicWidth() / 2 + 5;
        p.topMargin = l.topMargin - d.getIntrinsicHeight() / 2 + 5;

        b.addView(closeView, p);
    }

    @Override
    public void dismiss() {
        // After detachment f is true, so a late dismiss neither touches the progress dialog nor
        // calls the base class.
        if (!f) {
            if (d_3 != null && d_3.isShowing()) {
                d_3.dismiss();
            }
            super.dismiss();
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Clears the flag so a dialog that is attached again can be dismissed.
        f = false;
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (h != null)
            h.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: c() adds to the root made by a(), and d() reads c_3's layout params,
        // which exist only after c() has attached it.
        a();
        b();
        c();
        d();
    }

    @Override
    public void onDetachedFromWindow() {
        if (e != null) {
            // Removed from its parent before destroy, and nulled so a repeated detach skips this
            // block.
            c_3.removeView(e);
            e.stopLoading();
            e.removeAllViews();
            e.destroy();
            e = null;
        }
        f = true;
        super.onDetachedFromWindow();
    }

}
