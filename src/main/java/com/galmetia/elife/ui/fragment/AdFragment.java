/*
 * Shows a timed advertisement image with a skip control whose circular progress fills over
 * stayTime seconds; when the countdown reaches its end, MainActivity opens and the host activity
 * finishes. The skip control opens MainActivity early. Tapping the image instead opens linkUrl in
 * WebViewActivity, and the skipped flag then stops the countdown's end from also opening
 * MainActivity. The arguments stored by newInstance are read in onCreate.
 */
package com.galmetia.elife.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.talvalia.glideimageview.GlideImageView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.WebViewActivity;
import com.galmetia.elife.util.DensityUtil;
import com.galmetia.elife.widget.CircularProgressBar;

import java.lang.ref.WeakReference;

/***
 * 广告页Fragment
 */
public class AdFragment extends BaseFragment {

    /**
     * 广告图片URL
     */
    private String imageUrl;
    /**
     * 广告点击后跳转的链接
     */
    private String linkUrl;
    /**
     * 展示时长，单位：s
     */
    private int stayTime;
    /**
     * 展示图片空间
     */
    private GlideImageView adImageView;
    /**
     * 跳过布局
     */
    private View skipLayout;
    /**
     * 跳过进度
     */
    private CircularProgressBar skipProgressBar;

    private ValueAnimator countdownAnimator;

    /**
     * Set only by the image tap, so that a final animator update cannot open MainActivity after
     * the web page has been started.
     */
    private boolean skipped = false;

    /**
     * The progress bar is reached through this reference in the animator callback, and updates are
     * skipped once it has been cleared.
     */
    private WeakReference<CircularProgressBar> progressBarRef;

    public static AdFragment newInstance(String imageUrl, String linkUrl, int stayTime) {
        AdFragment fragment = new AdFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("linkUrl", linkUrl);
        bundle.putInt("stayTime", stayTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ad, container, false);
    }

    @Override
    protected void initListener() {
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                countdownAnimator.cancel();
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        });

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                skipped = true;
                countdownAnimator.cancel();
                WebViewActivity.start(linkUrl, getActivity());
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {
        adImageView.setImageUrl(imageUrl);

        // Progress runs in hundredths of a second, e.g. stayTime 3 gives a range of 0 to 300 over
        // 3000 ms.
        final int max = stayTime * 100;

        skipProgressBar.setMax(max);
        skipProgressBar.setProgress(0);

        countdownAnimator = ValueAnimator.ofInt(0, max);
        // The interpolator makes the ring fill slowly at first, then faster, then slowly again,
        // while still ending exactly at max.
        countdownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        countdownAnimator.setDuration(stayTime * 1000);
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (progressBarRef.get() != null) {
                    progressBarRef.get().setProgress(value);
                }
                // The last update carries the value max. The getActivity check avoids navigating
                // from a detached fragment.
                if (value == max && getActivity() != null && !skipped) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    getActivity().finish();
                }
            }
        });
        countdownAnimator.start();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each default applies when newInstance did not store that key, so stayTime falls back
            // to one second.
            imageUrl = getArguments().getString("imageUrl", "http://????");
            linkUrl = getArguments().getString("linkUrl", "about:blank");
            stayTime = getArguments().getInt("stayTime", 1);
        }
    }

    @Override
    protected void initView(View view) {
        adImageView = (GlideImageView) view.findViewById(R.id.adImageView);
        skipLayout = view.findViewById(R.id.adSkipLayout);
        skipProgressBar = (CircularProgressBar) view.findViewById(R.id.adSkipProgressBar);
        skipProgressBar.setCircleWidth(DensityUtil.dpToPx(getContext(), 1.0F));
        progressBarRef = new WeakReference<>(skipProgressBar);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Stops updates from reaching the progress bar or starting MainActivity after the
        // fragment's views are gone.
        countdownAnimator.cancel();
    }
}
