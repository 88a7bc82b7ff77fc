/*
 * Shows a guide page from the view_guide4 layout and hands its image and text views to
 * BaseGuideFragment. Once the host activity exists, it starts the inherited animation and wires
 * the btn_start image to a StartButtonListener.
 */
package com.galmerex.android.biz.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmerex.android.R;

public class FragmentFour extends BaseGuideFragment {
	boolean showAnimation;
	protected GuideAnimationActivity activity;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Casts the host, so this fragment can only be attached to a GuideAnimationActivity; any
		// other host throws ClassCastException here.
		activity = (GuideAnimationActivity) getActivity();
	}

	public FragmentFour() {
	}

	public FragmentFour(boolean showAnimation) {
		this.showAnimation = showAnimation;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.view_guide4, container, false);
		imageView = rootView.findViewById(R.id.image);
		textView = rootView.findViewById(R.id.wenzi);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startAnimation();
		// getView() returns the rootView inflated in onCreateView, so the button is looked up
		// inside this page's own layout.
		ImageView startButton = (ImageView) getView().findViewById(R.id.btn_start);
		startButton.setOnClickListener(new StartButtonListener(this));
	}
}
