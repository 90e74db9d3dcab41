/*
 * Wires a like-list row holder to its views: inject looks up each of the four views in the source
 * by id and casts it into the matching holder field, and reset sets all four back to null so the
 * holder stops referring to that row's views.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;

import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;

public class LikeListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final LikeListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361885, "field 'avatarView'");
    target.avatarView = (AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131361910, "field 'userPrimaryNameView'");
    target.userPrimaryNameView = (CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361911, "field 'userSecondaryNameView'");
    target.userSecondaryNameView = (CustomFontTextView) view;
    view = finder.findRequiredView(source, 2131361985, "field 'button'");
    target.button = (Button) view;
  }

  public static void reset(LikeListAdapter.ViewHolder target) {
    target.avatarView = null;
    target.userPrimaryNameView = null;
    target.userSecondaryNameView = null;
    target.button = null;
  }
}
