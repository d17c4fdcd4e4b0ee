/*
 * For the audience's live layout, declares one public final field per view with an id and a
 * constructor that fills them all from its arguments. The concrete subclass finds the views in the
 * inflated tree and passes them in. Screens then read these fields directly instead of calling
 * findViewById.
 */
package com.zego.videolive.databinding;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for the activity_audience layout, the audience's live screen. It keeps one final
 * reference for each view with an id. Instances come only from the concrete subclass, which
 * DataBinderMapperImpl creates for DataBindingUtil.setContentView.
 */
public abstract class ActivityAudienceBinding extends ViewDataBinding {
  /**
   * anchorPlayview and preview are both TextureViews. The subclass sends slot 1 here and slot 2 to
   * preview, so swapping those two arguments would swap the surfaces without any type error.
   */
  @NonNull
  public final TextureView anchorPlayview;

  /**
   * The root view, taken from slot 0. It is the second parameter, because parameters follow the
   * field names in alphabetical order.
   */
  @NonNull
  public final RelativeLayout audienceLayout;

  @NonNull
  public final TextView bgmusicTx;

  @NonNull
  public final TextView delayTx;

  /**
   * joinLive takes the last slot, 14, yet it is the fifth parameter, since the order follows the
   * names and not the slots.
   */
  @NonNull
  public final Button joinLive;

  @NonNull
  public final TextView lostPacketRateTx;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final LinearLayout operationPlane;

  @NonNull
  public final TextureView preview;

  /**
   * publishInfo and operationPlane are both LinearLayouts, and several fields are TextViews, so
   * arguments of the same type can be swapped silently.
   */
  @NonNull
  public final LinearLayout publishInfo;

  @NonNull
  public final Button quit;

  @NonNull
  public final TextView showReslutionTx;

  @NonNull
  public final ImageButton switchCamera;

  @NonNull
  public final Button switchFrontCamera;

  @NonNull
  public final ImageButton switchMic;

  /**
   * The parameter order here must match the argument order the subclass passes.
   */
  protected ActivityAudienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextureView anchorPlayview, RelativeLayout audienceLayout, TextView bgmusicTx,
      TextView delayTx, Button joinLive, TextView lostPacketRateTx, RecyclerView messageList,
      LinearLayout operationPlane, TextureView preview, LinearLayout publishInfo, Button quit,
      TextView showReslutionTx, ImageButton switchCamera, Button switchFrontCamera,
      ImageButton switchMic) {
    // The local field count goes straight to the base class; the subclass passes 0 because the
    // layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.anchorPlayview = anchorPlayview;
    this.audienceLayout = audienceLayout;
    this.bgmusicTx = bgmusicTx;
    this.delayTx = delayTx;
    this.joinLive = joinLive;
    this.lostPacketRateTx = lostPacketRateTx;
    this.messageList = messageList;
    this.operationPlane = operationPlane;
    this.preview = preview;
    this.publishInfo = publishInfo;
    this.quit = quit;
    this.showReslutionTx = showReslutionTx;
    this.switchCamera = switchCamera;
    this.switchFrontCamera = switchFrontCamera;
    this.switchMic = switchMic;
  }
}
