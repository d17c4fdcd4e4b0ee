/*
 * Single-field screen that starts the anchor's live with the typed room name and keeps a static
 * reference to itself.
 */
package com.zego.videolive.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zego.videolive.R;

/**
 * 输入房间名后开播；主播退出时关闭本界面
 */
public class LoginRoomActivity extends AppCompatActivity {

    static LoginRoomActivity loginRoomInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten on each creation and never cleared here, so it refers to the most recent
        // instance.
        loginRoomInstance = this;
        setContentView(R.layout.activity_login_room);

        final EditText roomNameEd = findViewById(R.id.et_room_name);
        findViewById(R.id.btn_start_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed from both ends, and an empty name is passed on as it is.
                AnchorActivity.actionStart(LoginRoomActivity.this, roomNameEd.getText().toString().trim());
            }
        });
    }
}
