/*
 * Binds the eleven views of a local-broadcast row holder: inject finds each view in the source by
 * id and casts it into its field, and reset nulls every field so the holder stops pointing at that
 * row's views. The lookups are required, so a layout missing any of these ids stops injection with
 * an exception rather than leaving a field null.
 */
package com.solrimex.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solrimex.ui.AutoStateImageView;

public class LocalBroadcastListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final LocalBroadcastListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131361940, "field 'durationView'");
    target.durationView = (TextView) view;
    view = finder.findRequiredView(source, 2131361952, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, 2131361888, "field 'dateView'");
    target.dateView = (TextView) view;
    view = finder.findRequiredView(source, 2131361855, "field 'categoryBadgeView'");
    target.categoryBadgeView = (ImageView) view;
    view = finder.findRequiredView(source, 2131361854, "field 'categoryBgView'");
    target.categoryBgView = (ImageView) view;
    view = finder.findRequiredView(source, 2131361850, "field 'coverView'");
    target.coverView = (ImageView) view;
    // The play control is cast to AutoStateImageView and the four action controls below to plain
    // TextView, so a view of another type under one of these ids fails at its cast.
    view = finder.findRequiredView(source, 2131361939, "field 'playButton'");
    target.playButton = (AutoStateImageView) view;
    view = finder.findRequiredView(source, 2131362041, "field 'deleteButton'");
    target.deleteButton = (TextView) view;
    view = finder.findRequiredView(source, 2131362043, "field 'editButton'");
    target.editButton = (TextView) view;
    view = finder.findRequiredView(source, 2131362042, "field 'rerecordButton'");
    target.rerecordButton = (TextView) view;
    view = finder.findRequiredView(source, 2131362044, "field 'submitButton'");
    target.submitButton = (TextView) view;
  }

  public static void reset(LocalBroadcastListAdapter.ViewHolder target) {
    target.durationView = null;
    target.titleView = null;
    target.dateView = null;
    target.categoryBadgeView = null;
    target.categoryBgView = null;
    target.coverView = null;
    target.playButton = null;
    target.deleteButton = null;
    target.editButton = null;
    target.rerecordButton = null;
    target.submitButton = null;
  }
}
