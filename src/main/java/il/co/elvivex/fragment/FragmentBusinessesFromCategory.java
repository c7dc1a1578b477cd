/*
 * Lists the businesses of one subcategory, sorted by ascending distance. It asks the API for the
 * subcategory on pull-to-refresh and on resume when the shared ArrayListFromCategory cache is
 * empty or a refresh has been flagged. The reply arrives as an EventBusinessesArrived event, which
 * this fragment receives only between onResume and onPause. Each reply is sorted, stored in the
 * cache and passed to showBusinesses.
 */
package il.co.elvivex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import il.co.elvivex.analytics.Analytics;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.events.EventBusinessesArrived;
import il.co.elvivex.hashmaps.ArrayListFromCategory;
import il.co.elvivex.model.BusinessDTO;
import il.co.elvivex.network.AllInfoAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentBusinessesFromCategory extends FragmentBusinessRecyclerView {

    public static final String TAG = "FragmentFromCategory";

    // Analytics

    private void goToSubCategoryAnalytics() {
        if (categoryName != null) {
            Analytics.goToSubcategory(categoryName);
        }
    }

    // Local methods

    private void init() { goToSubCategoryAnalytics(); }

    // Activity life cycle

    public static FragmentBusinessesFromCategory newInstance() { return new FragmentBusinessesFromCategory(); }

    @Override
    protected void loadBusinesses() {
        getSubCategoryBusinesses();

    }

    // private method
    private void getSubCategoryBusinesses() {
        // categoryId must hold a decimal integer, because parseInt throws otherwise. A null id
        // sends no request.
        if (categoryId != null) {
            AllInfoAPI.Companion.getInstance().getSubCategoryBusinesses(Integer.parseInt(categoryId));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after the arguments are read, because the analytics call needs
        // categoryName and skips a null one.
        readArguments();
        init();
    }

    // Observer methods
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        progressBar.setVisibility(View.GONE);
        // FragmentBusinessesMap sets the flag in its onResume, so returning from the map forces a
        // new request. The flag is cleared before the request so that later resumes reuse the
        // cache.
        if (ArrayListFromCategory.getInstance().isEmpty() || LocalStorage.Companion.getInstance().getShouldUpdateBusinesses()) {
            LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(false);
            getSubCategoryBusinesses();
            swipeRefreshLayout.setRefreshing(true);
        }
        // Registered only after the request is issued. It is unregistered in onPause, so replies
        // that arrive while paused are not delivered here.
        EventBus.getDefault().register(this);
        listener.onFragmentResumed(this);
        if (categoryName != null) {
            listener.onTitleChanged(categoryName);
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Event bus methods

    @Subscribe
    public void onEvent(final EventBusinessesArrived event) {

        ArrayList<BusinessDTO> arrlstBusinesses = event.getArrlstBusinesses();
        // Sorts the event's own list in place by numeric distance, so "2.5" comes before "10" even
        // though "10" is first as text. A null or non-numeric distance throws, and the cache and
        // view are then not updated.
        Collections.sort(arrlstBusinesses,new Comparator<BusinessDTO>()    {
            @Override
            public int compare(BusinessDTO lhs, BusinessDTO rhs) {
                return Double.compare(Double.parseDouble(lhs.getB_distance()), Double.parseDouble(rhs.getB_distance()));
            }
        });

        ArrayListFromCategory.getInstance().setBusinesses(arrlstBusinesses);
        this.swipeRefreshLayout.setRefreshing(false);

        showBusinesses(arrlstBusinesses);
    }

}
