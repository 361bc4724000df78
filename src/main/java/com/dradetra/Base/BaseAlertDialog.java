/*
 * Base for custom dialogs: a subclass names its layout and fills in the hooks, and it reaches its
 * views through findView on the inflated rootView.
 */
package com.dradetra.Base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

/**
 * 弹窗基类：构造时载入 getLayoutId 的布局到 rootView、建好 dialog，再调用 initViews、initData；
 * 由调用者 dialog.show()。
 */
public abstract class BaseAlertDialog {

    public Context context;
    public View rootView;
    public AlertDialog dialog;
    /** Set by the dialog that stores settings. */
    public SharedPreferences.Editor editor;
    /** Posts to the main thread. */
    public Handler handler = new Handler(Looper.getMainLooper());

    public BaseAlertDialog(Context context) {
        this.context = context;
        // getLayoutId and both init hooks are called from this constructor, so they run before any
        // subclass field initialisers or constructor body, and must not depend on subclass fields
        // being set.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog = new AlertDialog.Builder(context).setView(rootView).create();
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initData() {
    }

    public <T extends View> T findView(@IdRes int id) {
        return rootView.findViewById(id);
    }
}
