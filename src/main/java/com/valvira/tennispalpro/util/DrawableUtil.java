/*
 * Tints drawables and builds vector drawables from resources. The context overloads resolve a
 * color resource and funnel into tint(Drawable, int), which does the compat wrapping and tinting.
 * createVectorDrawable loads a vector resource and tints it only when a color is given; its
 * two-argument form passes no tint.
 */
package com.valvira.tennispalpro.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class DrawableUtil {

  public static Drawable tint(@NonNull Context context, @DrawableRes int drawableResource, @ColorRes int colorResource) {
    return tint(context.getResources().getDrawable(drawableResource), context.getResources().getColor(colorResource));
  }

  public static Drawable tint(@NonNull Context context, @NonNull Drawable d, @ColorRes int colorResource) {
    return tint(d, context.getResources().getColor(colorResource));
  }

  @Nullable
  public static Drawable tint(@Nullable Drawable drawable, int color) {
    // A null drawable is returned unchanged as null.
    if (drawable != null) {
      // The wrapper, not the original, is returned, so callers must use the result for the tint to
      // show.
      Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
      // Mutating gives this drawable its own state, so the tint does not spread to other drawables
      // loaded from the same resource.
      drawable.mutate();
      DrawableCompat.setTint(wrappedDrawable, color);
      drawable = wrappedDrawable;
    }

    return drawable;
  }

  @NonNull
  public static VectorDrawableCompat createVectorDrawable(@NonNull Context context, @DrawableRes int drawableRes) {
    return createVectorDrawable(context, drawableRes, null);
  }

  @NonNull
  public static VectorDrawableCompat createVectorDrawable(@NonNull Context context, @DrawableRes int drawableRes, @ColorRes Integer tintColorRes) {
    VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), drawableRes, null);
    // Null leaves the vector's own colors in place.
    if (tintColorRes != null) {
      vectorDrawableCompat.setTint(context.getResources().getColor(tintColorRes));
    }

    return vectorDrawableCompat;
  }

}
