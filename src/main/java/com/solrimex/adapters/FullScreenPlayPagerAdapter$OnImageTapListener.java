/*
 * Single-method callback that FullScreenPlayPagerAdapter stores through setListener.
 */
package com.solrimex.adapters;

public interface FullScreenPlayPagerAdapter$OnImageTapListener
{
  public abstract void onImageTap();
}
