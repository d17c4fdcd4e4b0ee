// Stand-in for the maker's quality-feedback SDK factory im.zego.zegoquality.ZegoQualityFactory.
package im.zego.zegoquality;

import android.content.Context;
import android.content.Intent;

public final class ZegoQualityFactory {
    private ZegoQualityFactory() {
    }

    /** Opens the stand-in rating page, ZegoQualityActivity (declared in the app's manifest). */
    public static Intent getQualityIntent(Context context) {
        return new Intent(context, ZegoQualityActivity.class);
    }
}
