/*
 * Builds a text block from the shared FeedbookInfo once, in onCreate, and shows it. On send, it
 * appends that block below the user's text and offers it through an ACTION_SEND chooser.
 * actionActivity is the way in from other screens.
 */
package com.zego.videolive.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zego.videolive.R;
import com.zego.videolive.bean.FeedbookInfo;

/**
 * Shows the info SettingActivity published in FeedbookInfo and shares the typed feedback,
 * followed by that info, as plain text.
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText mFeedbackEdit;
    private String mFeedbackInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // SettingActivity must have published an instance first; any field it never set prints as
        // "null" in the text below.
        FeedbookInfo info = FeedbookInfo.getFeedbookInfo();
        // Built only once, so later changes to the shared info do not reach this screen until it
        // is created again.
        mFeedbackInfo = "product: " + info.getProductName()
                + "\nplatform: " + info.getPlatform()
                + "\nsystem_version: " + info.getSystem_version()
                + "\napp_version: " + info.getApp_version()
                + "\nsdk_version: " + info.getSdk_version()
                + "\ndevice_id: " + info.getDevice_id()
                + "\nclient: " + info.getClient();
        ((TextView) findViewById(R.id.tv_feedback_info)).setText(mFeedbackInfo);
        mFeedbackEdit = findViewById(R.id.et_feedback);

        findViewById(R.id.btn_send_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The edit text is read at click time; a blank entry still sends, giving two
                // newlines followed by the info block.
                intent.putExtra(Intent.EXTRA_TEXT, mFeedbackEdit.getText().toString() + "\n\n" + mFeedbackInfo);
                // The chooser, titled from tx_share_with, lets the user pick any app that accepts
                // plain text.
                startActivity(Intent.createChooser(intent, getString(R.string.tx_share_with)));
            }
        });
    }

    /**
     * Starts the screen from any activity, with no extras.
     */
    public static void actionActivity(Activity activity) {

        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);

    }
}
