/*
 * Lists locations with a checkbox that marks at most one selected location. When the app uses a
 * custom location, the constructor finds the row whose id matches the stored custom id and reports
 * its position to the listener. Tapping a row stores that id in LocalStorage, informs the
 * listener, makes it the selection, flags businesses for refresh and redraws.
 * setSelectedCustomLocation sets or clears the selection from outside, and clearing it stores -1.
 */
package il.co.elvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.elvivex.R;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.CheckBoxWithoutText;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.network.ResultLocation;

import java.util.ArrayList;

public class AdapterLocations extends BaseAdapter {
    private static final String TAG = "AdapterLocations";
    private Context mContext;
    private ArrayList<ResultLocation> mLocationsList;
    private AdapterLocationsListener mListener;
    /**
     * The selected location, or null; each bind compares its id with the row's id to set the
     * checkbox.
     */
    private ResultLocation mSelectedLocation;


    public AdapterLocations(Context context, ArrayList<ResultLocation> locationsList, AdapterLocationsListener listener) {
        mContext = context;
        mListener = listener;
        mLocationsList = locationsList;


        // The stored selection is restored only while custom locations are in use, and -1 in
        // storage means none was stored.
        if (AllInfoApplication.APP_INSTANCE.isUsingCustomLocation()) {
            int selectedCustomLocationId = LocalStorage.Companion.getInstance().getCustomSelectedLocationId();


            if (selectedCustomLocationId != -1) {

                for (int i = 0; i < mLocationsList.size(); i++) {
                    ResultLocation location = mLocationsList.get(i);


                    // Rows without an id are skipped; comparing a null id with the int would throw
                    // while unboxing.
                    if (location.getLocation_id() != null) {
                        if (location.getLocation_id() == selectedCustomLocationId) {
                            mSelectedLocation = location;
                            // Called from inside the constructor without a null check, so a
                            // non-null listener is required here; the loop stops at the first row
                            // whose id matches.
                            mListener.onPreviouslySelectedLocationFound(i);
                            break;
                        }
                    }
                }
            }

        }


    }

    @Override
    public int getCount() {
        return mLocationsList.size();
    }

    @Override
    public Object getItem(int i) {
        return mLocationsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    public ResultLocation getSelectedLocation() {
        return mSelectedLocation;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {


        CheckBoxWithoutText cbwt;
        TextView name;
        RelativeLayout layoutContainer;

        // A null view means a fresh row to inflate; otherwise the recycled row's cached child
        // views are taken back from its tags.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lo_location_item, null);

            cbwt = view.findViewById(R.id.cbwtLocationCheckbox);
            name = view.findViewById(R.id.tvLocationName);
            layoutContainer = view.findViewById(R.id.lorelLocation);


            view.setTag(R.id.lorelLocation, layoutContainer);
            view.setTag(R.id.cbwtLocationCheckbox, cbwt);
            view.setTag(R.id.tvLocationName, name);

        } else {

            cbwt = (CheckBoxWithoutText) view.getTag(R.id.cbwtLocationCheckbox);
            name = (TextView) view.getTag(R.id.tvLocationName);
            layoutContainer = (RelativeLayout) view.getTag(R.id.lorelLocation);


        }

        final ResultLocation rowItem = mLocationsList.get(i);

        // The whole location goes into the tag, so a tap on a recycled container yields the
        // location bound last.
        layoutContainer.setTag(R.id.tagLocationId, rowItem);
        name.setText(rowItem.getLocationName());

        // Matching is by id rather than object identity, so a selection taken from another list
        // instance still checks the right row.
        if (mSelectedLocation != null && mSelectedLocation.getLocation_id().equals(rowItem.getLocation_id())) {
            cbwt.setChecked(true);
        } else {
            cbwt.setChecked(false);
        }


        // Taps do nothing without a listener; otherwise the order is store the id, notify the
        // listener, update the selection, flag businesses for refresh, then redraw so only the new
        // row is checked.
        layoutContainer.setOnClickListener(v -> {

            ResultLocation location = (ResultLocation) v.getTag(R.id.tagLocationId);

            if (mListener != null) {

                LocalStorage.Companion.getInstance().setCustomSelectedLocationId(location.getLocation_id());

                // This runs before mSelectedLocation changes, so getSelectedLocation called inside
                // the callback still returns the previous selection.
                mListener.onLocationSelected(location, i);
                mSelectedLocation = location;
                LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(true);
                notifyDataSetChanged();
            }

        });

        return view;

    }

    /**
     * Passing null clears the selection and stores -1, the value the constructor treats as no
     * stored location.
     */
    public void setSelectedCustomLocation(ResultLocation selectedCustomLocation) {
        mSelectedLocation = selectedCustomLocation;


        if (selectedCustomLocation == null) {
            LocalStorage.Companion.getInstance().setCustomSelectedLocationId(-1);
        } else {
            LocalStorage.Companion.getInstance().setCustomSelectedLocationId(selectedCustomLocation.getLocation_id());

        }

        // Redraws the rows so the checkboxes follow the new selection.
        notifyDataSetChanged();
    }

    /**
     * onPreviouslySelectedLocationFound fires at most once, from the constructor, while
     * onLocationSelected fires on each tap.
     */
    public interface AdapterLocationsListener {
        void onPreviouslySelectedLocationFound(int position);

        void onLocationSelected(ResultLocation location, int position);
    }
}
