/*
 * Real-name verification dialog where the user enters a name and an ID card number, ticks an
 * agreement box and submits. submit checks in order the name, the ID number, the agreement, then
 * IDCardUtil.verify, and stops at the first failure with a toast or an inline notice. When all
 * pass it posts a RequestAuthSubmit and dismisses the dialog on success. The agreement box is a
 * selected-state toggle that the confirm button of DlgAuthProtocol also sets.
 */
package com.pelmevia.sdk.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.auth.RequestAuthSubmit;
import com.pelmevia.sdk.base.BaseAlertDialog;
import com.pelmevia.sdk.update.RequestBase;
import com.pelmevia.sdk.update.ToastUtil;
import com.pelmevia.sdk.utils.IDCardUtil;

public class DlgAuth extends BaseAlertDialog {
    /**
     * Read only in initViews, so setForceAuth must be called before the dialog is first shown;
     * true hides the close icon.
     */
    private boolean isForceAuth = true;

    private EditText mAuthName;
    private EditText mAuthIDcard;
    private ImageView mAuthAgree;
    private TextView tvSubmit;

    private TextView mNotice;

    private CharSequence mTitle;

    public DlgAuth(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_auth;
    }

    public void setForceAuth(boolean forceAuth) {
        isForceAuth = forceAuth;
    }

    public void setTitle(CharSequence mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void setTitle(int titleId) {
        this.mTitle = mContext.getResources().getString(titleId);
    }

    @Override
    protected void initViews(View parent) {
        mAuthName = parent.findViewById(R.id.dlg_auth_name);
        mAuthIDcard = parent.findViewById(R.id.dlg_auth_idcard);
        mAuthAgree = parent.findViewById(R.id.dlg_auth_protocol_agree);
        mNotice = parent.findViewById(R.id.dlg_auth_tip);

        mAuthAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement state lives in the view's selected flag, which submit checks.
                v.setSelected(!v.isSelected());
            }
        });

        tvSubmit = parent.findViewById(R.id.dlg_auth_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        TextView protocol = parent.findViewById(R.id.dlg_auth_protocol);
        protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocol();
            }
        });

        ImageView ivClose = parent.findViewById(R.id.dlg_auth_close);
        // In force mode no close control is shown, and touches outside are ignored by the
        // constructor setting.
        ivClose.setVisibility(isForceAuth ? View.GONE : View.VISIBLE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Closing the protocol only dismisses it; confirming it also ticks the agreement box.
     */
    private void showProtocol() {
        new DlgAuthProtocol(mContext)
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAuthAgree.setSelected(true);
                    }
                })
                .showDialog();

    }

    private void submit() {
        // Input is trimmed, so a name of only spaces counts as empty.
        String name = mAuthName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(getContext(), WHSdk.getText(R.string.dlg_auth_name_hint));
            return;
        }
        String idcard = mAuthIDcard.getText().toString().trim();
        if (TextUtils.isEmpty(idcard)) {
            ToastUtil.show(getContext(), WHSdk.getText(R.string.dlg_auth_idcard_hint));
            return;
        }
        if (!mAuthAgree.isSelected()) {
            ToastUtil.show(getContext(), WHSdk.getText(R.string.toast_auth_read_protocol_notice));
            return;
        }
        // The inline notice is shown only for an invalid ID number and is hidden again once one
        // passes.
        if (!IDCardUtil.verify(idcard)) {
            mNotice.setVisibility(View.VISIBLE);
            mNotice.setText(R.string.text_auth_idcard_invalid);
            return;
        } else {
            mNotice.setVisibility(View.GONE);
        }

        // Disabled while the request runs to block repeat submits; only onFail enables it again,
        // since onSuccess closes the dialog.
        tvSubmit.setEnabled(false);
        RequestAuthSubmit requestAuthSubmit = new RequestAuthSubmit(mContext, WHSdk.getChannel());
        requestAuthSubmit.setIdCardNumber(idcard);
        requestAuthSubmit.setRealName(name);
        requestAuthSubmit.setOnRequestCallback(new RequestBase.OnRequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // DlgAuth.this is needed because a plain dismiss here would refer to the callback
                // object.
                DlgAuth.this.dismiss();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show(getContext(), msg);
                tvSubmit.setEnabled(true);
            }
        });
        requestAuthSubmit.postRequest();
    }
}
