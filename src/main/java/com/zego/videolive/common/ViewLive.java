/*
 * Keeps one shared pool of JoinLiveView slots for the current screen. A caller takes a free slot
 * from getFreeTextureView, sets its streamID itself, then calls modifyTextureViewInfo to show it.
 * setJoinLiveViewFree and freeAllJoinLiveView clear the ID, drop the publish flag and hide the
 * view, which returns the slot to the pool.
 */
package com.zego.videolive.common;

import android.view.View;

import com.zego.videolive.entity.JoinLiveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理连麦画面：streamID为空的view是空闲的
 */
public class ViewLive {

    private static ViewLive sInstance;

    private List<JoinLiveView> mJoinLiveViews = new ArrayList<>();

    public static synchronized ViewLive sharedInstance() {
        if (sInstance == null) {
            sInstance = new ViewLive();
        }
        return sInstance;
    }

    // 新界面的view替换旧界面的view
    public void addTextureView(List<JoinLiveView> views) {
        mJoinLiveViews.clear();
        mJoinLiveViews.addAll(views);
    }

    // 只查找，不占用
    public JoinLiveView getFreeTextureView() {
        for (JoinLiveView view : mJoinLiveViews) {
            // A null ID and an empty ID both count as free, so slots built with either start out
            // available.
            if (view.streamID == null || view.streamID.isEmpty()) {
                return view;
            }
        }
        return null;
    }

    // 调用者已设置streamID，有流的view显示出来
    public void modifyTextureViewInfo(JoinLiveView view) {
        if (view.streamID != null && !view.streamID.isEmpty()) {
            view.textureView.setVisibility(View.VISIBLE);
        }
    }

    public void setJoinLiveViewFree(String streamID) {
        for (JoinLiveView view : mJoinLiveViews) {
            // The loop does not stop at the first match, so every slot showing that stream is
            // freed; a null argument frees nothing.
            if (streamID != null && streamID.equals(view.streamID)) {
                free(view);
            }
        }
    }

    public void freeAllJoinLiveView() {
        for (JoinLiveView view : mJoinLiveViews) {
            free(view);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the slot's space in the layout, so the other views do not
     * shift.
     */
    private void free(JoinLiveView view) {
        view.streamID = "";
        view.isPublishView = false;
        view.textureView.setVisibility(View.INVISIBLE);
    }
}
