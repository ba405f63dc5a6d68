/*
 * Stand-in for BGABanner's BGABannerUtil (cn.bingoogolapple:bga-banner, not served): makes a page view
 * for BGABanner.setData.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.widget.ImageView;

public class BGABannerUtil {
  private BGABannerUtil() {
  }

  public static ImageView getItemImageView(Context context, int resId) {
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(resId);
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return imageView;
  }
}
