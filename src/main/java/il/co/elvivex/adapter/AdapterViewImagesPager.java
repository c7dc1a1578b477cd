/*
 * Pages through images loaded from a list of URLs, one inflated ImageView per page, with the page
 * view itself serving as the pager's key object. The first page carries the shared-element
 * transition name. Once its image loads or fails, the activity's postponed enter transition is
 * started.
 */
package il.co.elvivex.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import il.co.elvivex.R;

import java.util.ArrayList;

public class AdapterViewImagesPager extends PagerAdapter {

	private Activity mActivity;
	private ArrayList<String> mImageUrls;
	private LayoutInflater mLayoutInflater;
	private final String mTransitionName;

	public AdapterViewImagesPager(Activity activity, ArrayList<String> imageUrls, String transitionName) {
		mActivity = activity;
		mImageUrls = imageUrls;
		mTransitionName = transitionName;
		// Get LayoutInflater object.
		mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mImageUrls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		View itemView = mLayoutInflater.inflate(R.layout.lo_pager_item, container, false);

		ImageView imageView = itemView.findViewById(R.id.imageView);

		// Only page 0 takes the transition name, and the transition APIs exist only from Lollipop
		// on.
		if(position==0 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
			imageView.setTransitionName(mTransitionName);
				
		container.addView(itemView, 0);
		// Both callbacks start the transition for page 0, so a failed load does not leave the
		// activity's entrance postponed.
		Picasso.with(mActivity).load(mImageUrls.get(position)).noFade().into(imageView,new Callback() {

			@Override
			public void onError() {
				if(position==0 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
					mActivity.startPostponedEnterTransition();
				}
			}
			
			@Override
			public void onSuccess() {
				if(position==0 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
					mActivity.startPostponedEnterTransition();
				}
				
			}
		});

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
