/*
 * Hosts the app's main screen: a toolbar whose buttons and title change per screen, a navigation
 * drawer, and one container (R.id.rlContainer) whose fragment is swapped as the user moves through
 * categories, sub-categories, business lists, map, search, history, favorites and location
 * settings. Child fragments report back through the listener interfaces the activity implements,
 * and those callbacks replace fragments with replaceFragmentSafely and adjust toolbar buttons and
 * title. mCurrentFragment is the shared state that back handling, search and location screens
 * check by type. onCreate must run initComponents before configureComponents, because the latter
 * uses the views the former binds. Selecting a business copies its DTO into a Bundle and starts
 * ActivityBusinessItem, with shared-element transitions when the views allow.
 */
package il.co.elvivex.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.Fragment
import android.support.v4.util.Pair
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.SearchView
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import il.co.elvivex.R
import il.co.elvivex.analytics.Analytics
import il.co.elvivex.core.AllInfoApplication
import il.co.elvivex.core.ListOriginType
import il.co.elvivex.events.EventCategoriesArrived
import il.co.elvivex.extensions.addFragmentSafely
import il.co.elvivex.extensions.replaceFragmentSafely
import il.co.elvivex.fragment.FragmentBusinessFavorites
import il.co.elvivex.fragment.FragmentBusinessHistory
import il.co.elvivex.fragment.FragmentBusinessRecyclerView
import il.co.elvivex.fragment.FragmentBusinessesFromCategory
import il.co.elvivex.fragment.FragmentBusinessesMap
import il.co.elvivex.fragment.FragmentCategories
import il.co.elvivex.fragment.FragmentMyCurrentLocation
import il.co.elvivex.fragment.FragmentSearch
import il.co.elvivex.fragment.FragmentSubCategories
import il.co.elvivex.hashmaps.HashMapHistory
import il.co.elvivex.model.BusinessDTO
import il.co.elvivex.network.AllInfoAPI
import il.co.elvivex.service.SingleShotLocationProvider
import il.co.elvivex.utils.TransitionUtils
import il.co.elvivex.utils.Utils
import il.co.elvivex.utils.UtilsAnimation
import il.co.elvivex.utils.UtilsDevice
import org.greenrobot.eventbus.Subscribe

/**
 * The drawer listener and every fragment listener are implemented here, so the drawer and all
 * child fragments call back into this one object.
 */
