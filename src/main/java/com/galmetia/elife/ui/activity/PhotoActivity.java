/*
 * Shows a list of photo URLs as full-screen pages that can be swiped and zoomed, opened at the
 * index passed to start. Each page is a new image view loaded by Glide. Once its image arrives, a
 * PhotoViewAttacher adds zoom, and any tap or double-tap closes the screen. The indicator is given
 * the URL count, so initView must fill photoUrls before initListener runs.
 */
package com.galmetia.elife.ui.activity;

import uk.co.senab.photoview.PhotoViewAttacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseActivity;
import com.galmetia.elife.util.StatusBarUtil;
import com.galmetia.elife.widget.PagerIndicator;
import com.galmetia.elife.widget.PhotoViewPager;
import com.galmetia.elife.widget.RecyclerImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
	private PhotoViewPager photoPager;
	private PagerIndicator pagerIndicator;
	/**
	 * Each page that finishes loading overwrites this field with its own attacher, so it refers to
	 * the most recently loaded image.
	 */
	private PhotoViewAttacher photoAttacher;
	private int currentPosition;
	private List<String> photoUrls = new ArrayList<>();

	/**
	 * The index travels as an int extra and the URL list in a bundle. The list must be
	 * Serializable at runtime, or the cast throws.
	 */
	public static void start(Activity activity, int currentPosition, List<String> photoUrls) {
		Intent intent = new Intent(activity, PhotoActivity.class);
		intent.putExtra("currentPosition", currentPosition);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photoUrls", (Serializable) photoUrls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_photo);
		setStatusBar();
		photoPager = (PhotoViewPager) findViewById(R.id.photoVp);
		pagerIndicator = (PagerIndicator) findViewById(R.id.indicator);
		photoPager.setAdapter(new PhotoPagerAdapter());
		Intent intent = getIntent();
		currentPosition = intent.getIntExtra("currentPosition", 0);
		photoUrls = (List<String>) intent.getExtras().getSerializable("photoUrls");
		// The adapter was attached while photoUrls was still the empty initial list. This makes
		// the pager read getCount() again for the passed list, so that the position can be set.
		photoPager.getAdapter().notifyDataSetChanged();
		photoPager.setCurrentItem(currentPosition);
	}

	@Override
	protected void initListener() {
		// Relies on initView having already replaced photoUrls; the initial empty list would give
		// the indicator a count of 0.
		pagerIndicator.setupWithViewPager(photoPager, photoUrls.size());
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(PhotoActivity.class.getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PhotoActivity.class.getSimpleName());
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return photoUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the image view itself as the page key, so a view matches
			// only its own key.
			return view.equals(object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final RecyclerImageView imageView = new RecyclerImageView(PhotoActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Zoom and tap handling are attached only after the image has loaded, and pages that
			// fail to load get no PhotoViewAttacher.
			Glide.with(PhotoActivity.this).load(photoUrls.get(position)).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					// Returning false lets Glide go on with its default failure handling for the
					// target.
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					photoAttacher = new PhotoViewAttacher(imageView);
					// All three callbacks close the viewer. From Lollipop on,
					// supportFinishAfterTransition runs the activity's return transition, while
					// earlier versions simply finish.
					photoAttacher.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								PhotoActivity.this.supportFinishAfterTransition();
							} else {
								PhotoActivity.this.finish();
							}
							return false;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								PhotoActivity.this.supportFinishAfterTransition();
							} else {
								PhotoActivity.this.finish();
							}
							return false;
						}

						@Override
						public boolean onDoubleTapEvent(MotionEvent e) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								PhotoActivity.this.supportFinishAfterTransition();
							} else {
								PhotoActivity.this.finish();
							}
							return false;
						}
					});
					// Returning false lets Glide still set the drawable into imageView itself.
					return false;
				}
			}).into(imageView);
			container.addView(imageView, params);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((RecyclerImageView) object).setImageDrawable(null);
			container.removeView((View) object);
		}
	}

	private void setStatusBar() {
		StatusBarUtil.apply(this);
	}
}
