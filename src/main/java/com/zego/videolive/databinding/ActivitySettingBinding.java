/*
 * Gives callers typed, final references to each id-bearing view in the settings layout, so they
 * read widgets as fields instead of looking them up by id. Instances come only from the static
 * inflate and bind methods, which pass R.layout.activity_setting to the data binding runtime. That
 * runtime picks the concrete subclass for the layout, such as ActivitySettingBindingImpl, which
 * locates each view and passes it into the protected constructor. The overloads without a
 * component fetch DataBindingUtil's default component and delegate to the overloads that take one,
 * so every creation path ends in inflateInternal or the inherited bind.
 */
package com.zego.videolive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zego.videolive.R;
import com.zego.videolive.common.TitleLayout;

/**
 * Abstract, so the view references can only be supplied by a subclass that has already found the
 * views; the fields are public and final, so callers can read and use each widget but never swap
 * it for another after construction.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout appSignLayout;

  @NonNull
  public final ImageView autoGainSW;

  @NonNull
  public final EditText edAppSign;

  @NonNull
  public final Button goBack;

  @NonNull
  public final ImageView hddecodeSW;

  @NonNull
  public final ImageView hdencodeSW;

  @NonNull
  public final ImageView ivMarkAec;

  @NonNull
  public final ImageView ivMarkAnc;

  @NonNull
  public final ImageView ivMarkAudioChannel;

  @NonNull
  public final ImageView ivMarkAudioDevice;

  @NonNull
  public final ImageView ivMarkAudioRate;

  @NonNull
  public final ImageView ivMarkLatencyMode;

  @NonNull
  public final ImageView ivMarkNorseSuppress;

  @NonNull
  public final RadioButton rbAecHigh;

  @NonNull
  public final RadioButton rbAecLow;

  @NonNull
  public final RadioButton rbAecMiddle;

  @NonNull
  public final RadioButton rbAecNone;

  @NonNull
  public final RadioButton rbAppEnvOfficial;

  @NonNull
  public final RadioButton rbAppEnvTest;

  @NonNull
  public final RadioButton rbAudioChannelDouble;

  @NonNull
  public final RadioButton rbAudioChannelSingle;

  @NonNull
  public final RadioButton rbAudioDeviceAuto;

  @NonNull
  public final RadioButton rbAudioDeviceCom;

  @NonNull
  public final RadioButton rbAudioDeviceCom2;

  @NonNull
  public final RadioButton rbAudioDeviceCom3;

  @NonNull
  public final RadioButton rbAudioDeviceGen;

  @NonNull
  public final RadioButton rbAudioRate128;

  @NonNull
  public final RadioButton rbAudioRate192;

  @NonNull
  public final RadioButton rbAudioRate48;

  @NonNull
  public final RadioButton rbAudioRate96;

  @NonNull
  public final RadioButton rbLatencyModeLow3;

  @NonNull
  public final RadioButton rbLatencyModeNormal;

  @NonNull
  public final RadioButton rbLatencyModeNormal2;

  @NonNull
  public final RadioButton rbNorseSuppressHigh;

  @NonNull
  public final RadioButton rbNorseSuppressLow;

  @NonNull
  public final RadioButton rbNorseSuppressMiddle;

  @NonNull
  public final RadioButton rbNorseSuppressNone;

  @NonNull
  public final TextView resetSetting;

  @NonNull
  public final RadioGroup rgAec;

  @NonNull
  public final RadioGroup rgAppEnv;

  @NonNull
  public final RadioGroup rgAudioChannel;

  @NonNull
  public final RadioGroup rgAudioDevice;

  @NonNull
  public final RadioGroup rgAudioRate;

  @NonNull
  public final RadioGroup rgLatencyMode;

  @NonNull
  public final RadioGroup rgNorseSuppress;

  @NonNull
  public final TextView saveSetting;

  @NonNull
  public final TitleLayout title;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvShareLog;

  @NonNull
  public final TextView tvUploadLog;

  @NonNull
  public final TextView versionApp;

  @NonNull
  public final TextView versionSdk;

  @NonNull
  public final TextView versionVe;

  /**
   * Parameters follow the alphabetical order of the field names, not their order in the layout, so
   * a subclass must pass each view in exactly this position; swapping two arguments of the same
   * type, such as two RadioButtons, still compiles but silently wires the wrong widget to a field.
   * The first three arguments are handed unchanged to ViewDataBinding.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout appSignLayout, ImageView autoGainSW, EditText edAppSign, Button goBack,
      ImageView hddecodeSW, ImageView hdencodeSW, ImageView ivMarkAec, ImageView ivMarkAnc,
      ImageView ivMarkAudioChannel, ImageView ivMarkAudioDevice, ImageView ivMarkAudioRate,
      ImageView ivMarkLatencyMode, ImageView ivMarkNorseSuppress, RadioButton rbAecHigh,
      RadioButton rbAecLow, RadioButton rbAecMiddle, RadioButton rbAecNone,
      RadioButton rbAppEnvOfficial, RadioButton rbAppEnvTest, RadioButton rbAudioChannelDouble,
      RadioButton rbAudioChannelSingle, RadioButton rbAudioDeviceAuto,
      RadioButton rbAudioDeviceCom, RadioButton rbAudioDeviceCom2, RadioButton rbAudioDeviceCom3,
      RadioButton rbAudioDeviceGen, RadioButton rbAudioRate128, RadioButton rbAudioRate192,
      RadioButton rbAudioRate48, RadioButton rbAudioRate96, RadioButton rbLatencyModeLow3,
      RadioButton rbLatencyModeNormal, RadioButton rbLatencyModeNormal2,
      RadioButton rbNorseSuppressHigh, RadioButton rbNorseSuppressLow,
      RadioButton rbNorseSuppressMiddle, RadioButton rbNorseSuppressNone, TextView resetSetting,
      RadioGroup rgAec, RadioGroup rgAppEnv, RadioGroup rgAudioChannel, RadioGroup rgAudioDevice,
      RadioGroup rgAudioRate, RadioGroup rgLatencyMode, RadioGroup rgNorseSuppress,
      TextView saveSetting, TitleLayout title, TextView tvFeedback, TextView tvShareLog,
      TextView tvUploadLog, TextView versionApp, TextView versionSdk, TextView versionVe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appSignLayout = appSignLayout;
    this.autoGainSW = autoGainSW;
    this.edAppSign = edAppSign;
    this.goBack = goBack;
    this.hddecodeSW = hddecodeSW;
    this.hdencodeSW = hdencodeSW;
    this.ivMarkAec = ivMarkAec;
    this.ivMarkAnc = ivMarkAnc;
    this.ivMarkAudioChannel = ivMarkAudioChannel;
    this.ivMarkAudioDevice = ivMarkAudioDevice;
    this.ivMarkAudioRate = ivMarkAudioRate;
    this.ivMarkLatencyMode = ivMarkLatencyMode;
    this.ivMarkNorseSuppress = ivMarkNorseSuppress;
    this.rbAecHigh = rbAecHigh;
    this.rbAecLow = rbAecLow;
    this.rbAecMiddle = rbAecMiddle;
    this.rbAecNone = rbAecNone;
    this.rbAppEnvOfficial = rbAppEnvOfficial;
    this.rbAppEnvTest = rbAppEnvTest;
    this.rbAudioChannelDouble = rbAudioChannelDouble;
    this.rbAudioChannelSingle = rbAudioChannelSingle;
    this.rbAudioDeviceAuto = rbAudioDeviceAuto;
    this.rbAudioDeviceCom = rbAudioDeviceCom;
    this.rbAudioDeviceCom2 = rbAudioDeviceCom2;
    this.rbAudioDeviceCom3 = rbAudioDeviceCom3;
    this.rbAudioDeviceGen = rbAudioDeviceGen;
    this.rbAudioRate128 = rbAudioRate128;
    this.rbAudioRate192 = rbAudioRate192;
    this.rbAudioRate48 = rbAudioRate48;
    this.rbAudioRate96 = rbAudioRate96;
    this.rbLatencyModeLow3 = rbLatencyModeLow3;
    this.rbLatencyModeNormal = rbLatencyModeNormal;
    this.rbLatencyModeNormal2 = rbLatencyModeNormal2;
    this.rbNorseSuppressHigh = rbNorseSuppressHigh;
    this.rbNorseSuppressLow = rbNorseSuppressLow;
    this.rbNorseSuppressMiddle = rbNorseSuppressMiddle;
    this.rbNorseSuppressNone = rbNorseSuppressNone;
    this.resetSetting = resetSetting;
    this.rgAec = rgAec;
    this.rgAppEnv = rgAppEnv;
    this.rgAudioChannel = rgAudioChannel;
    this.rgAudioDevice = rgAudioDevice;
    this.rgAudioRate = rgAudioRate;
    this.rgLatencyMode = rgLatencyMode;
    this.rgNorseSuppress = rgNorseSuppress;
    this.saveSetting = saveSetting;
    this.title = title;
    this.tvFeedback = tvFeedback;
    this.tvShareLog = tvShareLog;
    this.tvUploadLog = tvUploadLog;
    this.versionApp = versionApp;
    this.versionSdk = versionSdk;
    this.versionVe = versionVe;
  }

  /**
   * Inflates a fresh view tree for the layout using the default component; with attachToRoot
   * false, root only supplies layout parameters and the caller must add binding.getRoot() to a
   * container itself.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what tells the runtime which binding class to build for the
    // inflated tree, and the generic type argument makes the returned binding come back already
    // typed as ActivitySettingBinding.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent at all, so the root view gets no layout parameters from a container
   * until the caller attaches it somewhere.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null and false give the same parent-less result as the overload above, only with a
    // caller-chosen component.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated instead of creating a new one; view must come from
   * R.layout.activity_setting, because that layout id, not the view, decides which binding class
   * the lookup below uses.
   */
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns the base ViewDataBinding type, so the cast is needed to
    // hand back this class with its typed view fields.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
