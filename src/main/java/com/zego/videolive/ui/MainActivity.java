/*
 * Launcher screen with three ways out: watch a live by typing its room ID, go live through the
 * room-name screen, or open settings. It shows this device's user ID, which others type to watch
 * this user's live. Each button only starts the next screen, and nothing is kept here.
 */
package com.zego.videolive.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zego.videolive.R;
import com.zego.videolive.application.ZegoApplication;

/**
 * 主界面：开播、观看（主播的房间ID即其用户ID）、设置
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ((TextView) findViewById(R.id.tv_user_id)).setText(getString(R.string.tx_my_user_id, ZegoApplication.getUID()));
        final EditText roomIDEd = findViewById(R.id.et_room_id);

        findViewById(R.id.btn_watch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that spaces typed or pasted around the ID do not become part of the
                // room ID.
                String roomID = roomIDEd.getText().toString().trim();
                // The same value is passed twice because the room ID is the anchor's user ID.
                AudienceActivity.actionStart(MainActivity.this, roomID, roomID);
            }
        });
        findViewById(R.id.btn_go_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginRoomActivity.class));
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.actionStart(MainActivity.this);
            }
        });
    }
}
