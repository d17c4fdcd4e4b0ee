/*
 * Turns a layout resource id and its inflated root view into the binding object for that layout.
 * Each of the three activity layouts maps to its own Impl class, which finds the views when it is
 * constructed.
 */
package com.zego.videolive;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zego.videolive.databinding.ActivityAnchorBindingImpl;
import com.zego.videolive.databinding.ActivityAudienceBindingImpl;
import com.zego.videolive.databinding.ActivitySettingBindingImpl;

/**
 * Maps each layout that has a binding class to a new instance of it; DataBindingUtil loads this
 * class by name. Any other layout has no binding and gives null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each matching case builds a new binding on every call, so calling twice for one view gives
    // two objects over the same views.
    switch (layoutId) {
      case R.layout.activity_setting:
        return new ActivitySettingBindingImpl(component, view);
      case R.layout.activity_anchor:
        return new ActivityAnchorBindingImpl(component, view);
      case R.layout.activity_audience:
        return new ActivityAudienceBindingImpl(component, view);
    }
    return null;
  }
}
