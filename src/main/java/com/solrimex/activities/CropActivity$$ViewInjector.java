/*
 * Looks up the crop button, cancel button and crop image view by id in the source and casts them
 * into CropActivity's fields, each lookup failing if its view is absent; reset sets all three back
 * to null so no views are held after teardown.
 */
package com.solrimex.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;

// Generated code from Butter Knife. Do not modify!
public class CropActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.solrimex.activities.CropActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361875, "field 'mCropBtn'");
    target.mCropBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131361874, "field 'mCancelBtn'");
    target.mCancelBtn = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131361876, "field 'mCropImageView'");
    target.mCropImageView = (CropImageView) view;
  }

  public static void reset(com.solrimex.activities.CropActivity target) {
    target.mCropBtn = null;
    target.mCancelBtn = null;
    target.mCropImageView = null;
  }
}
