/*
 * Resolves the launcher intent from the package manager, builds MainActivity with it, and dumps
 * the screen's visible texts and a full-window picture. It then follows the watch, go-live and
 * setting buttons to the activities they start. The native graphics mode set on the class is what
 * lets the drawing produce real pixels.
 */
package com.zego.videolive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zego.videolive.application.ZegoApplication;
import com.zego.videolive.ui.AudienceActivity;
import com.zego.videolive.ui.LoginRoomActivity;
import com.zego.videolive.ui.MainActivity;
import com.zego.videolive.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does: the launcher intent opens the main screen, whose texts are printed
 * and whose picture goes to target/main-screen.png; its three buttons lead on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMainScreenAndItsThreeWaysOn() throws Exception {
        // The launch intent comes from the manifest's launcher entry, and the assert below checks
        // that it names MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        View root = main.getWindow().getDecorView();
        printTexts(root);
        // The decor view already has its size after setup(), so the bitmap covers the whole
        // window. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or the stream fails with FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ((EditText) main.findViewById(R.id.et_room_id)).setText("anchor-1");
        main.findViewById(R.id.btn_watch).performClick();
        Intent watch = shadowOf(main).getNextStartedActivity();
        assertEquals(AudienceActivity.class.getName(), watch.getComponent().getClassName());
        // The typed room id is sent both as roomID and as anchorID.
        assertEquals("anchor-1", watch.getStringExtra("roomID"));
        assertEquals("anchor-1", watch.getStringExtra("anchorID"));

        main.findViewById(R.id.btn_go_live).performClick();
        assertEquals(LoginRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.tx_my_user_id, ZegoApplication.getUID()),
                ((TextView) main.findViewById(R.id.tv_user_id)).getText().toString());
    }

    private static void printTexts(View view) {
        // Visibility is checked on the view itself only, so a visible child of a hidden parent is
        // still printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty text prints its hint in brackets, and a null hint shows as [null].
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
