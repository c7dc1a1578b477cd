package il.co.elvivex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import il.co.elvivex.R;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.model.BusinessDTO;

import java.util.ArrayList;

public class FragmentBusinessFavorites extends FragmentBusinessRecyclerView {

    private static final String TAG = "FragmentBusinessFavor";

    public static FragmentBusinessFavorites newInstance() {
        return new FragmentBusinessFavorites();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onResume, because showBusinesses passes favoritesMode to the adapter it
        // creates.
        favoritesMode = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // no need for swipe to refresh
        this.swipeRefreshLayout.setEnabled(false);

        // update title
        listener.onTitleChanged(getString(R.string.drawer_item_favorites));

        // show data
        // The map has no defined order, so the items appear in whatever order the map returns
        // them.
        ArrayList<BusinessDTO> arrlstFavorites = new ArrayList<BusinessDTO>(HashMapFavorites.getInstance().values());
        // A view recreated from the back stack has no adapter yet, and favorites may have changed
        // elsewhere.
        if(recyclerView.getAdapter() == null || !arrlstFavorites.equals(mBusinessList)) {
            showBusinesses(arrlstFavorites);
        }
        progressBar.setVisibility(View.GONE);
        Log.d(TAG,"loaded favorites : "+mBusinessList.size());
    }

}
