/*
 * Shows a bottom sheet with one text field and a send button that becomes active once the trimmed
 * text has at least two characters. Pressing send checks the network through SystemUtil; when
 * connected, it posts the trimmed text to OnMessageEditCompleteListener on the main thread, clears
 * the field and dismisses, and otherwise it shows a toast and keeps the text.
 */
package com.zego.videolive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zego.videolive.R;
import com.zego.videolive.util.SystemUtil;

public class EditMessageDialog extends Dialog {

    /**
     * Main-looper handler; the listener runs only after the click handler has cleared the field
     * and dismissed.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    private TextView mSendMessageBtn;
    private EditText mMessageEdit;

    private OnMessageEditCompleteListener messageEditCompleteListener;

    public interface OnMessageEditCompleteListener {
        void onMessagePrepare(String message);
    }

    public EditMessageDialog(Context context) {
        super(context, R.style.CommonDialog);
        initView(context);
    }

    public void setOnMessageEditCompleteListener(OnMessageEditCompleteListener listener) {
        this.messageEditCompleteListener = listener;
    }

    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View myView = inflater.inflate(R.layout.dialog_send_message_layout, null);
        setContentView(myView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);

        mSendMessageBtn = findViewById(R.id.send_message);
        mMessageEdit = findViewById(R.id.messageEd);
        mMessageEdit.setHintTextColor(Color.parseColor("#D0D1D2"));
        mMessageEdit.setFocusable(true);
        mMessageEdit.setFocusableInTouchMode(true);
        // Focus goes to the field as soon as the dialog is built.
        mMessageEdit.requestFocus();

        mMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts trimmed characters; the button turns active only from two characters on.
                if (mMessageEdit.getEditableText().toString().trim().length() > 1) {
                    // Active and inactive states differ only in text colour and clickability.
                    mSendMessageBtn.setTextColor(Color.parseColor("#0060FF"));
                    mSendMessageBtn.setClickable(true);
                } else {
                    mSendMessageBtn.setTextColor(Color.parseColor("#A2C7FF"));
                    mSendMessageBtn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSendMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemUtil.isNetworkConnected()) {
                    // The trimmed text is captured before the field is cleared, so clearing does
                    // not change what the listener receives.
                    callOnMessageEditCompleteListener(mMessageEdit.getText().toString().trim());
                    Log.e("test", "***** edit content:" + mMessageEdit.getText().toString());
                    // Clearing fires onTextChanged, which returns the button to its inactive state
                    // for the next open.
                    mMessageEdit.setText("");
                    dismiss();
                } else {
                    // Offline, the text stays in the field so it can be sent again.
                    Toast.makeText(context, context.getString(R.string.tx_net_work_fail), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // setOnClickListener makes the button clickable; it stays inactive until the text is long enough.
        mSendMessageBtn.setClickable(false);

    }

    /**
     * The listener is looked up when the runnable runs, not when it is posted.
     */
    private void callOnMessageEditCompleteListener(final String content) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (messageEditCompleteListener != null) {
                    messageEditCompleteListener.onMessagePrepare(content);
                }
            }
        });
    }
}
