/*
 * Shows one image, loaded by URL through the shared ImageLoader, centred in a full-size
 * LinearLayout, as a page of a pager. newInstance sets the fields directly. onCreate restores the
 * url and type from saved state when present and builds the display options, and onCreateView then
 * starts the load into a new ImageView. A stub drawable shows while loading, for an empty URL and
 * on failure, and images are cached in memory and on disk.
 */
package com.mimevel.client.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mimevel.client.R;
import com.mimevel.client.common.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class ImagePageFragment extends Fragment {

      private String imageUrl;
      private int position;
      private String imageType;

      DisplayImageOptions displayOptions;
      ImageLoader imageLoader;


      /**
       * The url, position and type are set straight on the fields, not passed as fragment
       * arguments; the url and type are kept in the saved state.
       */
      public static ImagePageFragment newInstance(String url, int position, String type) {
            final ImagePageFragment f = new ImagePageFragment();
            f.imageUrl = url;
            f.position = position;
            f.imageType = type;
            return f;
      }

      @Override
      public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // imageLoader and displayOptions are only assigned in onCreate, so they must be set
            // before this runs.
            ImageView imageView = new ImageView(getActivity());
            imageLoader.displayImage(imageUrl, imageView, displayOptions);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Both known types get match-parent layout params; any other type, null included,
            // keeps the ImageView's default params.
            if ("gallery".equals(imageType)) {
                  imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else if ("appinfo".equals(imageType)) {
                  imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            LinearLayout layout = new LinearLayout(getActivity());
            // The wrapper fills its parent and centres the image. With CENTER_INSIDE, the picture
            // is scaled down to fit but never scaled up.
            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.setGravity(Gravity.CENTER);
            layout.addView(imageView);
            return layout;
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // a fragment the system makes anew takes the url and type from its saved state
            if (savedInstanceState != null) {
                  imageUrl = savedInstanceState.getString("url");
                  imageType = savedInstanceState.getString("type");
            }
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageOnLoading(R.drawable.ic_stub)
                .showImageForEmptyUri(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
            displayOptions = builder.build();
            imageLoader = ImageLoader.getInstance();
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved under the same keys that onCreate reads back.
            outState.putString("url", imageUrl);
            outState.putString("type", imageType);
      }

}
