/*
 * Shows a subcategory's businesses as orange markers on a Google map, plus a blue marker at the
 * device's last known location. onCreateView reads the arguments, sends the API request for the
 * subcategory and starts asynchronous map setup. The reply arrives as an EventBusinessesArrived
 * event, delivered only between onResume and onPause. Businesses and map loading race, so
 * showBusinessOnMap draws only after the map has loaded and otherwise sets a deferral flag that is
 * checked once the user's marker is placed. The camera then animates to bounds covering every
 * marker, and tapping a business's info window forwards it to the host.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import il.co.elvivex.R;
import il.co.elvivex.core.AllInfoApplication;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventBusinessesArrived;
import il.co.elvivex.model.BusinessDTO;
import il.co.elvivex.network.AllInfoAPI;
import il.co.elvivex.utils.SessionManager;
import il.co.elvivex.utils.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentBusinessesMap extends Fragment {

    // ===========================================================
    // Constants
    // ===========================================================

    public static final String TAG = "FragmentBusinessesMap";

    // ===========================================================
    // Fields
    // ===========================================================

    // views
    protected ProgressBar progressBar;

    // arguments
    protected String categoryId;
    protected String categoryName;

    // listeners
    protected FragmentBusinessesMapListener listener;

    // common
    protected Context context;
    protected AllInDataBase database;
    protected SessionManager sessionManager;

    /**
     * The MapView needs every lifecycle call forwarded to it, which onCreate, onResume, onPause,
     * onDestroy and onLowMemory here do.
     */
    private MapView mMapView;
    /**
     * Null until the map-ready callback runs. Every method that draws or moves the camera runs
     * only after that callback.
     */
    private GoogleMap mMap;

    // Will point to the user's location
    private Marker mUsersMarker;

    /**
     * Set when businesses arrive before the map has loaded. It is read only in
     * setMapCameraAndCurrentLocationMarker.
     */
    private boolean mShouldLoadBusinessAfterLoadingMap = false;

    public ArrayList<BusinessDTO> mBusinessList = new ArrayList<>();
    public ArrayList<Marker> mBusinessListMarkers = new ArrayList<>();
    /**
     * Becomes true in the map's loaded callback. Markers are added to the map only after this
     * point.
     */
    private boolean mIsMapLoaded;

    // ===========================================================
    // Buisness Logic Fields
    // ===========================================================

    private LatLngBounds mCurrentMapBounds;

    // ===========================================================
    // Ctor
    // ===========================================================

    public static FragmentBusinessesMap newInstance() {
        return new FragmentBusinessesMap();
    }

    protected void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            categoryId = bundle.getString("category");
            categoryName = bundle.getString("cat_name");
        }
    }

    private void configureComponents() {
    }

    private void initComponents(View view) {
        context = getContext();
        database = AllInDataBase.getInstance();
        sessionManager = new SessionManager(getActivity());

        // find views
        progressBar = view.findViewById(R.id.pbProgress);
        mMapView = view.findViewById(R.id.mapview);
    }

    // Activity life cycle methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_businesses_map, container, false);

        // init view
        initView(rootView, savedInstanceState);

        // return view
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Makes FragmentBusinessesFromCategory request its list again on its next resume.
        LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(true);

        EventBus.getDefault().register(this);
        if(categoryName != null) {
            listener.onTitleChanged(categoryName);
        }
        listener.onFragmentResumed(this);
        // The MapView requires onResume to be forwarded for the map to render and respond.
        mMapView.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        mMapView.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (FragmentBusinessesMapListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement FragmentBusinessesMapListener");
        }
    }

    // Init methods

    // method prepares fragment to initiate
    private void initView(View view, Bundle savedInstanceState){
        readArguments();
        init();
        initComponents(view);
        configureComponents();
        startMapInitialization(savedInstanceState);
    }

    /**
     * Clears both lists before the request, so each new view starts empty. The reply is delivered
     * only after onResume registers with EventBus.
     */
    private void init() {
        // clear businesses map data
        mBusinessList.clear();
        mBusinessListMarkers.clear();

        // load businesses
        if (categoryId != null) {
            // categoryId must parse as an int, because parseInt throws otherwise. A null id sends
            // no request, and the map then shows only the user's marker.
            AllInfoAPI.Companion.getInstance().getSubCategoryBusinesses(Integer.parseInt(categoryId));
        }
    }

    private void startMapInitialization(Bundle bundle) {
        // MapView.onCreate must receive the saved state before getMapAsync, which calls back once
        // the GoogleMap is ready.
        mMapView.onCreate(bundle);
        mMapView.getMapAsync(mOnMapReadyCallback);
    }

    private OnMapReadyCallback mOnMapReadyCallback = map -> onMapReadyCalled(map);

    private void onMapReadyCalled(GoogleMap googleMap) {

        // init map instance
        mMap = googleMap;
        // Fixed starting position, set before the detach check, so the camera has a defined place
        // even if setup stops below.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(32.109333, 34.855499)));
        // If the fragment has already detached, setup stops before the loaded callback is
        // registered. mIsMapLoaded then stays false, and businesses are never drawn.
        if (getContext() == null) {
            return;
        }
        MapsInitializer.initialize(getContext());
        mMapView.setVisibility(View.VISIBLE);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.setOnMapLoadedCallback(()->onMapLoaded());

        // If an info window is clicked, open the business page
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Business markers get their DTO as the tag in showBusinessOnMap, while the user's
                // marker has no tag, so this cast yields null for the user's marker.
                BusinessDTO businessDTO = (BusinessDTO) marker.getTag();
                // The user's own marker carries no business.
                if (businessDTO == null) {
                    return;
                }
                Bundle extras = new Bundle();
                String unitString = getString(R.string.distance_unit_km);
                extras.putString("business_id", businessDTO.getB_business_id());
                extras.putString("business_name", StringEscapeUtils.unescapeJava(businessDTO.getB_business_name()));
                String businessImage = businessDTO.getB_product_image1();
                extras.putString("business_image", businessImage);
                String distance = businessDTO.getB_distance();
                // A missing or empty distance leaves out "business_distance". Otherwise it is
                // formatted to one decimal with the unit string appended, so "3.456" becomes "3.5"
                // followed by the unit from distance_unit_km.
                if (distance != null && !distance.isEmpty()){
                    double distanceDoubleValue = Double.parseDouble(distance);
                    String formattedDistanceInKm = String.format("%.1f %s" , distanceDoubleValue , unitString);
                    extras.putString("business_distance", formattedDistanceInKm);
                }
                extras.putString("business_address", StringEscapeUtils.unescapeJava(businessDTO.getB_address()));

                // A marker has no row views, so the view arguments are null and only the business
                // and extras reach the host.
                listener.onBusinessSelected(businessDTO, null,null,null,extras,null);

            }
        });

    }

    private void onMapLoaded() {

        // Set before the user's marker is placed, so a deferred showBusinessOnMap call made from
        // there draws instead of deferring again.
        mIsMapLoaded = true;
        presentUsersLocationOnMap();
    }

    private void presentUsersLocationOnMap() {

        // May be null when no location is known. Then no user marker is placed, and deferred
        // businesses are not drawn from here.
        Location userLocation =  AllInfoApplication.APP_INSTANCE.getLastKnownLocation();
        if (userLocation != null){

            double latitude = userLocation.getLatitude();
            double longitude = userLocation.getLongitude();
            try {
                setMapCameraAndCurrentLocationMarker("Your location" ,
                        new LatLng(latitude, longitude) , 1000);
            }catch (NumberFormatException ex){
                Log.e(TAG, "Could not parse business location: " + "lat: " + latitude + ' ' + ",long: " + longitude + ", exception: " + ex);
                Crashlytics.logException(ex);
            }
        }
    }

    /**
     * The user's marker is placed before businesses are drawn, so the bounds built in
     * showBusinessOnMap include it.
     */
    private void setMapCameraAndCurrentLocationMarker(String markerTitle, LatLng latLng , int step) {

        setMyCurrentLocationMarker(markerTitle , latLng);
        if (mShouldLoadBusinessAfterLoadingMap) {
            showBusinessOnMap();
        }

        updateCameraIfPossible(step);
    }

    private void setMyCurrentLocationMarker(String markerTitle , LatLng latlng) {
        MarkerOptions options = new MarkerOptions()
                .position(latlng)
                .title(markerTitle)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));

        // Removes the previous user marker, so the map keeps only one.
        if (mUsersMarker != null){
            mUsersMarker.remove();
        }
        mUsersMarker = mMap.addMarker(options);
        // Opens the label on the user's marker as soon as it is placed.
        mUsersMarker.showInfoWindow();

    }

    /**
     * Adds one orange marker per business, tagged with its DTO, and fits bounds over those markers
     * and the user marker, if any. If the map has not loaded, it only sets the deferral flag.
     * Latitude and longitude must parse as doubles. Otherwise the exception reaches the catch in
     * showBusinesses and is logged.
     */
    private void showBusinessOnMap() {

        if (mIsMapLoaded) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Rebuilds the marker list for mBusinessList on each call.
            mBusinessListMarkers.clear();

            for (BusinessDTO businessDTO : mBusinessList) {
                // Latitude and longitude strings are parsed here. A null or non-numeric value
                // throws NumberFormatException or NullPointerException, which ends the loop.
                LatLng markerPosition = new LatLng(Double.parseDouble(businessDTO.getB_latitude()),
                                                   Double.parseDouble(businessDTO.getB_longitude()));


                MarkerOptions markerOptions = new MarkerOptions()
                        .position(markerPosition)
                        .title(StringEscapeUtils.unescapeJava(businessDTO.getB_business_name()))
                        .snippet(StringEscapeUtils.unescapeJava(businessDTO.getB_address()))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

                Marker currentMarker = mMap.addMarker(markerOptions);
                // The tag links the marker back to its business for the info window click handler.
                currentMarker.setTag(businessDTO);

                builder.include(currentMarker.getPosition());
                mBusinessListMarkers.add(currentMarker);
            }

            // Without a known user location there is no user marker, and the bounds hold the
            // businesses alone.
            if (mUsersMarker != null) {
                builder.include(mUsersMarker.getPosition());
            }
            // LatLngBounds.Builder.build throws IllegalStateException when nothing was included,
            // that is, with no businesses and no user marker. The exception is then caught and
            // logged in showBusinesses.
            mCurrentMapBounds = builder.build();
            updateCameraIfPossible(1000);

        } else {
            mShouldLoadBusinessAfterLoadingMap = true;
        }
    }

    /**
     * With bounds present, the camera fits them with 350 px padding over 3 seconds, and after that
     * animation finishes it tightens to 200 px padding over another 3 seconds. A canceled first
     * animation skips the second.
     */
    private void updateCameraIfPossible(int step) {
        if (mCurrentMapBounds != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mCurrentMapBounds, 350), 3000, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mCurrentMapBounds, 200), 3000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    class BusinessNameComparator implements Comparator<BusinessDTO>{

        @Override
        public int compare(BusinessDTO lhs, BusinessDTO rhs) {
            return lhs.getB_business_name().compareTo(rhs.getB_business_name());
        }
    }

    /**
     * Contract the host activity fulfils. onAttach enforces it with a cast.
     */
    public interface FragmentBusinessesMapListener {
        void onTitleChanged(String title);
        void onFragmentResumed(Fragment fragment);
        void onBusinessSelected(BusinessDTO business,ImageView businessImageView, View coverMaskStartView, TextView businessNameTextView, Bundle extras,View itemView);
    }

    @Subscribe
    public void onEvent(final EventBusinessesArrived event) {
        // Hides the progress bar when the reply arrives, even if drawing then fails.
        this.progressBar.setVisibility(View.GONE);
        showBusinesses(event.getArrlstBusinesses());
    }

    /**
     * Appends to the existing list, sorts by name ascending and reverses, giving descending name
     * order. For example, ["Bakery", "Cafe"] becomes ["Cafe", "Bakery"]. Any exception is sent to
     * Crashlytics and swallowed.
     */
    protected void showBusinesses(ArrayList<BusinessDTO> newBusinessList) {
        try {
            mBusinessList.addAll(newBusinessList);
            Collections.sort(mBusinessList, new BusinessNameComparator());
            Collections.reverse(mBusinessList);
            showBusinessOnMap();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void onBusinessItemClick(int position, View itemView, BusinessDTO business, ImageView businessImageView, View coverMaskStartView, TextView businessNameTextView, String imageUrl, String distance, String address, String name) {
        if(business != null) {
            Bundle extras = new Bundle();
            extras.putString("business_id", business.getB_business_id());
            extras.putString("business_name", name);
            extras.putString("business_image", imageUrl);
            extras.putString("business_distance", distance);
            extras.putString("business_address", address);
        }
    }
}
