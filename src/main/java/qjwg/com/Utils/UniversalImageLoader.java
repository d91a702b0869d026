/*
 * Shows the image at a URL in an ImageView through the shared Universal Image Loader instance. If
 * the loader is not yet initialized, it is first set up with the library's default configuration.
 */
package qjwg.com.Utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import qjwg.com.activity.AppApplication;

/**
 * 通过 Universal Image Loader 加载网络图片
 */
public class UniversalImageLoader {

    public static void loadImg(String url, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(AppApplication.getContext()));
        }
        imageLoader.displayImage(url, imageView);
    }
}