class ActivityMain :
    ActRationalShower(),
    DrawerLayout.DrawerListener,
    FragmentBusinessRecyclerView.FragmentBusinessRecyclerViewListener,
    FragmentBusinessesMap.FragmentBusinessesMapListener,
    FragmentCategories.FragmentCategoriesListener,
    FragmentMyCurrentLocation.FragmentMyCurrentLocationListener,
    FragmentSearch.FragmentSearchListener,
    FragmentSubCategories.FragmentSubCategoriesListener
{
    // Log tag for the debug and error messages written below.
    private val TAG: String = "ActivityMain"

    // Adapter of the drawer ListView; a new one is built each time addDrawerItems runs.
    private var mAdapterDrawer: ArrayAdapter<String>? = null

    // All lateinit views are bound in initComponents; touching any of them before onCreate reaches
    // that call throws UninitializedPropertyAccessException.
    private lateinit var mRescueButton: ImageButton
    private lateinit var mSearchButton: ImageButton
    private lateinit var mMyLocation: ImageButton
    private lateinit var mBackButton: ImageButton
    private lateinit var mLocationButton: ImageButton
    private lateinit var mMenuButton: ImageButton

    private lateinit var mLogoImageView: ImageView
    private lateinit var mTitleTextView: TextView

    private lateinit var mBusinessSearchView: SearchView

    private lateinit var mDrawerLayout: DrawerLayout

    private lateinit var mDrawerList: ListView

    // On pre-Lollipop devices showSearchToolbar and hideSearchToolbar swap these two layouts; on
    // API 21+ only the search layout is revealed or hidden by animation.
    private lateinit var mRegularToolbarLayout: RelativeLayout
    private lateinit var mSearchToolbarLayout: RelativeLayout

    // Last submitted query, compared by handleBusinessSearch to drop repeats; set back to null
    // whenever the search screen is opened.
    private var mLastSearchText: String? = null

    // Fragment now in the container. Each show* method that replaces the container sets it, and
    // onFragmentResumed sets it again so it follows back navigation. On a restored instance
    // showCategoriesFragment does not set it, so it stays unset until a fragment reports through
    // onFragmentResumed.
    private lateinit var mCurrentFragment: Fragment
    // When onDrawerClosed finds this true it clears it and returns without calling showMenuButton,
    // so a screen opened from the drawer keeps its back button.
    private var mIsOpenedFragmentFromDrawer = false
    // Arguments of the last business list shown. The location button reopens the same businesses
    // on the map from it, and it is saved under "last_business_list" across recreation. While
    // null, the location button does nothing.
    private var mLastBusinessListBundle: Bundle? = null

    // Fixed category that the rescue button opens directly, skipping the categories screen; id,
    // display name and color int go into the "category", "cat_name" and "category_color" keys.
    private val categoryRescueId = "127"
    private val categoryRescueName = "מוקדי חירום והצלה"
    private val categoryRescueColor = -0xbbcecf

    // Only a submit starts a search; returning true from onQueryTextChange marks each keystroke as
    // handled, so SearchView takes no default action for it.
    private val onQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            handleBusinessSearch(query)
            return true
        }
    }

    // Fills the drawer list from the drawer_strings array. Items are matched by position in
    // onDrawerItemSelected, so the array order must follow that when's 0 to 6 mapping.
    private fun addDrawerItems() {
        val drawerItems = resources.getStringArray(R.array.drawer_strings)
        mAdapterDrawer = ArrayAdapter(this, R.layout.lo_drawer_item, drawerItems)

        mDrawerList.adapter = mAdapterDrawer
    }

    // Starts closing the drawer and swaps the back button for the menu button at once, without
    // waiting for onDrawerClosed.
    private fun closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START)
        showMenuButton()
    }

    // Mirrors the back arrow in right-to-left layouts; a rotationY of 180 flips the icon around
    // its vertical axis, so it points toward the leading edge.
    private fun configureBackIconArrowDirectionBasedOnLayoutDirection() {
        val config = resources.configuration

        if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            mBackButton.rotationY = 180f
        } else {
            mBackButton.rotationY = 0f
        }

    }

    // Needs the views bound by initComponents. Wires each toolbar button to its handler and sets
    // the my-location icon from the application's current custom-location flag.
    private fun configureComponents() {
        // selectableItemBackgroundBorderless exists only from API 21, so older devices keep the
        // backgrounds given in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val outValue = TypedValue()
            // With resolveRefs set to true, outValue.resourceId holds the drawable id, which all
            // six buttons share.
            theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            mRescueButton.setBackgroundResource(outValue.resourceId)
            mSearchButton.setBackgroundResource(outValue.resourceId)
            mMyLocation.setBackgroundResource(outValue.resourceId)
            mBackButton.setBackgroundResource(outValue.resourceId)
            mLocationButton.setBackgroundResource(outValue.resourceId)
            mMenuButton.setBackgroundResource(outValue.resourceId)
        }

        configureBackIconArrowDirectionBasedOnLayoutDirection()

        // Adds a submit button, so a query can be sent by tapping it as well as by the keyboard
        // action.
        mBusinessSearchView.isSubmitButtonEnabled = true
        mBusinessSearchView.setOnQueryTextListener(onQueryTextListener)

        // Routing the toolbar back button through onBackPressed makes it close the drawer and
        // leave search exactly as the system back key does.
        mBackButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        mMenuButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onDrawerIconPressed()
            }
        })

        mLocationButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onLocationButtonPressed()
            }
        })

        mRescueButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onRescueButtonPressed()
            }
        })


        mMyLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSetMyLocationOptionSelected()
            }
        })

        mSearchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onSearchButtonPressed()
            }
        })

        // Syncs the my-location icon with the stored flag at startup, using the same callback the
        // location screen triggers when the choice changes.
        onMyCurrentLocationChanged(AllInfoApplication.APP_INSTANCE.isUsingCustomLocation)
    }

    // Copies the business fields the detail screen needs into aBundle as strings under fixed keys,
    // then adds the list of product image URLs. aBundle becomes the extras of the
    // ActivityBusinessItem intent, so a key renamed here must also be renamed where those extras
    // are read.
    private fun extractBusinessDataToBundle(aBusinessData: BusinessDTO, aBundle: Bundle) {

        // Only the description is trimmed; a null description stays null, and putString then
        // stores null under its key.
        val businessDescription = aBusinessData.b_description?.trim()
        val businessLatitude = aBusinessData.b_latitude
        val businessLongitude = aBusinessData.b_longitude
        val businessRating = aBusinessData.b_rating
        val businessPhone = aBusinessData.b_phone
        val businessEmail = aBusinessData.b_email
        val businessWebsiteUrl = aBusinessData.b_website_url
        val open_cloas_stus_list = aBusinessData.open_cloas_stus_list
        val businessParkingStatus = aBusinessData.parkinAvailble
        val businessAccessStatus = aBusinessData.peopleAccess
        val businessFacebookUrl = aBusinessData.facbook_url
        val businessFacebook = aBusinessData.b_facbook
        val businessType = aBusinessData.b_business_type
        val businessRatingBar = aBusinessData.b_rating
        val businessVideo = aBusinessData.b_video_url
        val table_reservation_url = aBusinessData.table_reservation_url
        val startTimeBusiness = aBusinessData.start_time
        val endTimeBusiness = aBusinessData.end_time

        aBundle.putString("business_description", businessDescription)
        aBundle.putString("business_latitude", businessLatitude)
        aBundle.putString("business_longitude", businessLongitude)
        aBundle.putString("business_rating", businessRating)
        aBundle.putString("business_phone", businessPhone)
        aBundle.putString("business_email", businessEmail)
        aBundle.putString("business_parking", businessParkingStatus)
        aBundle.putString("business_access", businessAccessStatus)
        aBundle.putString("business_website_url", businessWebsiteUrl)
        aBundle.putString("business_facebook_url", businessFacebookUrl)
        aBundle.putString("business_facebook", businessFacebook)
        aBundle.putString("business_type", businessType)
        aBundle.putString("business_rating", businessRating)
        // business_rating_bar carries the same b_rating value as business_rating.
        aBundle.putString("business_rating_bar", businessRatingBar)
        aBundle.putString("business_video", businessVideo)
        aBundle.putString("business_open_close_status_lists", open_cloas_stus_list)
        aBundle.putString("business_table_reservation_url", table_reservation_url)
        aBundle.putString("business_start_time", startTimeBusiness)
        aBundle.putString("business_end_time", endTimeBusiness)

        // Images keep their slot order, with null and empty slots skipped. For example, with only
        // slots 1 and 3 filled the list is [image1, image3]; with none filled an empty list, not
        // null, is stored.
        val businessImages = ArrayList<String>()
        aBusinessData.b_product_image1?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image1)
            }
        }
        aBusinessData.b_product_image2?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image2)
            }
        }
        aBusinessData.b_product_image3?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image3)
            }
        }
        aBusinessData.b_product_image4?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image4)
            }
        }
        aBusinessData.b_product_image5?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image5)
            }
        }
        aBusinessData.b_product_image6?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image6)
            }
        }
        aBusinessData.b_product_image7?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image7)
            }
        }
        aBusinessData.b_product_image8?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image8)
            }
        }
        aBusinessData.b_product_image9?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image9)
            }
        }
        aBusinessData.b_product_image10?.let {
            if (it.isNotEmpty()) {
                businessImages.add(aBusinessData.b_product_image10)
            }
        }

        aBundle.putStringArrayList("business_images", businessImages)
    }

    // A submit identical to the previous one is ignored. For example, submitting "pizza" twice in
    // a row sends one request. The first submit always goes through because mLastSearchText starts
    // null, and is cleared each time the search screen opens.
    private fun handleBusinessSearch(aNewText: String) {
        // The comparison is exact string equality, so "pizza" followed by "pizza " counts as two
        // different searches and both are sent.
        if (mLastSearchText == null) {
            mLastSearchText = aNewText
        } else if (mLastSearchText == aNewText) {
            return
        } else {
            mLastSearchText = aNewText
        }

        Log.e(TAG, "##### onQueryTextSubmit")
        mBusinessSearchView.clearFocus()
        Analytics.searchFor(aNewText)

        // Any value this call returns is not used here. The safe cast below notifies the search
        // screen only when it is the current fragment, so a submit arriving while another screen
        // shows still sends the request.
        AllInfoAPI.instance.getSearchForBusinesses(aNewText)

        (mCurrentFragment as? FragmentSearch)?.onSearchRequestSent()
    }

    // Non-animated exit used before API 21: hides the search bar and brings back the regular
    // toolbar.
    private fun hideSearchToolbar() {
        mSearchToolbarLayout.visibility = View.GONE
        mRegularToolbarLayout.visibility = View.VISIBLE
    }

    // Binds every view field before building the drawer; setupDrawer sets the click listener on
    // mDrawerList, so navList must be looked up first.
    private fun initComponents() {
        mRescueButton = findViewById(R.id.ibRescue)
        mSearchButton = findViewById(R.id.ibSearch)
        mMyLocation = findViewById(R.id.ibMyLocation)
        mBackButton = findViewById(R.id.ibBack)
        mLocationButton = findViewById(R.id.ibLocation)
        mMenuButton = findViewById(R.id.ibDrawer)

        mLogoImageView = findViewById(R.id.ivTitleLogoImage)
        mTitleTextView = findViewById(R.id.tvTitle)

        mRegularToolbarLayout = findViewById(R.id.rlRegularToolbarLayout)
        mSearchToolbarLayout = findViewById(R.id.rlSearchToolbarLayout)
        mBusinessSearchView = findViewById(R.id.svBusinessSearch)
        mDrawerList = findViewById(R.id.navList)

        addDrawerItems()
        setupDrawer()
        setSearchView()

        val win = window
        // Window enter transitions exist only from API 21; the check also skips a null window.
        if (win != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            win.enterTransition = TransitionUtils.makeEnterTransition()
        }
    }

    // Logs the drawer choice, then lets UtilsDevice compose the contact email.
    private fun onContactUsMenuOptionSelected() {
        Analytics.goToDrawerContactUs()
        UtilsDevice.sendEmailToContactUs()
    }

    // Opening the drawer shows the back button in place of the menu icon, and pressing back then
    // closes the drawer through onBackPressed.
    private fun onDrawerIconPressed() {
        // Open the drawer
        mDrawerLayout.openDrawer(Gravity.START)
        showBackButton()
    }

    // Positions follow the drawer_strings order; any position above 6 matches no branch and does
    // nothing.
    private fun onDrawerItemSelected(aPosition: Int) {
        when (aPosition) {
            0 -> onShareMenuOptionSelected()
            1 -> onHistoryMenuOptionSelected()
            2 -> onFavoritesMenuOptionSelected()
            3 -> onSetMyLocationOptionSelected()
            4 -> onContactUsMenuOptionSelected()
            5 -> onTermsOfUseMenuOptionSelected()
            6 -> onPrivacyMenuOptionSelected()
        }
    }

    private fun onFavoritesMenuOptionSelected() {
        Analytics.goToDrawerFavorites()
        showBusinessListFavoritesFragment()
    }

    private fun onHistoryMenuOptionSelected() {
        Analytics.goToDrawerHistory()
        showBusinessListHistoryFragment()
    }

    // Does nothing until a business list has been shown in this session or restored from saved
    // state.
    private fun onLocationButtonPressed() {
        mLastBusinessListBundle?.let {
            showBusinessesMapFragment(it)
        }
    }

    private fun onPrivacyMenuOptionSelected() {
        Analytics.goToDrawerPrivacyPolicy()
        showWebPrivacy()
    }

    // Opens the rescue sub-categories with a hand-built bundle. LOT_CATEGORY is stored by ordinal,
    // as an int. Unlike onCategorySelected, this path leaves the drawer lock mode unchanged.
    private fun onRescueButtonPressed() {
        val bundle = Bundle()
        bundle.putString("category", categoryRescueId)
        bundle.putString("cat_name", categoryRescueName)
        bundle.putInt("category_color", categoryRescueColor)
        bundle.putInt("list_origin_type", ListOriginType.LOT_CATEGORY.ordinal)

        showSubCategoriesFragment(bundle)
    }

    // The toolbar search icon goes through onSearchMenuOptionSelected, so it logs the same
    // drawer-search analytics event.
    private fun onSearchButtonPressed() {
        onSearchMenuOptionSelected()
    }

    // Ignored when search is already the current fragment, so repeated taps neither stack search
    // screens nor clear the query.
    private fun onSearchMenuOptionSelected() {
        Analytics.goToDrawerSearch()
        if (mCurrentFragment !is FragmentSearch) {
            showSearchFragment()
            // Resetting the last query lets the first submit on this new screen through, even when
            // it repeats the previous search.
            mLastSearchText = null
            mBusinessSearchView.setQuery("", false)

            // On API 21+ the search layout is made visible when the reveal starts, and focus and
            // keyboard are requested only after it ends. The regular toolbar stays visible
            // underneath, whereas the older branch swaps the two layouts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UtilsAnimation.enterReveal(
                    mSearchToolbarLayout,
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            mBusinessSearchView.requestFocus()
                            Utils.showKeyboard(this@ActivityMain)
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            mSearchToolbarLayout.visibility = View.VISIBLE
                            showBackButton()
                        }
                    }
                )
            } else {
                showSearchToolbar()
            }
        }
    }

    // Called from onBackPressed before the default back handling runs. On API 21+ a reverse reveal
    // hides the search layout, which is then set INVISIBLE and the keyboard hidden; older devices
    // swap the toolbars back at once.
    private fun onSearchScreenExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UtilsAnimation.exitReveal(mSearchToolbarLayout, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mSearchToolbarLayout.visibility = View.INVISIBLE
                    Utils.hideKeyboard(this@ActivityMain, mBusinessSearchView)
                }
            })
        } else {
            hideSearchToolbar()
        }
    }

    // Shared by the toolbar my-location button and drawer item 3, so both log the set-location
    // event.
    private fun onSetMyLocationOptionSelected() {
        Analytics.goToDrawerSetLocation()
        showSetMyLocationFragment()
    }

    private fun onShareMenuOptionSelected() {
        Analytics.goToDrawerShare()
        openShareApp()
    }

    private fun onTermsOfUseMenuOptionSelected() {
        Analytics.goToDrawerTermsOfUse()
        showWebTermsOfUse()
    }

    // Sends a fixed plain-text app link through the system chooser, whose title comes from
    // R.string.send_to.
    private fun openShareApp() {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "http://share.example/app")
        sharingIntent.type = "text/plain"
        startActivity(Intent.createChooser(sharingIntent, resources.getText(R.string.send_to)))
    }

    // Views missing from the row may be null. The list element type is View? for that reason, and
    // the null ones are left out of the transition, which takes no null shared element.
    private fun runListToItemSharedElementsTransition(aItemView: View?, aBusinessImageView: ImageView?, aVCoverMaskStartView: View?, aTvBusinessName: TextView?, aIntent: Intent) {
        // Looked up by id inside the tapped row; when aItemView is null all four are null and get
        // filtered out below.
        val address = aItemView?.findViewById<TextView>(R.id.tvBusinessAddress)
        val distance = aItemView?.findViewById<TextView>(R.id.tvDistance)
        val favorite = aItemView?.findViewById<ImageView>(R.id.ivFavorite)
        val bottomLine = aItemView?.findViewById<View>(R.id.vBottomLine)
        // The navigation bar background is paired with the platform's own transition name for it,
        // so it takes part in the transition too; it is added only when the decor view has one.
        val navBar = window.decorView.findViewById<View>(android.R.id.navigationBarBackground)

        // Each transition name must match the one set on the corresponding view in the detail
        // screen, or that element does not animate.
        val pairList = mutableListOf<Pair<View?, String>>(
                Pair.create<View?, String>(
                    aBusinessImageView,
                    getString(R.string.transition_list_cover_image_to_item_name)
                ),
                Pair.create<View?, String>(
                    aVCoverMaskStartView,
                    getString(R.string.transition_list_cover_image_mask_decorator_to_item_name)
                ),

                Pair.create<View?, String>(
                    aTvBusinessName,
                    getString(R.string.transition_list_title_to_item_name)
                ),
                Pair.create<View?, String>(
                    address,
                    getString(R.string.transition_list_address_to_item_name)
                ),

                Pair.create<View?, String>(
                    favorite,
                    getString(R.string.transition_list_favorite_to_item_name)
                ),
                Pair.create<View?, String>(
                    bottomLine,
                    getString(R.string.transition_list_underline_to_item_name)
                ),
                Pair.create<View?, String>(
                    distance,
                    getString(R.string.transition_list_distance_to_item_name)
                )
        )
        if (navBar != null) {
            pairList.add(Pair.create<View?, String>(
                navBar,
                "android:navigation:background"
            ))
        }

        // Filtering on first drops missing views. For example, a row without a distance view
        // yields six pairs, plus the navigation bar pair when one exists.
        val pairs = pairList.filter { it.first != null }.toTypedArray()
        startActivity(
            aIntent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                *pairs
            ).toBundle()
        )
    }

    // Window features cannot be requested after content is set, so this must run before
    // setContentView.
    private fun setFullScreenFlags() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (Utils.hasLollipop()) {
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        }
    }

    // Only logs when the SearchView's search icon is tapped; searches themselves are driven by
    // onQueryTextListener.
    private fun setSearchView() {
        mBusinessSearchView.setOnSearchClickListener {
            Log.e(TAG, "##### setOnSearchClickListener")
        }
    }

    // The drawer starts closing right after a tap, and the chosen action runs 200 ms later through
    // a Handler on the thread that handled the click.
    private fun setupDrawer() {
        addDrawerItems()

        mDrawerLayout = findViewById(R.id.drawer_layout)
        mDrawerLayout.addDrawerListener(this)

        mDrawerList.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, position, id ->
                    mDrawerLayout.closeDrawer(Gravity.START)
                    Handler().postDelayed({ onDrawerItemSelected(position) }, 200)
                }
    }

    // Fades the logo in from alpha 0 in place of the text title.
    private fun showActionBarLogo() {
        mTitleTextView.visibility = View.GONE

        mLogoImageView.alpha = 0f
        mLogoImageView.visibility = View.VISIBLE
        mLogoImageView.animate().alpha(1f)
    }

    // Runs only when back is not yet visible, so repeated calls do not restart the fade; the menu
    // button becomes INVISIBLE and keeps its space in the toolbar.
    private fun showBackButton() {
        if (mBackButton.visibility != View.VISIBLE) {
            mMenuButton.visibility = View.INVISIBLE

            mBackButton.alpha = 0f
            mBackButton.visibility = View.VISIBLE
            mBackButton.animate().alpha(1f)
        }
    }

    // Show list of business from Favorites
    private fun showBusinessListFavoritesFragment() {
        // Marks the screen as opened from the drawer, so the next onDrawerClosed leaves the back
        // button in place.
        mIsOpenedFragmentFromDrawer = true
        mCurrentFragment = FragmentBusinessFavorites.newInstance()
        val businessListFragmentBundle = Bundle()
        businessListFragmentBundle.putInt("list_origin_type", ListOriginType.LOT_FAVORITE.ordinal)
        // list_origin_type holds the enum ordinal, so reordering ListOriginType changes the values
        // stored here.
        mCurrentFragment.arguments = businessListFragmentBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentBusinessListFavorites", false,
            R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    // Show list of business from the given parameters
    private fun showBusinessListFragment(aBundle: Bundle) {
        // Only this list screen records its bundle in mLastBusinessListBundle, which the location
        // button later hands to the map.
        mCurrentFragment = FragmentBusinessesFromCategory.newInstance()
        mCurrentFragment.arguments = aBundle
        mLastBusinessListBundle = aBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentBusinessList", false, R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    // Show list of business from History
    private fun showBusinessListHistoryFragment() {
        mIsOpenedFragmentFromDrawer = true
        mCurrentFragment = FragmentBusinessHistory.newInstance()
        val businessListFragmentBundle = Bundle()
        businessListFragmentBundle.putInt("list_origin_type", ListOriginType.LOT_HISTORY.ordinal)
        mCurrentFragment.arguments = businessListFragmentBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentBusinessListHistory",
            false, R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    // The map receives the bundle of the list it came from, so it gets the same arguments.
    private fun showBusinessesMapFragment(aBundle: Bundle) {
        mCurrentFragment = FragmentBusinessesMap.newInstance()
        mCurrentFragment.arguments = aBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentBusinessesMap", false, R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    // mCurrentFragment is assigned only on first launch; on recreation the fragment already in the
    // container is left as it is.
    private fun showCategoriesFragment(savedInstanceState: Bundle?) {
        // add initial fragment (categories) on top of our layout
        // or reuse existing if we have configuration changes
        if (savedInstanceState == null) {
            mCurrentFragment = FragmentCategories.newInstance()
            addFragmentSafely(mCurrentFragment, "fragmentCategories", containerViewId = R.id.rlContainer)
        }
    }

    // Rescue is hidden on every call, while location fades in only when it is not visible yet.
    private fun showLocationButton() {
        mRescueButton.visibility = View.GONE
        if (mLocationButton.visibility != View.VISIBLE) {
            mLocationButton.alpha = 0f
            mLocationButton.visibility = View.VISIBLE
            mLocationButton.animate().alpha(1f)
        }
    }

    // Inside the same check it also unlocks the drawer, undoing the LOCK_MODE_LOCKED_CLOSED set in
    // onCategorySelected; nothing changes when the menu button is already visible.
    private fun showMenuButton() {
        if (mMenuButton.visibility != View.VISIBLE) {
            mBackButton.visibility = View.INVISIBLE

            mMenuButton.alpha = 0f
            mMenuButton.visibility = View.VISIBLE
            mMenuButton.animate().alpha(1f)

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    // Unlike showLocationButton, this fades rescue in on every call, even when it is already
    // visible.
    private fun showRescueButton() {
        mLocationButton.visibility = View.GONE
        mRescueButton.alpha = 0f
        mRescueButton.visibility = View.VISIBLE
        mRescueButton.animate().alpha(1f)
    }

    private fun showSearchButton() {
        mSearchButton.alpha = 0f
        mSearchButton.visibility = View.VISIBLE
        mSearchButton.animate().alpha(1f)
    }

    // Show list of business from Search
    private fun showSearchFragment() {
        // Same drawer flag as the other drawer screens, so closing the drawer keeps the back
        // button.
        mIsOpenedFragmentFromDrawer = true
        mCurrentFragment = FragmentSearch.newInstance()
        val businessListFragmentBundle = Bundle()
        businessListFragmentBundle.putInt("list_origin_type", ListOriginType.LOT_SEARCH.ordinal)
        mCurrentFragment.arguments = businessListFragmentBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentSearch", false, R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    private fun showSearchToolbar() {
        mSearchToolbarLayout.visibility = View.VISIBLE
        mRegularToolbarLayout.visibility = View.GONE
    }

    // Requests the location list before the screen appears. Skipped entirely when that screen is
    // already current, so repeated taps neither reload nor stack it.
    private fun showSetMyLocationFragment() {
        if (mCurrentFragment !is FragmentMyCurrentLocation) {
            AllInfoAPI.instance.getLocations()

            mIsOpenedFragmentFromDrawer = true
            mCurrentFragment = FragmentMyCurrentLocation.newInstance()
            replaceFragmentSafely(
                mCurrentFragment, "fragmentMyCurrentLocation", false, R.id.rlContainer,
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
        }
    }

    // Used both by category picks and by the rescue button.
    private fun showSubCategoriesFragment(aBundle: Bundle) {
        mCurrentFragment = FragmentSubCategories.newInstance()
        mCurrentFragment.arguments = aBundle
        replaceFragmentSafely(
            mCurrentFragment, "fragmentSubCategories", false, R.id.rlContainer,
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            android.R.anim.slide_in_left,
            android.R.anim.slide_out_right
        )
    }

    // Sets the text, hides the logo and fades the title in from alpha 0.
    private fun showTextTitle(aTitle: String) {
        mTitleTextView.text = aTitle
        mLogoImageView.visibility = View.GONE
        mTitleTextView.alpha = 0f
        mTitleTextView.visibility = View.VISIBLE
        mTitleTextView.animate().alpha(1f)
    }

    // aContentId is one of ActivityWebView's content constants, passed as an extra under
    // KEY_CONTENT_TO_LOAD so that activity can choose what to load.
    private fun showWeb(aContentId: Int) {
        val webviewIntent = Intent(getHostContext(), ActivityWebView::class.java)
        webviewIntent.putExtra(ActivityWebView.KEY_CONTENT_TO_LOAD, aContentId)
        startActivity(webviewIntent)
    }

    private fun showWebPrivacy() {
        showWeb(ActivityWebView.KEY_CONTENT_PRIVACY_POLICY)
    }

    private fun showWebTermsOfUse() {
        showWeb(ActivityWebView.KEY_CONTENT_TERMS_OF_USE)
    }

    // The plain path starts the intent from aActivity, but the animated path always starts it from
    // this activity.
    private fun startBusinessItemActivity(
        aActivity: Activity,
        aBundle: Bundle,
        aAnimated: Boolean,
        aItemView: View?,
        aBusinessImageView: ImageView?,
        aVCoverMaskStartView: View?,
        aTvBusinessName: TextView?
    ) {
        // start item info activity
        val intent = Intent(this, ActivityBusinessItem::class.java)
        intent.putExtras(aBundle)

        // Shared-element transitions need API 21, so older devices take the plain start even when
        // aAnimated is true.
        if (aAnimated && Utils.hasLollipop()) {
            runListToItemSharedElementsTransition(aItemView, aBusinessImageView, aVCoverMaskStartView, aTvBusinessName, intent)
        } else {
            aActivity.startActivity(intent)
        }
    }

    // An open drawer is closed and the back press ends there. Otherwise the search bar exit starts
    // when search is current, and the default back handling then runs.
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed:")
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer()
            showMenuButton()
        } else {
            if (mCurrentFragment is FragmentSearch) {
                onSearchScreenExit()
            }

            super.onBackPressed()
        }
    }

    // Adds the full business data to the list's bundle, records the business in history, then
    // opens the detail screen. Animation is used only when all four views are non-null; for
    // example, a null image view makes every view argument null and the start plain.
    override fun onBusinessSelected(
        aBusinessDTO: BusinessDTO,
        aBusinessImageView: ImageView?,
        aVCoverMaskStartView: View?,
        aTvBusinessName: TextView?,
        aBundle: Bundle,
        aItemView: View?
    ) {

        extractBusinessDataToBundle(aBusinessDTO, aBundle)
        HashMapHistory.getInstance().addBusinessToHistory(aBusinessDTO)

        // check if we have all need data for animations
        if (aBusinessImageView != null &&
            aVCoverMaskStartView != null &&
            aTvBusinessName != null &&
            aItemView != null) {
            startBusinessItemActivity(
                this,
                aBundle,
                true, // animated
                aItemView,
                aBusinessImageView,
                aVCoverMaskStartView,
                aTvBusinessName
            )
        } else {
            startBusinessItemActivity(
                this,
                aBundle,
                false, // no animation
                null,
                null,
                null,
                null
            )
        }
    }

    // Locks the drawer closed while sub-categories and deeper screens show; showMenuButton unlocks
    // it when the menu button returns.
    override fun onCategorySelected(aCategoryId: String, aBundle: Bundle) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        showSubCategoriesFragment(aBundle)
    }

    // Order matters: the saved list bundle is read first, then the layout is set, views are bound,
    // listeners wired, the first fragment added and the location permission flow started.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a non-null saved bundle is restored, so mLastBusinessListBundle stays null when
        // none was saved.
        savedInstanceState?.let {
            if (it.getBundle("last_business_list") != null) {
                mLastBusinessListBundle = it.getBundle("last_business_list")
            }
        }

        setContentView(R.layout.activity_main)

        initComponents()
        configureComponents()
        showCategoriesFragment(savedInstanceState)
        onHandleLocationPermissions()
    }

    // After a drawer item opened a screen, this skips the menu swap once, so that screen keeps its
    // back button.
    override fun onDrawerClosed(drawerView: View) {
        if (mIsOpenedFragmentFromDrawer) {
            mIsOpenedFragmentFromDrawer = false
            return
        }

        showMenuButton()
    }

    // An open drawer always shows the back button, which closes it.
    override fun onDrawerOpened(drawerView: View) {
        showBackButton()
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    // EventBus subscriber that only logs; it changes no state.
    @Subscribe
    fun onEvent(aEventCategoriesArrived: EventCategoriesArrived) {
        Log.d(TAG, "EventCategoriesArrived")
    }

    // Keeps mCurrentFragment equal to the fragment that reported resuming, and sets toolbar
    // buttons for its type; any other type leaves the buttons unchanged.
    override fun onFragmentResumed(aFragment: Fragment) {
        mCurrentFragment = aFragment

        when (aFragment) {
            is FragmentCategories -> {
                showMenuButton()
            }

            is FragmentSubCategories -> {
                mLocationButton.visibility = View.GONE
                mRescueButton.visibility = View.GONE
                mSearchButton.visibility = View.GONE
            }

            is FragmentBusinessesFromCategory -> {
                showLocationButton()
            }

            is FragmentBusinessesMap -> {
                mLocationButton.visibility = View.GONE
            }
        }
    }

    // When permission is granted, one location fix is requested with the application as both
    // context and receiver. When it is denied, the final rationale is shown with the location
    // request code.
    override fun onLocationPermissionsHandled(isGranted: Boolean) {
        if (isGranted) {
            SingleShotLocationProvider.requestSingleUpdate(
                AllInfoApplication.APP_INSTANCE,
                AllInfoApplication.APP_INSTANCE
            )
        } else {
            showFinalLocationRationale(this, MY_PERMISSIONS_REQUEST_LOCATION)
        }
    }

    // A user-chosen location gets the "on" icon variant, the device location the plain one.
    override fun onMyCurrentLocationChanged(isCustom: Boolean) {
        if (isCustom) {
            mMyLocation.setImageResource(R.drawable.icon_action_bar_my_location_on)
        } else {
            mMyLocation.setImageResource(R.drawable.icon_action_bar_my_location)
        }
    }

    // Saves the last list bundle so the location button still works after recreation; a null value
    // is saved as null.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("last_business_list", mLastBusinessListBundle)
    }

    override fun onSubCategorySelected(aCategoryId: String, aBundle: Bundle) {
        showBusinessListFragment(aBundle)
    }

    // An empty title shows the logo with the rescue and search buttons. Any other title shows the
    // text and the back button, and hides rescue and search.
    override fun onTitleChanged(aTitle: String) {
        if (aTitle.isEmpty()) {
            showActionBarLogo()
            showRescueButton()
            showSearchButton()
        } else {
            showTextTitle(aTitle)
            showBackButton()
            mRescueButton.visibility = View.GONE
            mSearchButton.visibility = View.GONE
        }
    }

    // Clears the field without submitting and reopens the keyboard. mLastSearchText is kept, so
    // submitting the same text as before is still ignored.
    override fun onTryAnotherSearchButtonPressed() {
        mBusinessSearchView.setQuery("", false)
        mBusinessSearchView.requestFocus()
        Utils.showKeyboard(this)
    }

    // Forwards the permission code to showRationaleDialog, with this activity as the host.
    override fun showPermissionRationalDialogForPermission(permissionCode: Int) {
        showRationaleDialog(this, permissionCode)
    }
}
