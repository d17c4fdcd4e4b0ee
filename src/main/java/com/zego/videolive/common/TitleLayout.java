/*
 * A LinearLayout that adds no behaviour; only the two-argument constructor exists, so it is meant
 * to be created from XML.
 */
package com.zego.videolive.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Title bar container of the settings screen; its children come from the layout.
 */
public class TitleLayout extends LinearLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
