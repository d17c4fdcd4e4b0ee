// Stand-in for the maker's quality-feedback SDK manager im.zego.zegoquality.ZegoQualityManager: it only
// keeps what it is told; the stand-in rating page (ZegoQualityActivity) shows it.
package im.zego.zegoquality;

import android.content.Context;

public final class ZegoQualityManager {
    private static final ZegoQualityManager INSTANCE = new ZegoQualityManager();

    Context context;
    String appVersion, productName, userID, userName, roomID;
    ZegoQualityLanguageType languageType;
    boolean showingRatingPageOnly;
    long loginStart, loginFinish;

    private ZegoQualityManager() {
    }

    public static ZegoQualityManager getInstance() { return INSTANCE; }
    public void init(Context context) { this.context = context.getApplicationContext(); }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setUserID(String userID) { this.userID = userID; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setRoomID(String roomID) { this.roomID = roomID; }
    public void setLanguageType(ZegoQualityLanguageType languageType) { this.languageType = languageType; }
    public void setShowingRatingPageOnly(boolean only) { showingRatingPageOnly = only; }

    public void setLoginOnStart() {
        loginStart = System.currentTimeMillis();
        loginFinish = 0;
    }

    public void setLoginOnFinish() { loginFinish = System.currentTimeMillis(); }
}
