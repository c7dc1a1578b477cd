/*
 * Shows the sub categories of one category as a list sorted by their localized name. The category
 * id, name and color come from the fragment arguments, and the rows come from the local database.
 * If nothing is stored yet, it asks the server once and rebuilds the list each time
 * EventSubCategoriesArrived is posted on EventBus. Those events only arrive between onResume and
 * onPause, because that is when the fragment is registered. The host context must implement
 * FragmentSubCategoriesListener: onAttach stores it, and onResume and row taps call it. Tapping a
 * row flags the business list for refresh and hands the host a bundle describing the chosen sub
 * category.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import il.co.elvivex.R;
import il.co.elvivex.adapter.AdapterSubCategories;
import il.co.elvivex.analytics.Analytics;
import il.co.elvivex.core.LocalStorage;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventSubCategoriesArrived;
import il.co.elvivex.interfaces.ISubCategorySelected;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.network.AllInfoAPI;
import il.co.elvivex.utils.SessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentSubCategories.FragmentSubCategoriesListener} interface
 * to handle interaction events.
 * Use the {@link FragmentSubCategories#newInstance} factory method to
 * create an instance of this fragment.
 */

public class FragmentSubCategories extends Fragment
{
    private static final String TAG = "FragmentSubCategories";
    /**
     * Replaced wholesale on every handleSubCategories call; openSubCategory searches whatever list
     * is current, so taps always resolve against the rows last loaded.
     */
    public ArrayList<AllCategoryDTO> mSubCategoriesList = new ArrayList<>();
    private FragmentSubCategoriesListener mListener;
    private int mCategoryColor;
    private String mCategoryId;
    private String mCategoryName;
    private Context mContext;
    private SessionManager sessionManager;
    private ListView mListViewSubCategories;
    private AllInDataBase mDataBase;
    private String server_addSubCateTime;
    private String addSubCateTime;
    /**
     * Set on the first empty load and never cleared here, so one fragment instance asks the server
     * at most once even if the arrival event still leaves the list empty.
     */
    private boolean mIsSubCategoriesRequested;
    /**
     * Handed to each adapter. It raises the update flag before opening, so the business list
     * reloads when the user comes back.
     */
    private ISubCategorySelected OnSubCategorySelected = new ISubCategorySelected() {
        @Override
        public void selectSubCategory(@NotNull String subCategoryId) {
            //user selectd new sub category and thus it should update business list
            //when returning back
            LocalStorage.Companion.getInstance().setShouldUpdateBusinesses(true);

            openSubCategory(subCategoryId);
        }
    };

    public FragmentSubCategories()
    {
        // Required empty public constructor
    }

    public static FragmentSubCategories newInstance()
    {
        return new FragmentSubCategories();
    }

    private void configureComponents()
    {
    }

    /**
     * Must run before any lookup, since mCategoryId keys the database query. A missing key gives a
     * null id or name and color 0.
     */
    private void getBundleArguments()
    {
        Bundle bundle = getArguments();

        mCategoryId = bundle.getString("category");
        mCategoryName = bundle.getString("cat_name");
        mCategoryColor = bundle.getInt("category_color");
    }

    /**
     * Called from init and again on each arrival event, and rebuilds the adapter each time. A null
     * result shows a toast, while an empty list triggers the one-time server request and still
     * binds an empty adapter. Any exception is sent to Crashlytics instead of propagating to the
     * lifecycle callback.
     */
    private void handleSubCategories()
    {
        try {
            mSubCategoriesList = mDataBase.getSubCategoryById(mCategoryId);
            if (mSubCategoriesList != null) {

                // nothing stored locally yet: request the sub categories from the server, once
                // per screen, since a category that has none on the server either would ask again
                // on each arrival
                if (mSubCategoriesList.size() == 0 && !mIsSubCategoriesRequested) {
                    mIsSubCategoriesRequested = true;
                    AllInfoAPI.Companion.getInstance().getSubCategories();
                    Analytics.emptySubcategory(mCategoryName);
                }
                // Sorts by getSubName, so the order follows the current language setting.
                Collections.sort(mSubCategoriesList, new StringNameComparator()); // by subName

                AdapterSubCategories adapter = new AdapterSubCategories(mContext,
                        mCategoryColor, mSubCategoriesList, OnSubCategorySelected);

                mListViewSubCategories.setAdapter(adapter);
            }
            else
            {
                Toast.makeText(getActivity(), "No SubCategory Data", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    /**
     * Order matters: arguments supply the name for analytics and the id for the lookup, and
     * initComponents must set mDataBase and the list view before handleSubCategories uses them.
     */
    private void init(View rootView)
    {
        getBundleArguments();

        Analytics.goToCategory(mCategoryName);

        initComponents(rootView);

        configureComponents();

        handleSubCategories();
    }

    private void initComponents(View rootView)
    {
        mContext = getContext();

        mDataBase = AllInDataBase.getInstance();
        sessionManager = new SessionManager(getActivity());
        mListViewSubCategories = rootView.findViewById(R.id.lstvFrgSubCatMain);
    }

    /**
     * Linear, case-insensitive search that takes the first match; for example a tap on "ab12"
     * finds a row whose id is "AB12". An id with no match does nothing.
     */
    private void openSubCategory(String subCategoryId) {
        AllCategoryDTO subCategory = null;
        for (int i = 0; i < mSubCategoriesList.size(); i++) {
            if (mSubCategoriesList.get(i).getSubcategery_id().compareToIgnoreCase(subCategoryId) == 0) {
                subCategory = mSubCategoriesList.get(i);
                break;
            }
        }

        if (subCategory != null) {
            Bundle bun = new Bundle();
            // Uses the same "category" and "cat_name" keys that getBundleArguments reads; no color
            // is added.
            bun.putString("category", subCategory.getSubcategery_id());
            bun.putString("cat_name", subCategory.getSubName());

            // Passes the tapped id as received, not the stored row's spelling.
            mListener.onSubCategorySelected(subCategoryId, bun);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try
        {
            // A host that does not implement the interface fails here with a message naming the
            // context.
            mListener = (FragmentSubCategoriesListener) context;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(context + " must implement FragmentSubCategoriesListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_sub_categories, container, false);

        init(rootView);


        return rootView;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Subscribe
    public void onEvent(EventSubCategoriesArrived event)
    {
        handleSubCategories();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Pairs with the register call in onResume, so the fragment is registered only while
        // resumed and never twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        EventBus.getDefault().register(this);

        // Runs on every resume, so returning from a sub category restores this fragment's title.
        mListener.onFragmentResumed(FragmentSubCategories.this);
        mListener.onTitleChanged(mCategoryName);
    }

    public interface FragmentSubCategoriesListener
    {
        void onSubCategorySelected(String subCategoryId, Bundle bun);
        void onFragmentResumed(Fragment fragment);
        void onTitleChanged(String title);
    }

    /**
     * String.compareTo is case-sensitive, so for example "Zoo" sorts before "apple".
     */
    class StringNameComparator implements Comparator<AllCategoryDTO> {

        @Override
        public int compare(AllCategoryDTO subCategory1, AllCategoryDTO subCategory2) {
            return subCategory1.getSubName().compareTo(subCategory2.getSubName());
        }
    }
}
