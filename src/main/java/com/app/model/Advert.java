/*
 * Advert data: a title, an image link, a target link and an auto-open flag. The static helpers in
 * Tool size a view and load the advert image into it, or open the target link through
 * HomeActivity's web view.
 */
package com.app.model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.android.volley.toolbox.ImageLoader;
import com.app.ALWApplication;
import com.app.ui.activity.HomeActivity;
import java.io.Serializable;
import java.util.ArrayList;

public class Advert implements Serializable {
	private static final long serialVersionUID = 158224485584672260L;
	private int autoOpen;// 1 = 自动打开
	private String title;
	private String imageUrl;
	private String targetUrl;

	public int getAutoOpen() {
		return autoOpen;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public static class Tool {

		/** Opens every auto-open advert of the list through the home screen. */
		public static void bindAdView(ArrayList<Advert> list, View view, int height, HomeActivity activity) {
			// A null list does nothing. Null entries and entries whose autoOpen is not 1 are
			// skipped.
			if (list == null) {
				return;
			}
			for (Advert advert : list) {
				if (advert != null && advert.getAutoOpen() == 1) {
					execAdvert(advert, view, activity);
				}
			}
		}

		/** Shows the advert image in the view at the given height. */
		public static void bindAdView(Advert advert, View view, int height) {
			if (advert == null || view == null) {
				return;
			}
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			// When the view has no layout params, its height is left as it is.
			if (lp != null) {
				lp.height = height;
				view.setLayoutParams(lp);
			}
			if (view instanceof ImageView && advert.getImageUrl() != null) {
				// Volley's image listener is given 0 for both the loading and the error resource,
				// so no placeholder image is shown.
				ALWApplication.getInstance().getImageLoader().get(advert.getImageUrl(),
						ImageLoader.getImageListener((ImageView) view, 0, 0));
			}
		}

		/** Opens the advert's target page. */
		public static void execAdvert(Advert advert, View view, HomeActivity activity) {
			// Does nothing unless the advert, the activity and the target link are all present.
			if (advert != null && activity != null && advert.getTargetUrl() != null) {
				activity.showWebViewActivity(advert.getTargetUrl(), advert.getTitle());
			}
		}
	}
}
