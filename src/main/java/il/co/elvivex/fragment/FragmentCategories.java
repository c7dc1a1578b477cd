/*
 * Shows the category list with up to three preferred categories pinned in a parallax header above
 * it, and reports the user's choice to the host activity. On view creation, and again whenever an
 * EventCategoriesArrived is delivered between onStart and onStop, handleCategories reads
 * categories from AllInDataBase. If the database has none, it asks AllInfoAPI for them instead.
 * The full list is kept for lookups. A copy, minus the three favorites and category "127" and
 * sorted by name, feeds AdapterCategories. Header taps and adapter taps both end in the private
 * onCategorySelected, which builds a Bundle for FragmentCategoriesListener.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nirhart.parallaxscroll.views.ParallaxListView;

import il.co.elvivex.R;
import il.co.elvivex.adapter.AdapterCategories;
import il.co.elvivex.arraylists.ArrayListCategories;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.events.EventCategoriesArrived;
import il.co.elvivex.interfaces.ICategorySelected;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.network.AllInfoAPI;
import il.co.elvivex.utils.SessionManager;
import il.co.elvivex.utils.UtilsPreferences;

import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

public class FragmentCategories extends Fragment {

    private static final String TAG = "FragmentCategories";

    /**
     * Set from getActivity() in onCreateView before init runs, because initComponents and
     * fillFavoriteCategoriesAboveTheList need it to inflate the header and resolve drawables.
     */
    private Context mContext;


    /**
     * The host activity, cast in onAttach. It receives category selections, resume notices and
     * title changes.
     */
    private FragmentCategoriesListener mListener;

    private AllInDataBase       mAllInDataBase;
    private ParallaxListView mListViewCategories;

    private LinearLayout m_llFavorites;

    private ImageView m_imgCatFavorites1;
    private ImageView m_imgCatFavorites2;
    private ImageView m_imgCatFavorites3;
    private TextView m_txtCatFavorites1;
    private TextView m_txtCatFavorites2;
    private TextView m_txtCatFavorites3;
    private RelativeLayout m_lorelCatFavorites1;
    private RelativeLayout m_lorelCatFavorites2;
    private RelativeLayout m_lorelCatFavorites3;

    /**
     * The complete category list from the database, replaced on each successful handleCategories.
     * onCategorySelected searches this list, so favorites and "127", which are removed from the
     * display copy, can still be found here.
     */
    private ArrayListCategories mCategoriesList;
    /**
     * A fresh copy of mCategoriesList built on every fill. The three favorites are removed by
     * fillFavoriteCategoriesAboveTheList, and "127" is removed by handleCategories. It is then
     * sorted and handed to the adapter.
     */
    private ArrayListCategories mArrLstCategoriesForList;

    private SessionManager m_SessionObj;
    private String addCateTime;
    private String server_addCateTime;
    /**
     * The category id is read from the tag that fillFavoriteCategoriesAboveTheList sets on
     * each favorite row.
     */
    private View.OnClickListener OnClickFavorite = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String idCategory =(String) v.getTag(R.id.tagCategoryId);
            onCategorySelected(idCategory);
        }
    };
    /**
     * Callback given to AdapterCategories, so taps on list rows take the same path as taps on
     * header rows.
     */
    private ICategorySelected OnCategorySelected = new ICategorySelected() {
        @Override
        public void onCategorySelected(@NotNull String category_id) {

            // The call is qualified with FragmentCategories.this. An unqualified call would
            // resolve to this anonymous class's own onCategorySelected and recurse forever.
            FragmentCategories.this.onCategorySelected(category_id);
        }
    };

    /*****************************************************************************************************/

    public FragmentCategories() {      }

    /*****************************************************************************************************/

    public interface FragmentCategoriesListener {

        /**
         * category_number is the id that was tapped. argsBundle carries "category", "cat_name" and
         * "category_color" as built in onCategorySelected.
         */
        void onCategorySelected(String category_number, Bundle argsBundle);
        void onFragmentResumed(Fragment fragment);
        void onTitleChanged(String title);
        
    }    // FragmentCategoriesListener interface

    /*****************************************************************************************************/

    public static FragmentCategories newInstance() {

        return new FragmentCategories();

    }

    /*****************************************************************************************************/

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {

            // The host must implement the interface. If it does not, attachment fails at once with
            // a message naming the context, instead of failing later at the first callback.
            mListener = (FragmentCategoriesListener)context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context + " must implement FragmentCategoriesListener");

        }

    }

    /*****************************************************************************************************/

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /*****************************************************************************************************/

    @Override
    public void onPause() {
        super.onPause();
    }

    /*****************************************************************************************************/

    @Override
    public void onResume() {
        super.onResume();

        mListener.onFragmentResumed(this);
        // Each resume tells the host this fragment is in front and sets an empty title.
        mListener.onTitleChanged("");

    }

    /*****************************************************************************************************/

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Must be set before init, because initComponents and
        // fillFavoriteCategoriesAboveTheList use mContext.
        mContext = getActivity();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_categories, container, false);

        init(layout);


        return layout;

    }

    /*****************************************************************************************************/

    private void init(View layout) {

        // Order matters: handleCategories uses mAllInDataBase and the header views, and
        // initComponents creates both.
        initComponents(layout);
        handleCategories();

    }  // init

    /**
     * Called at the end of each fill, after the tags are set. Setting the same listener again on a
     * later fill simply replaces it.
     */
    private void initComponentListeners() {
        m_lorelCatFavorites1.setOnClickListener(OnClickFavorite);
        m_lorelCatFavorites2.setOnClickListener(OnClickFavorite);
        m_lorelCatFavorites3.setOnClickListener(OnClickFavorite);
    }

    /**
     * For each preferred id in turn, this finds the category's index in the display copy. It then
     * loads a drawable whose resource name is the category's getCategoryImageSvg value, fills the
     * header row's image, text and id tag, and removes that entry. Each lookup runs on the already
     * shrunk list, so indices stay valid. For example, with [A,B,C,D] and favorites C then A,
     * index1 is 2, leaving [A,B,D], and index2 is 0. Any exception thrown here reaches the catch
     * in handleCategories, and the adapter is not replaced.
     */
    private void fillFavoriteCategoriesAboveTheList() {
        String IDCat1 = UtilsPreferences.getInstance().getCategoryPreferred1();
        String IDCat2 = UtilsPreferences.getInstance().getCategoryPreferred2();
        String IDCat3 = UtilsPreferences.getInstance().getCategoryPreferred3();

        // Copying, rather than editing mCategoriesList, keeps the full list intact for
        // onCategorySelected. It also stops repeated events from removing entries twice.
        mArrLstCategoriesForList = new ArrayListCategories();
        mArrLstCategoriesForList.addAll(mCategoriesList);

        int index1 = mArrLstCategoriesForList.getByCategoryId(IDCat1);
        // Resources.getIdentifier returns 0 when no drawable has that name.
        int imgResID1 = mContext.getResources().getIdentifier(mArrLstCategoriesForList.get(index1).getCategoryImageSvg(), "drawable", mContext.getPackageName());
        m_imgCatFavorites1.setImageResource(imgResID1);
        m_txtCatFavorites1.setText(mArrLstCategoriesForList.get(index1).getName());
        // This tag is what OnClickFavorite reads back to know which category the row stands for.
        m_lorelCatFavorites1.setTag(R.id.tagCategoryId,mArrLstCategoriesForList.get(index1).getCategory_id());
        mArrLstCategoriesForList.remove(index1);

        int index2 = mArrLstCategoriesForList.getByCategoryId(IDCat2);
        int imgResID2 = mContext.getResources().getIdentifier(mArrLstCategoriesForList.get(index2).getCategoryImageSvg(), "drawable", mContext.getPackageName());
        m_imgCatFavorites2.setImageResource(imgResID2);
        m_txtCatFavorites2.setText(mArrLstCategoriesForList.get(index2).getName());
        m_lorelCatFavorites2.setTag(R.id.tagCategoryId, mArrLstCategoriesForList.get(index2).getCategory_id());
        mArrLstCategoriesForList.remove(index2);

        int index3 = mArrLstCategoriesForList.getByCategoryId(IDCat3);
        int imgResID3 = mContext.getResources().getIdentifier(mArrLstCategoriesForList.get(index3).getCategoryImageSvg(), "drawable", mContext.getPackageName());
        m_imgCatFavorites3.setImageResource(imgResID3);
        m_txtCatFavorites3.setText(mArrLstCategoriesForList.get(index3).getName());
        m_lorelCatFavorites3.setTag(R.id.tagCategoryId,mArrLstCategoriesForList.get(index3).getCategory_id());
        mArrLstCategoriesForList.remove(index3);

        initComponentListeners();
    }


    /**
     * Wires the list view, session and database. It inflates the favorites header from its own
     * layout and attaches it to the list, so it scrolls with a parallax effect.
     */
    private void initComponents(View layout) {

        mListViewCategories = layout.findViewById(R.id.lstvFrgCatMain);

        m_SessionObj = new SessionManager(getActivity());

        mAllInDataBase = AllInDataBase.getInstance();
        // The saved category time is read from the session here.
        addCateTime = m_SessionObj.getSaveCategoryTime();

        //Setup favs:
        LayoutInflater _inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is null because the header is added to the list view, not to the fragment's
        // container.
        View _listFavorites = _inflater.inflate (R.layout.lo_fragment_categories_favorites_header,null);
        m_llFavorites = _listFavorites.findViewById(R.id.llFavorite);
        m_lorelCatFavorites1 = _listFavorites.findViewById(R.id.lorelCatFavorites1);
        m_lorelCatFavorites2 = _listFavorites.findViewById(R.id.lorelCatFavorites2);
        m_lorelCatFavorites3 = _listFavorites.findViewById(R.id.lorelCatFavorites3);

        m_txtCatFavorites1 = _listFavorites.findViewById(R.id.txtCatFavorites1);
        m_txtCatFavorites2 = _listFavorites.findViewById(R.id.txtCatFavorites2);
        m_txtCatFavorites3 = _listFavorites.findViewById(R.id.txtCatFavorites3);

        m_imgCatFavorites1 = _listFavorites.findViewById(R.id.imgCatFavorites1);
        m_imgCatFavorites2 = _listFavorites.findViewById(R.id.imgCatFavorites2);
        m_imgCatFavorites3 = _listFavorites.findViewById(R.id.imgCatFavorites3);


        mListViewCategories.addParallaxedHeaderView(_listFavorites);



    }  // initComponents

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so categories that arrive while the fragment
        // is stopped do not trigger a rebuild.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus's default delivers this on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEvent(EventCategoriesArrived event){

       handleCategories();

    }  // onEvent

    /**
     * When the database is non-empty, this rebuilds the favorites header and the list adapter from
     * scratch. Otherwise it only issues a network request, and the list stays as it was until
     * handleCategories runs again. Every exception, including one from a missing favorite, is
     * logged and swallowed.
     */
    private void handleCategories() {
        try {
            if (mAllInDataBase.getCountOfCategories() > 0) {
                mCategoriesList = mAllInDataBase.getAllCategory();

                fillFavoriteCategoriesAboveTheList();

                // Category "127" is hidden from the scrolling list only. It stays in
                // mCategoriesList.
                mArrLstCategoriesForList.remove(mArrLstCategoriesForList.getByCategoryId("127"));
                //Finally sort the categories alphabetically:
                Collections.sort(mArrLstCategoriesForList, new StringNameComparator());

                // A new adapter is created on every rebuild, replacing any earlier one.
                AdapterCategories _adapter = new AdapterCategories(mContext, mArrLstCategoriesForList, OnCategorySelected);
                mListViewCategories.setAdapter(_adapter);
            } else {
                // Nothing is shown from this branch. Display happens on a later handleCategories
                // call, such as the one in onEvent.
                AllInfoAPI.Companion.getInstance().getCategories();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error getting data: " + e.getLocalizedMessage());
        }
    }

    /**
     * String.compareTo is case-sensitive and compares UTF-16 code units, so "Zoo" sorts before
     * "apple". A null name throws, and handleCategories catches it.
     */
    class StringNameComparator implements Comparator<AllCategoryDTO> {
        @Override
        public int compare(AllCategoryDTO lhs, AllCategoryDTO rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    /*****************************************************************************************************/

    private void onCategorySelected(String category_id) {

        // Linear search by exact id equality (compareTo returning 0); the first match wins. If no
        // category has the id, nothing is sent to the host.
        AllCategoryDTO curCategory = null;
        for (int i = 0 ; i < mCategoriesList.size(); i++) {
            if (mCategoriesList.get(i).getCategory_id().compareTo(category_id) == 0){
                curCategory = mCategoriesList.get(i);
                break;
            }
        }

        if (curCategory != null) {
            Bundle _extra = new Bundle();
            _extra.putString("category", curCategory.getCategory_id());
            _extra.putString("cat_name", curCategory.getName());
            _extra.putInt("category_color", curCategory.getCategoryColor());

            // The id is forwarded as received, together with the Bundle of id, name and color
            // taken from the matched category.
            mListener.onCategorySelected(category_id,_extra);
        }

    }  // onCategorySelected

    /*****************************************************************************************************/

}  // FragmentCategories class
