/*
 * Abstract base for the business list screens: it inflates a layout holding a recycler view, a
 * swipe-refresh container, a progress bar and a result count, and passes row clicks up to the host
 * activity. onAttach casts the host to the listener interface, onCreate reads the arguments, and
 * onCreateView finds the views and wires pull-to-refresh to loadBusinesses, which subclasses
 * override to fetch data. Subclasses hand a list to showBusinesses, which copies it into
 * mBusinessList and builds a fresh adapter around it. Favorite toggles from rows are written
 * straight into the shared HashMapFavorites singleton.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import il.co.elvivex.R;
import il.co.elvivex.adapter.AdapterRecyclerViewListBusiness;
import il.co.elvivex.core.ListOriginType;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.interfaces.BusinessItemClickListener;
import il.co.elvivex.model.BusinessDTO;
import il.co.elvivex.utils.SessionManager;

import java.util.ArrayList;
import java.util.Comparator;

public abstract class FragmentBusinessRecyclerView extends Fragment implements BusinessItemClickListener {

    // debugging
    public static final String TAG = "FragmentBusinessList";

    // views
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RelativeLayout noBusinessLayout;
    protected TextView noBusinessesText;
    protected Button noBusinessButton;
    protected ProgressBar progressBar;
    protected TextView resultsCountText;

    // arguments
    protected String categoryId;
    protected String categoryName;

    // adapter
    protected AdapterRecyclerViewListBusiness adapter;

    // listeners
    protected FragmentBusinessRecyclerViewListener listener;

    // common
    protected Context context;
    protected AllInDataBase database;
    protected SessionManager sessionManager;
    protected ListOriginType listOriginType;
    /**
     * The adapter is built on this same list instance. showBusinesses clears and refills it rather
     * than replacing it, so subclasses can compare a new list against it with equals to decide
     * whether a redraw is needed.
     */
    public ArrayList<BusinessDTO> mBusinessList = new ArrayList<>();
    /**
     * Passed to every adapter that showBusinesses creates, so a subclass must set it before the
     * first showBusinesses call, for example in onCreate, before any view exists.
     */
    protected boolean favoritesMode = false;



    private void initView(View view) {
        initComponents(view);
        configureComponents();
    }

    private void initComponents(View view) {
        // Captured here and used by showBusinesses for the adapter and layout manager, so
        // showBusinesses must not run before onCreateView has called initView.
        context = getContext();
        database = AllInDataBase.getInstance();
        sessionManager = new SessionManager(getActivity());

        // find views
        findViews(view);

        // Pull-to-refresh calls loadBusinesses. The base version is empty, so only subclasses that
        // override it fetch anything on a refresh.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBusinesses();
            }
        });

        // set color schemes
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Vertical dividers between rows, drawn with the app's drawer divider shape instead of the
        // default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity().getBaseContext(), R.drawable.shape_drawer_divider));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void findViews(View view) {
        recyclerView = view.findViewById(R.id.rvBusinessesList);
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        noBusinessLayout = view.findViewById(R.id.rlNoBusiness);
        noBusinessesText = view.findViewById(R.id.tvNoBusinesses);
        noBusinessButton = view.findViewById(R.id.bNoBusinessButton);
        progressBar = view.findViewById(R.id.pbProgress);
        resultsCountText = view.findViewById(R.id.tvResultsCount);
    }


    /**
     * Without a bundle, all three fields stay null. A bundle without the "list_origin_type" key
     * makes getInt return 0, which selects the first ListOriginType constant. A stored int outside
     * the enum's range throws ArrayIndexOutOfBoundsException.
     */
    protected void readArguments() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            categoryId = bundle.getString("category");
            categoryName = bundle.getString("cat_name");
            listOriginType = ListOriginType.values()[bundle.getInt("list_origin_type")];
        }
    }

    private void configureComponents() {
    }


    /**
     * Copies the new list into mBusinessList, writes the count into the results text, and then
     * swaps in a new adapter and layout manager on every call. Any exception is sent to
     * Crashlytics and swallowed. If it is thrown after the copy, mBusinessList already holds the
     * new items while the recycler view still shows the previous adapter.
     */
    protected void showBusinesses(ArrayList<BusinessDTO> newBusinessList) {
        try {
            mBusinessList.clear();
            mBusinessList.addAll(newBusinessList);

            // Update result count
            resultsCountText.setText(String.format("נמצאו %d עסקים באזור", mBusinessList.size()));

            // Create new adapter with the new data
            adapter = new AdapterRecyclerViewListBusiness(context, mBusinessList, this, listOriginType, favoritesMode);

            // A vertical, non-reversed linear layout, so rows appear top to bottom in
            // mBusinessList order.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }



    /**
     * Hook for pull-to-refresh. Subclasses that fetch over the network override it to start the
     * request.
     */
    protected void loadBusinesses() {
        // override me
    }

    /**
     * The host activity must implement the listener. Subclasses call listener in onResume, so a
     * host that fails the cast stops the fragment here with a message naming the host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (FragmentBusinessRecyclerView.FragmentBusinessRecyclerViewListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context + " must implement FragmentBusinessRecyclerViewListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // read arguments
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_businesses_recycler_list, container, false);
        // init view
        initView(rootView);
        // return view
        return rootView;
    }

    /**
     * A null business is ignored. The row's image URL, distance text, address and name are stored
     * under the business_* keys.
     */
    @Override
    public void onBusinessItemClick(int position, View itemView, BusinessDTO business, ImageView businessImageView, View coverMaskStartView, TextView businessNameTextView, String imageUrl, String distance, String address, String name) {
        if(business != null) {
            Bundle extras = new Bundle();
            extras.putString("business_id", business.getB_business_id());
            extras.putString("business_name", name);
            extras.putString("business_image", imageUrl);
            extras.putString("business_distance", distance);
            extras.putString("business_address", address);
            // The row's views and the extras go to the host unchanged, and the host decides what
            // to open.
            listener.onBusinessSelected(business, businessImageView, coverMaskStartView, businessNameTextView, extras,itemView);
        }
    }

    /**
     * Adding stores the whole DTO, while removing goes by business id. Unlike the click handler,
     * this method does not check for null, so business must be non-null.
     */
    @Override
    public void onBusinessFavoriteStateChanged(BusinessDTO business, boolean isFavorite) {
        if(isFavorite) {
            HashMapFavorites.getInstance().addBusinessToFavorites(business);
        } else {
            HashMapFavorites.getInstance().deleteBusinessFromFavoriteById(business.getB_business_id());
        }
    }

    /**
     * Orders by name with String.compareTo, which is case-sensitive and compares UTF-16 code
     * units. A null name throws NullPointerException.
     */
    class BusinessNameComparator implements Comparator<BusinessDTO>{

        @Override
        public int compare(BusinessDTO lhs, BusinessDTO rhs) {
            return lhs.getB_business_name().compareTo(rhs.getB_business_name());
        }
    }

    /**
     * Contract the host activity fulfils. onAttach enforces it with a cast.
     */
    public interface FragmentBusinessRecyclerViewListener {
        void onTitleChanged(String title);
        void onFragmentResumed(Fragment fragment);
        void onBusinessSelected(BusinessDTO business,ImageView businessImageView, View coverMaskStartView, TextView businessNameTextView, Bundle extras,View itemView);
    }
}
