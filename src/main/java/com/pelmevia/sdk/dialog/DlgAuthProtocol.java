/*
 * Agreement dialog with a confirm and a close button. Each button dismisses the dialog first and
 * then calls its listener if one was set. The setters return this, so they can be chained before
 * showDialog. Titles passed to setTitle are only stored in a field.
 */
package com.pelmevia.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.base.BaseAlertDialog;

public class DlgAuthProtocol extends BaseAlertDialog {

    private View.OnClickListener mSureClickListener;
    private View.OnClickListener mCancelClickListener;

    private CharSequence mTitle;


    public DlgAuthProtocol(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Read when the button is clicked, so a listener set after showing still takes effect.
     */
    public DlgAuthProtocol setSureClickListener(View.OnClickListener sureClickListener) {
        this.mSureClickListener = sureClickListener;
        return this;
    }

    public DlgAuthProtocol setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.mCancelClickListener = cancelClickListener;
        return this;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.dlg_auth_protocol;
    }

    /**
     * Stores the title without calling super, so the AlertDialog title is not set.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    @Override
    public void setTitle(int titleId) {
        this.mTitle = mContext.getResources().getString(titleId);
    }

    @Override
    protected void initViews(View parent) {
        TextView tvSure = parent.findViewById(R.id.dlg_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the clicked button view, after the dialog has been
                // dismissed.
                dismiss();
                if (mSureClickListener != null) mSureClickListener.onClick(v);

            }
        });

        TextView tvClose = parent.findViewById(R.id.dlg_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCancelClickListener != null) mCancelClickListener.onClick(v);

            }
        });
    }
}
