// Stand-in for the maker's quality-feedback SDK rating page im.zego.zegoquality.ZegoQualityActivity: a
// plain page built in code (stubs have no resources) showing what ZegoQualityManager was told, a
// rating bar and a button that closes the page.
package im.zego.zegoquality;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class ZegoQualityActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZegoQualityManager m = ZegoQualityManager.getInstance();
        TextView info = new TextView(this);
        info.setText("Rate this live\nRoom ID: " + m.roomID + "\nUser ID: " + m.userID + "\nUser name: " + m.userName
                + "\nProduct name: " + m.productName + "\nApp version: " + m.appVersion + "\nLanguage: " + m.languageType
                + (m.loginFinish > 0 ? "\nLogin time: " + (m.loginFinish - m.loginStart) + " ms" : ""));
        RatingBar rating = new RatingBar(this);
        rating.setNumStars(5);
        rating.setStepSize(1);
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(v -> finish());
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setPadding(32, 32, 32, 32);
        page.addView(info);
        page.addView(rating, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        page.addView(done);
        setContentView(page);
    }
}
