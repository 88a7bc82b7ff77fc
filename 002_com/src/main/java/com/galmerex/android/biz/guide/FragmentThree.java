/*
 * Shows the third guide page from view_guide3, stores its image and text views in the
 * BaseGuideFragment fields, and starts the inherited animation once the host activity is created.
 */
package com.galmerex.android.biz.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galmerex.android.R;

public class FragmentThree extends BaseGuideFragment {
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.view_guide3, container, false);
		imageView = rootView.findViewById(R.id.image);
		textView = rootView.findViewById(R.id.wenzi);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startAnimation();
	}

}
