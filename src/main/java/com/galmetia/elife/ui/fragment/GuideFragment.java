/*
 * Shows one page of the first-launch guide, chosen by the index passed to newInstance. The index
 * travels in the fragment arguments and is read back in onCreate. initView then picks the top
 * image, the indicator image and two titles for pages 0, 1 and 2. Only page 2 makes the button
 * visible; tapping it opens MainActivity, records through BootState that the first boot is over,
 * and closes the host activity.
 */
package com.galmetia.elife.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetia.elife.R;
import com.galmetia.elife.base.BaseFragment;
import com.galmetia.elife.session.BootState;
import com.galmetia.elife.ui.activity.MainActivity;

public class GuideFragment extends BaseFragment {

    public static GuideFragment newInstance(int index) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        // The index is kept in the arguments rather than only in a field, so it survives when
        // Android recreates the fragment from its arguments.
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide,
                container, false);
    }

    @Override
    protected void initView(View rootView) {
        Button button = (Button) rootView.findViewById(R.id.guideButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before finish() runs, so the guide's activity leaves the
                // stack and pressing back does not return to the guide.
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                BootState.markNotFirstBoot();
                getActivity().finish();
            }
        });
        ImageView guideTopImageView = (ImageView) rootView.findViewById(R.id.guideTopImageView);
        ImageView guideIndicatorImageView = (ImageView) rootView.findViewById(R.id.guideIndicatorImageView);
        TextView title1 = (TextView) rootView.findViewById(R.id.guideTitle1);
        TextView title2 = (TextView) rootView.findViewById(R.id.guideTitle2);
        // Any index other than 0, 1 or 2 matches no case and leaves the layout's own images and
        // text.
        switch (index) {
            case 0:
                guideTopImageView.setImageResource(R.mipmap.guide_item_1);
                guideIndicatorImageView.setImageResource(R.mipmap.ic_guide_indicator_1);
                title1.setText(R.string.guide_desc_1_1);
                title2.setText(R.string.guide_desc_1_2);
                break;
            case 1:
                guideTopImageView.setImageResource(R.mipmap.guide_item_2);
                guideIndicatorImageView.setImageResource(R.mipmap.ic_guide_indicator_2);
                title1.setText(R.string.guide_desc_2_1);
                title2.setText(R.string.guide_desc_2_2);
                break;
            case 2:
                guideTopImageView.setImageResource(R.mipmap.guide_item_3);
                guideIndicatorImageView.setImageResource(R.mipmap.ic_guide_indicator_3);
                title1.setText(R.string.guide_desc_3_1);
                title2.setText(R.string.guide_desc_3_2);
                button.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView in the fragment lifecycle, so index is read before the
        // layout exists. Without arguments, index keeps its default 0 and the first page is shown.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }
}
