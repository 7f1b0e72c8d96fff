/*
 * Caches Drawables under Object keys in an LruCache built with size 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import android.util.LruCache;

public final class zak extends LruCache<Object, Drawable>
{
  public zak() {
    super(10);
  }
}
