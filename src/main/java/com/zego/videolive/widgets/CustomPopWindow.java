/*
 * Builds and shows a one-line message popup anchored below a view. The builder collects the
 * context and the dimming options, and create inflates the layout; after that, the popup only sets
 * its text and shows. When dimming is on, showing lowers the activity window's alpha and the
 * dismiss listener puts it back to fully opaque, so the two always come in pairs.
 */
package com.zego.videolive.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zego.videolive.R;

/**
 * A message popup shown under a view. With the background dark enabled, the activity window
 * is dimmed to the given alpha until the popup is dismissed (outside touch or back).
 */
public class CustomPopWindow {

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private TextView mMsgTx;
    private boolean mIsBackgroundDark;
    private float mBackgroundDarkAlpha;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // The builder's context must be an Activity because its window gets dimmed; any other
        // context makes this cast throw.
        mActivity = (Activity) builder.mContext;
        mIsBackgroundDark = builder.mIsBackgroundDark;
        mBackgroundDarkAlpha = builder.mBackgroundDarkAlpha;
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_pop_window, null);
        mMsgTx = view.findViewById(R.id.tv_pop_msg);
        // Focusable, so the popup takes the back key and a touch outside it dismisses it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background keeps the layout's own look while letting outside touches and
        // back dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        if (mIsBackgroundDark) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
        }
    }

    public void setMsg(String msg) {
        mMsgTx.setText(msg);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (mIsBackgroundDark) {
            setWindowAlpha(mBackgroundDarkAlpha);
        }
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * Alpha applies to the whole activity window behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mActivity.getWindow().setAttributes(layoutParams);
    }

    public static class PopupWindowBuilder {

        private Context mContext;
        private boolean mIsBackgroundDark = false;
        /**
         * An alpha of 1.0 leaves the window unchanged, so enabling dark without setting an alpha
         * dims nothing.
         */
        private float mBackgroundDarkAlpha = 1.0f;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mBackgroundDarkAlpha = alpha;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
