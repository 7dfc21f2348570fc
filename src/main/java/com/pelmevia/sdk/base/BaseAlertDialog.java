/*
 * Base class for the SDK's dialogs, where each subclass supplies a layout id and wires its views.
 * The final onCreate inflates that layout, sets it as the content view and passes it to initViews,
 * so subclasses hook in only through getLayoutId and initViews. showDialog shows the dialog unless
 * its context is an Activity that is finishing. On the first gain of window focus, the window is
 * resized once to a width based on the shorter screen side, with height wrapping the content.
 */
package com.pelmevia.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.pelmevia.sdk.utils.DisplayUtils;
import com.pelmevia.sdk.utils.MyHandler;

public abstract class BaseAlertDialog extends AlertDialog {
    /**
     * Assigned only by the one-argument constructor; with the themed constructor it stays null.
     */
    protected Handler mHandler;
    public Context mContext;

    /**
     * Set on the first focus gain so the resize in onWindowFocusChanged runs only once per dialog
     * instance.
     */
    private boolean mIsChangeAttributes = false;

    public BaseAlertDialog(Context context) {
        super(context);
        mContext = context;
        mHandler = new MyHandler(this);
    }

    public BaseAlertDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected void handleMessage(Message msg) {

    }

    /**
     * Returns this so calls can be chained after the builder-style setters of subclasses.
     */
    public BaseAlertDialog showDialog() {
        if (getContext() instanceof Activity) {
            if (!((Activity) getContext()).isFinishing()) {
                show();
            }
        } else {
            show();
        }
        return this;
    }

    /**
     * Final, so subclasses cannot replace this sequence: window flags, then inflate getLayoutId,
     * then setContentView, then initViews on the same root view.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // allow the soft keyboard to show for input fields inside the dialog
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initViews(contentView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus or later focus gains leave the size as it is.
        if (!hasFocus || mIsChangeAttributes) {
            return;
        }
        mIsChangeAttributes = true;
        int orientation = mContext.getResources().getConfiguration().orientation;
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mContext);
        // Starts from the shorter screen side, e.g. 1080x2340 gives 1080; portrait then subtracts
        // DisplayUtils.dip2px(mContext, 30) and landscape adds it.
        int dlgWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dlgWidth -= DisplayUtils.dip2px(mContext, 30);
        } else {
            dlgWidth += DisplayUtils.dip2px(mContext, 30);
        }
        attributes.width = dlgWidth;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View parent);
}
