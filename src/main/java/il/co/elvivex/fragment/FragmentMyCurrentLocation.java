/*
 * Lets the user choose between the device's own location and a custom location picked from a list.
 * The checkbox mirrors AllInfoApplication's isUsingCustomLocation flag: checked means the device
 * location is in use. Tapping the my-location row while a custom location is active switches back,
 * notifies the host with false and marks businesses for an update in LocalStorage. A location list
 * arrives through EventLocationsArrived, which is received only between onResume and onPause. It
 * is sorted by name and shown in AdapterLocations. Picking an entry stores it as the custom
 * location, notifies the host with true and unchecks the box.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.elvivex.R;
import il.co.elvivex.adapter.AdapterLocations;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.CheckBoxWithoutText;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventLocationsArrived;
import il.co.elvivex.events.EventLocationsNotArrived;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.network.ResultLocation;
import il.co.elvivex.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentMyCurrentLocation extends Fragment {

	private static final String TAG = "FragmentMyLocation";
	private SessionManager sessionManager;
	/*****************************************************************************************************/
	private AllInDataBase  mDataBase;
	private Context mContext;
    private ListView mListViewLocations;
	/**
	 * Stays null until the first EventLocationsArrived is handled, which is why the row click
	 * handler checks it before use.
	 */
	private AdapterLocations mAdapterLocations;
	/**
	 * The host activity, cast in onAttach. It is told about resumes, title changes and every
	 * switch between device and custom location.
	 */
	private FragmentMyCurrentLocationListener mListener;
	public ArrayList<AllCategoryDTO> mSubCategoriesList = new ArrayList<>();
	private TextView mMyLocationTextView;
	private CheckBoxWithoutText mCbwtLocationCheckbox;
	private RelativeLayout mMyLocationLayout;
	/**
	 * Hidden by handleLocations once a location list is on screen.
	 */
	private ProgressBar mProgressBar;


	/*****************************************************************************************************/

	public FragmentMyCurrentLocation() {}

	/*****************************************************************************************************/

	public interface FragmentMyCurrentLocationListener {

		void onFragmentResumed(Fragment fragment);
		void onTitleChanged(String title);
		void onMyCurrentLocationChanged(boolean isCustom);

	} // FragmentMyCurrentLocationListener interface

	/*****************************************************************************************************/

	public static FragmentMyCurrentLocation newInstance() {

		return new FragmentMyCurrentLocation();

	}  // newInstance

	/*****************************************************************************************************/

	@Override
	public void onAttach(Context context) {

		super.onAttach(context);

		try {

			mListener = (FragmentMyCurrentLocationListener)context;

		} catch (ClassCastException e) {

			throw new ClassCastException(context + " must implement FragmentMyCurrentLocationListener");

		}

	}  // onAttach

	/*****************************************************************************************************/

	@Override
	public void onDetach() {

		super.onDetach();

	}

	/*****************************************************************************************************/

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		View layout = inflater.inflate(R.layout.fragment_list_locations, container, false);

		init(layout);

		return layout;

	} // onCreateView

	/*****************************************************************************************************/

	private void init(View layout) {

		getBundleArguments();
		initComponents(layout);

		// Runs after initComponents because it reads the checkbox and row views that
		// initComponents looks up.
		configureComponents();

	}  // init

	/*****************************************************************************************************/

	private void configureComponents() {

		// The checkbox is inverted relative to the flag: using a custom location leaves it
		// unchecked.
		if (AllInfoApplication.APP_INSTANCE.isUsingCustomLocation()) {

			mCbwtLocationCheckbox.setChecked(false);

		} else {

			mCbwtLocationCheckbox.setChecked(true);
		}

		mMyLocationLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap acts only when a custom location is in use. When the device location is
				// already active, the tap does nothing.
				if (AllInfoApplication.APP_INSTANCE.isUsingCustomLocation()) {

					AllInfoApplication.APP_INSTANCE.setUseCustomLocation(false);

					mCbwtLocationCheckbox.setChecked(true);
					mListener.onMyCurrentLocationChanged(false);
					// Flags that business data should be refreshed now that the location source
					// has changed.
					LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(true);
					if (mAdapterLocations != null) {

						// Clears the adapter's highlighted custom entry so the list no longer
						// shows a selection.
						mAdapterLocations.setSelectedCustomLocation(null);
					}

				}

			}
		});

	}

	/*****************************************************************************************************/

	private void getBundleArguments() {

	}  // getBundleArguments

	/*****************************************************************************************************/

	private void initComponents(View layout) {

		// The context is kept for building AdapterLocations later in handleLocations.
		mContext = getContext();

		mDataBase = AllInDataBase.getInstance();

		sessionManager = new SessionManager(getActivity());

        mListViewLocations = layout.findViewById(R.id.lstvFrgLocations);

        mCbwtLocationCheckbox = layout.findViewById(R.id.cbwtLocationCheckbox);

		mMyLocationTextView = layout.findViewById(R.id.tvLocationName);

		mMyLocationLayout = layout.findViewById(R.id.rlMyLocationLayout);

		mProgressBar = layout.findViewById(R.id.pbProgress);


	}  // initComponents

	/*****************************************************************************************************/

	@Override
	public void onPause() {
		super.onPause();
		// Paired with register in onResume, so location events are not handled while the fragment
		// is paused.
		EventBus.getDefault().unregister(this);

	}

	/*****************************************************************************************************/

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);

		mListener.onFragmentResumed(this);

		// Unlike the categories screen, this one sets a title from a string resource on every
		// resume.
		mListener.onTitleChanged(getString(R.string.title_set_my_location_screen_choose_location));

	}

	/*****************************************************************************************************/

	@Subscribe
	public void onEvent(EventLocationsArrived event) {

		// The list from the event goes straight to handleLocations, which sorts it in place.
		ArrayList<ResultLocation> arrlstLocations = event.getArrlstLocations();

		handleLocations(arrlstLocations);

	} // onEvent

	/*****************************************************************************************************/

	@Subscribe
	public void onEvent(EventLocationsNotArrived event) {

	} // onEvent

	/*****************************************************************************************************/
	/*****************************************************************************************************/
	/*****************************************************************************************************/

	private void handleLocations(ArrayList<ResultLocation> arrlstLocations) {

		Collections.sort(arrlstLocations, new Comparator<ResultLocation>() {
			@Override
			public int compare(ResultLocation location1, ResultLocation location2) {
				// Case-insensitive ordering puts "apple" before "Banana", whereas plain compareTo
				// would put "Banana" first.
				return location1.getLocationName().compareToIgnoreCase(location2.getLocationName());
			}
		});

		// A new adapter is built for each event and replaces any previous one, along with its
		// listener.
		mAdapterLocations = new AdapterLocations(mContext, arrlstLocations, new AdapterLocations.AdapterLocationsListener() {
			@Override
			public void onLocationSelected(ResultLocation selectedLocation, int selectedPosition) {
				Log.d(TAG, "selected new location : " + selectedLocation.toString());

				// The chosen location is stored app-wide before the host is notified, so the host
				// can read it during the callback.
				AllInfoApplication.APP_INSTANCE.setCustomLocation(selectedLocation);

				// notify the listener about the change
				mListener.onMyCurrentLocationChanged(true);

				mCbwtLocationCheckbox.setChecked(false);

			}

			@Override
			public void onPreviouslySelectedLocationFound(int selectedPosition) {
				// Reported by the adapter when a location chosen earlier is found in the new list,
				// so the view can scroll to it.
				scrollToSelectedLocationPosition(selectedPosition);
			}
		});

		mListViewLocations.setAdapter(mAdapterLocations);

		mProgressBar.setVisibility(View.GONE);

	} // handleLocations

	/*****************************************************************************************************/

	private void scrollToSelectedLocationPosition(int position) {

		// A Handler built with no arguments posts to the Looper of the thread that creates it.
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// After a 200 ms delay, this scrolls so the item sits 250 px from the top,
				// animating over 500 ms.
				mListViewLocations.smoothScrollToPositionFromTop(position, 250, 500);
			}
		}, 200);


	}  // scrollToSelectedLocationPosition

	/*****************************************************************************************************/

}  // FragmentMyCurrentLocation class
