package il.co.elvivex.fragment;

import android.util.Log;
import android.view.View;

import il.co.elvivex.R;
import il.co.elvivex.hashmaps.HashMapHistory;
import il.co.elvivex.model.BusinessDTO;

import java.util.ArrayList;

public class FragmentBusinessHistory extends FragmentBusinessRecyclerView {

    private static final String TAG = "FragmentBusinessHistory";

    public static FragmentBusinessHistory newInstance() {
        return new FragmentBusinessHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // no need for swipe to refresh
        this.swipeRefreshLayout.setEnabled(false);

        // update title
        listener.onTitleChanged(getString(R.string.drawer_item_history));

        // show data
        // The list order follows the map's iteration order. No sorting is applied.
        ArrayList<BusinessDTO> arrlstHis = new ArrayList<BusinessDTO>(HashMapHistory.getInstance().values());
        // A view recreated from the back stack has no adapter yet, and history may have changed.
        if(recyclerView.getAdapter() == null || !arrlstHis.equals(mBusinessList)) {
            showBusinesses(arrlstHis);
        }
        progressBar.setVisibility(View.GONE);
        Log.d(TAG,"loaded history: "+mBusinessList.size());
    }
}
