/*
 * Shows the detail screen for a single business whose data arrives as string extras on the
 * launching intent. onCreate postpones the enter transition, copies the extras into fields, then
 * initViews looks up the views and sets up the image pager, description, map, bound data and click
 * listeners in that order. Most action buttons log an analytics event and pass the business's
 * website, phone, email, video, Facebook link or coordinates to other apps through intents. The
 * favorite state lives in mIsFavorite and is mirrored into the favorites singleton. When the image
 * pager comes to rest, the header text fades out, and it fades back in once the pager has been
 * idle for over two seconds.
 */
package il.co.elvivex.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.blogc.android.views.ExpandableTextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import il.co.elvivex.R;
import il.co.elvivex.adapter.AdapterViewImagesPager;
import il.co.elvivex.analytics.Analytics;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.hashmaps.HashMapHistory;
import il.co.elvivex.utils.StringEscapeUtils;
import il.co.elvivex.utils.TransitionUtils;
import il.co.elvivex.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ActivityBusinessItem extends AppCompatActivity {
    private static final String TAG = "ActivityBusinessItem";
    /**
     * Screen width in pixels, written by getScreenSize; it stays 0 until initViews runs.
     */
    private int mScreenSize = 0;
    // ********************************* collapsing toolbar layout *******************************
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private ImageButton mBackButton;
    private ImageButton mShareButton;
    private View mMaskImage;
    private ImageView mGalleryGradientMask;
    private TextView mBusinessNameTextView;
    private TextView mBusinessDistanceTextViewToolbar;
    private TextView mBusinessAddressTextViewToolbar;
    private ImageView mParkingIndicator;
    private ImageView mHandicapIndicator;
    private TextView mSimpleHoursTextView;
    private ViewPager mImageViewPager;
    private TabLayout mTabLayout;
    private ImageView mImageViewCheckboxFavorite;
    // ********************************* content *************************************************
    private NestedScrollView mNestedScrollView;
    private ExpandableTextView mExpandableDescriptionTextView;
    private TextView mDescriptionToggleTextView;
    private TextView mBusinessDistanceTextViewContent;
    private TextView mBusinessAddressTextViewContent;
    private TextView mMoreInformationButton;
    private View mMoreInformationDivider;
    private TextView mWorkingHoursInformationButton;
    private TextView mFacebookPageButton;
    private RelativeLayout mFacebookButtonLayout;
    private RelativeLayout mVideoButtonLayout;
    private TextView mInstagramPageButton;
    private TextView mPromotionalVideoButton;
    private TextView mLinkedInPageButton;
    private ExpandableLayout mExpandableLayoutMoreInformation;
    private ImageView mExpandableLayoutMoreInformationArrow;
    private ImageView mExpandableLayoutWorkingHoursArrow;
    private ExpandableLayout mExpandableLayoutWorkingHours;
    private LinearLayout mBusinessWebsiteButton;
    private LinearLayout mEmailButton;
    private LinearLayout mPhoneButton;
    private LinearLayout mNavigateButton;
    private ProgressBar mProgressBar;
    // ********************************* map layout **********************************************
    private MapView mMapView;
    private GoogleMap mMap;
    private Marker mMarker;
    // ********************************* others **************************************************
    private boolean mIsFavorite = false;
    private String mOpenCloseListStatus;
    private Fragment mCurrentFragment;
    // ********************************* extras **************************************************
    private String mBusinessId;
    private String mBusinessName;
    private String mBusinessImage;
    private String mBusinessAddress;
    private String mBusinessDistance;
    private String mDescription;
    private String mLatitude;
    private String mLongitude;
    private String mPhoneNumber;
    private String mMailAddress;
    private String mWebSiteUrlString;
    private ArrayList<String> mBusinessImages;
    private String mParking;
    private String mAccess;
    private String mFacebookUrl;
    private String mFacebookB;
    private String mBusinessType;
    private String mBusinessRating;
    private String mBusinessRatingB;
    private String mBusinessVideo;
    private String mReservationUrl;

    private String mStartTime;
    private String mEndTime;

    /**
     * Time the pager last became idle; mMaskReturnRunnable measures elapsed time from it to decide
     * when to fade the header back in.
     */
    private Date mLastStateChangeTime;

    /**
     * Hides the collapsing layout's built-in title by disabling it, clearing it and making the
     * expanded colour transparent, so only the custom header text views show.
     */
    private void initCollapsingToolbarLayout(Context context) {
        mCollapsingToolbarLayout.setTitleEnabled(false);
        mCollapsingToolbarLayout.setTitle("");
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(context, android.R.color.transparent));
    }

    /**
     * scrollRange is read once, on the first offset callback, and cached. The offset is negative
     * while collapsing, so with a range of 300 and an offset of -300 the sum is 0 and the bar is
     * fully collapsed. isCollapsedTitleShown makes the title switch only once on leaving the
     * collapsed state instead of on every scroll step.
     */
    private void changeAppBarLayoutTitleBasedOnCollapsingState() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isCollapsedTitleShown = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    mCollapsingToolbarLayout.setTitle("Title");
                    isCollapsedTitleShown = true;
                } else if (isCollapsedTitleShown) {
                    mCollapsingToolbarLayout.setTitle("Title 2");
                    isCollapsedTitleShown = false;
                }
            }
        });
    }

    /**
     * Success and error both resume the postponed enter transition, so a failed image load still
     * lets the screen appear; nothing happens when there is no image extra.
     */
    private void setBusinessImageAndStartPostponedTransition() {
        if (mBusinessImage != null) {
            final Callback picassoCallback = new Callback() {
                @Override
                public void onSuccess() {
                    supportStartPostponedEnterTransition();
                }

                @Override
                public void onError() {
                    supportStartPostponedEnterTransition();
                }
            };
            Picasso.with(this).
                    load(mBusinessImage)
                    .noFade()
                    .into(null, picassoCallback);
        }
    }

    /**
     * On API 21+ the DRAWS_SYSTEM_BAR_BACKGROUNDS flag is required for setStatusBarColor to take
     * effect.
     */
    private void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * Must run after setContentView and before any other init step, because those steps use these
     * fields directly.
     */
    private void findViews() {
        mCollapsingToolbarLayout = findViewById(R.id.ctbCollapsingToolbar);
        mAppBarLayout = findViewById(R.id.appBarLayout);
        mToolbar = findViewById(R.id.toolbar);
        mBackButton = findViewById(R.id.ibBack);
        mShareButton = findViewById(R.id.ibShare);
        mImageViewCheckboxFavorite = findViewById(R.id.ivFavorite);
        mMaskImage = findViewById(R.id.llMask);
        mGalleryGradientMask = findViewById(R.id.ivGalleryGradientMask);
        mBusinessNameTextView = findViewById(R.id.tvBusinessName);
        mBusinessDistanceTextViewToolbar = findViewById(R.id.tvDistanceToolbar);
        mBusinessAddressTextViewToolbar = findViewById(R.id.tvBusinessAddressToolbar);
        mParkingIndicator = findViewById(R.id.ivParkingIndicator);
        mHandicapIndicator = findViewById(R.id.ivHandicapIndicator);
        mSimpleHoursTextView = findViewById(R.id.tvSimpleWorkingHours);
        mNestedScrollView = findViewById(R.id.nsvScrollContent);
        mExpandableDescriptionTextView = findViewById(R.id.tvBusinessDescription);
        mDescriptionToggleTextView = findViewById(R.id.tvToggleDescription);
        mBusinessDistanceTextViewContent = findViewById(R.id.tvDistance);
        mBusinessAddressTextViewContent = findViewById(R.id.tvBusinessAddress);
        mMoreInformationButton = findViewById(R.id.tvMoreInformationTrigger);
        mMoreInformationDivider = findViewById(R.id.vMoreInfoDivider);
        mWorkingHoursInformationButton = findViewById(R.id.tvWorkingHoursInformationTrigger);
        mFacebookPageButton = findViewById(R.id.tvFacebook);
        mFacebookButtonLayout = findViewById(R.id.rlFacebookButtonLayout);
        mVideoButtonLayout = findViewById(R.id.rlVideoButtonLayout);
        mInstagramPageButton = findViewById(R.id.tvInstagram);
        mPromotionalVideoButton = findViewById(R.id.tvVideo);
        mLinkedInPageButton = findViewById(R.id.tvLinkedIn);
        mMapView = findViewById(R.id.mapview);
        mExpandableLayoutMoreInformation = findViewById(R.id.expandableLayoutMoreInformation);
        mExpandableLayoutMoreInformationArrow = findViewById(R.id.ivMoreInformationArrow);
        mExpandableLayoutWorkingHoursArrow = findViewById(R.id.ivWorkingHoursArrow);
        mExpandableLayoutWorkingHours = findViewById(R.id.expandableLayoutWorkingHoursInformation);
        mImageViewPager = findViewById(R.id.pager);
        mTabLayout = findViewById(R.id.tabDots);
        mBusinessWebsiteButton = findViewById(R.id.llBusinessWebsite);
        mEmailButton = findViewById(R.id.llEmail);
        mPhoneButton = findViewById(R.id.llPhone);
        mNavigateButton = findViewById(R.id.llNavigate);
    }

    /**
     * Only the width (x) of the default display is kept.
     */
    private void getScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenSize = size.x;
    }

    private void bindDataToViews() {
        mBusinessNameTextView.setText(mBusinessName);
        mBusinessAddressTextViewToolbar.setText(mBusinessAddress);
        mBusinessDistanceTextViewToolbar.setText(mBusinessDistance);
        mBusinessAddressTextViewContent.setText(mBusinessAddress);
        mBusinessDistanceTextViewContent.setText(mBusinessDistance);

        // A description made only of spaces counts as empty, because "   " becomes "" after the
        // replace; the text and its toggle are then hidden. unescapeJava turns escape sequences
        // stored in the text, such as \n, into real characters.
        if (mDescription != null && !mDescription.replace(" ", "").isEmpty()) {
            mExpandableDescriptionTextView.setText(StringEscapeUtils.unescapeJava(mDescription));
        } else {
            mExpandableDescriptionTextView.setVisibility(View.GONE);
            mDescriptionToggleTextView.setVisibility(View.GONE);
        }

        // The website row is shown only when a non-empty URL exists. When that URL contains
        // "facebook" in any letter case and there is no separate Facebook URL, the Facebook layout
        // is hidden.
        boolean atLeastOneWebsiteButtonIsVisible = false;

        if (mWebSiteUrlString != null && !mWebSiteUrlString.isEmpty()) {
            atLeastOneWebsiteButtonIsVisible = true;
            if (mWebSiteUrlString.toLowerCase().contains("facebook")) {
                if (mFacebookUrl == null) {
                    mFacebookButtonLayout.setVisibility(View.GONE);
                }
            }
        }
        if (!atLeastOneWebsiteButtonIsVisible) {
            mBusinessWebsiteButton.setVisibility(View.GONE);
        }
        // Only the exact string "1" keeps an indicator visible; any other value hides it.
        if (!mAccess.equals("1")) {
            mHandicapIndicator.setVisibility(View.GONE);
        }
        if (!mParking.equals("1")) {
            mParkingIndicator.setVisibility(View.GONE);
        }
        boolean atleastOneMoreInformationButtonIsPresented = false;
        if (mFacebookUrl != null && !mFacebookUrl.isEmpty() && !mFacebookUrl.endsWith("facebook.com") && !mFacebookUrl.endsWith("facebook.com/")) {
            atleastOneMoreInformationButtonIsPresented = true;
        } else {
            mFacebookButtonLayout.setVisibility(View.GONE);
        }
        if (mBusinessVideo != null && !mBusinessVideo.isEmpty() && !mBusinessVideo.endsWith("facebook.com") && !mBusinessVideo.endsWith("facebook.com/")) {
            atleastOneMoreInformationButtonIsPresented = true;
        } else {
            mVideoButtonLayout.setVisibility(View.GONE);
        }
        if (!atleastOneMoreInformationButtonIsPresented) {
            mExpandableLayoutMoreInformation.setVisibility(View.GONE);
            mExpandableLayoutMoreInformationArrow.setVisibility(View.GONE);
            mMoreInformationButton.setVisibility(View.GONE);
            mMoreInformationDivider.setVisibility(View.GONE);
        }

        // setFavoriteCheckBoxState also sends an analytics event, so this initial sync is reported
        // too.
        mIsFavorite = HashMapFavorites.getInstance().containsKey(mBusinessId);
        setFavoriteCheckBoxState(mIsFavorite);
        // Only the start-time extra is shown in the short hours line.
        mSimpleHoursTextView.setText(mStartTime);
    }

    private void onBusinessWebsiteButtonPressed() {
        Analytics.businessWebsite(mBusinessId, mBusinessName);
        if (!mWebSiteUrlString.startsWith("http")) {
            mWebSiteUrlString = "http://" + mWebSiteUrlString;
        }
        Intent websiteIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mWebSiteUrlString));
        if (websiteIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(websiteIntent);
        } else {
            Crashlytics.log("No activity found to handle website: "
                    + mWebSiteUrlString
                    + " ,businessId: "
                    + mBusinessId
                    + " - business name: "
                    + mBusinessName);
            Toast.makeText(this, R.string.error_message_showing_website, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void onPhoneButtonPressed() {
        Analytics.businessPhone(mBusinessId, mBusinessName);
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + mPhoneNumber));
        startActivity(dialIntent);
    }

    /**
     * Uses the same resolve-or-report pattern as the website button, with its own error toast.
     */
    private void onPromotionalVideoButtonPressed() {
        Analytics.businessPromotionVideo(mBusinessId, mBusinessName);
        Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBusinessVideo));
        if (videoIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(videoIntent);
        } else {
            Crashlytics.log("No activity found to handle video: "
                    + mBusinessVideo
                    + " ,businessId: "
                    + mBusinessId
                    + " - business name: "
                    + mBusinessName);
            Toast.makeText(this, R.string.error_message_showing_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The 170-pixel top padding moves the map's usable area, and so the camera centre, down.
     * Gestures are turned off so the map stays fixed inside the scrolling content, while zoom
     * controls remain. The camera animates to zoom 13 over 1000 ms.
     */
    @SuppressWarnings("deprecation")
    private void presentBusinessLocationOnMap(double latitude, double longitude, String businessAddress) {
        final LatLng businessLocation = new LatLng(latitude, longitude);
        mMap.setPadding(0, 170, 0, 0);
        CameraUpdate resultLocation = CameraUpdateFactory.newLatLngZoom(businessLocation, 13);
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.getUiSettings().setRotateGesturesEnabled(false);
        mMap.getUiSettings().setZoomGesturesEnabled(false);
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        mMap.getUiSettings().setTiltGesturesEnabled(false);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.animateCamera(resultLocation, 1000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {
            }
        });
        // Add the marker once the camera animation has finished
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MarkerOptions mo = new MarkerOptions().position(businessLocation).title(businessAddress);
                if (mMarker != null) {
                    mMarker.remove();
                }
                mMarker = mMap.addMarker(mo);
                mMarker.showInfoWindow();
            }
        }, 1000);
    }

    /**
     * The transition name is handed to the adapter so pager images can take part in the
     * shared-element transition, and setupWithViewPager with true keeps the dot tabs in sync with
     * adapter changes. With an empty image list on API 21+, the postponed transition is started
     * here so the screen is not left waiting.
     */
    private void configureImagesPager() {
        String transitionName = getString(R.string.transition_list_cover_image_to_item_name);

        final AdapterViewImagesPager adapter = new AdapterViewImagesPager(this, mBusinessImages, transitionName);
        mImageViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mImageViewPager, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mBusinessImages.size() == 0) {
                startPostponedEnterTransition();
            }
        }
    }

    /**
     * Sends an analytics event on every call, then swaps between the checked and unchecked
     * favorite icons.
     */
    private void setFavoriteCheckBoxState(boolean isFavorite) {
        Analytics.businessSetFavorite(mBusinessId, mBusinessName, isFavorite);
        if (isFavorite) {
            mImageViewCheckboxFavorite.setImageResource(R.drawable.icon_business_list_favorite_checked);
        } else {
            mImageViewCheckboxFavorite.setImageResource(R.drawable.icon_business_list_favorite);
        }
    }

    /**
     * Makes the toolbar the action bar with an up arrow; the up press is handled in
     * onOptionsItemSelected.
     */
    private void configureToolBar() {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The toggle label is chosen before toggle() runs, so an expanded view gets the "expand" label
     * as it collapses. The line-count check is posted so it runs after layout, when getLineCount
     * reflects the real text.
     */
    private void configureExpandableDescriptionTextView() {
        mExpandableDescriptionTextView.setAnimationDuration(750L);
        mExpandableDescriptionTextView.setInterpolator(new OvershootInterpolator());
        mDescriptionToggleTextView.setOnClickListener(view -> {
            mDescriptionToggleTextView.setText(
                    mExpandableDescriptionTextView.isExpanded() ? R.string.expand : R.string.collapse);
            mExpandableDescriptionTextView.toggle();
        });
        mExpandableDescriptionTextView.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(final ExpandableTextView view) {
                Log.d(TAG, "ExpandableTextView expanded");
            }

            @Override
            public void onCollapse(final ExpandableTextView view) {
                Log.d(TAG, "ExpandableTextView collapsed");
            }
        });
        mExpandableDescriptionTextView.post(() -> removeDescriptionToggleButtonIfTextTooShort());
    }

    /**
     * The toggle is hidden if either limit fails; for example, a three-line text of 60 characters
     * still loses the toggle.
     */
    private void removeDescriptionToggleButtonIfTextTooShort() {
        if (mExpandableDescriptionTextView.getLineCount() < 2
                || mExpandableDescriptionTextView.getText().length() < 80) {
            mDescriptionToggleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the back icon around its vertical axis in right-to-left layouts, so the arrow points
     * the other way.
     */
    private void configureBackIconArrowDirectionBasedOnLayoutDirection() {
        final float iconAngle;
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            iconAngle = 180f;
        } else {
            iconAngle = 0f;
        }
        mBackButton.setRotationY(iconAngle);
    }

    private void setListeners() {
        // Flips the state and updates the icon first. Adding stores the business object that
        // HashMapHistory holds for this id, and removing deletes by id.
        mImageViewCheckboxFavorite.setOnClickListener(view -> {
            Log.e(TAG, "Favorite checkbox clicked");
            mIsFavorite = !mIsFavorite;
            setFavoriteCheckBoxState(mIsFavorite);
            if (mIsFavorite) {
                HashMapFavorites.getInstance().addBusinessToFavorites(
                        HashMapHistory.getInstance().get(mBusinessId));
            } else {
                HashMapFavorites.getInstance().deleteBusinessFromFavoriteById(mBusinessId);
            }
        });
        mBackButton.setOnClickListener(view -> onBackPressed());

        mFacebookPageButton.setOnClickListener(view -> onFacebookButtonPressed());
        mInstagramPageButton.setOnClickListener(view -> onInstagramButtonPressed());
        mPromotionalVideoButton.setOnClickListener(view -> onPromotionalVideoButtonPressed());
        mLinkedInPageButton.setOnClickListener(view -> onLinkedInButtonPressed());
        mBusinessWebsiteButton.setOnClickListener(view -> onBusinessWebsiteButtonPressed());
        mEmailButton.setOnClickListener(view -> onEmailButtonPressed());
        mPhoneButton.setOnClickListener(view -> onPhoneButtonPressed());
        mNavigateButton.setOnClickListener(view -> onNavigateButtonPressed());
        mShareButton.setOnClickListener(view -> onShareButtonPressed());

        // Only expanding is reported to analytics; collapsing is not.
        mMoreInformationButton.setOnClickListener(view -> {
            boolean isExpanded = mExpandableLayoutMoreInformation.isExpanded();
            if (isExpanded) {
                mExpandableLayoutMoreInformation.collapse();
            } else {
                Analytics.businessExpandMoreInfo(mBusinessId, mBusinessName);
                mExpandableLayoutMoreInformation.expand();
            }
        });
        mWorkingHoursInformationButton.setOnClickListener(view -> {
            boolean isExpanded = mExpandableLayoutWorkingHours.isExpanded();
            if (isExpanded) {
                mExpandableLayoutWorkingHours.collapse();
            } else {
                Analytics.businessExpandWorkingHours(mBusinessId, mBusinessName);
                mExpandableLayoutWorkingHours.expand();
            }
        });
        // The arrow turns with the expansion fraction, from 0° when closed to 180° when fully
        // open.
        mExpandableLayoutMoreInformation.setOnExpansionUpdateListener((fraction, state) -> {
            Log.d(TAG, "More Information: State: " +
                    state + " ,fraction: " + fraction);
            mExpandableLayoutMoreInformationArrow.setRotation(fraction * 180);
        });
        mExpandableLayoutWorkingHours.setOnExpansionUpdateListener((fraction, state) -> {
            Log.d(TAG, "Working Hours: State: " +
                    state + " ,fraction: " + fraction);
            // Each update posts a full scroll to the bottom so the growing hours section stays in
            // view while it animates.
            mNestedScrollView.post(() -> mNestedScrollView.fullScroll(View.FOCUS_DOWN));
            mExpandableLayoutWorkingHoursArrow.setRotation(fraction * 180);
        });

        mImageViewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Only the idle state acts. It fades the header text out, stamps the time and schedules a
     * check two seconds later, so every settle of the pager restarts the countdown.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "##### onPageSelected: pos: " + position);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.d(TAG, "##### onPageScrolled: pos: " + position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "##### onPageScrollStateChanged: state: " + state);
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                fadeTransitionViews(0);
                mLastStateChangeTime = new Date();
                new Handler().postDelayed(mMaskReturnRunnable, 2000);
            }
        }
    };

    /**
     * Fades the header back in only after more than 2000 ms without a new settle, and otherwise
     * re-posts itself for another 2 s. For settles at t=0 and t=1500, the first check at 2000 sees
     * 500 ms and re-posts to 4000. The second check at 3500 sees exactly 2000, which is not more,
     * and re-posts to 5500. The check at 4000 sees 2500 and fades in.
     */
    private Runnable mMaskReturnRunnable = new Runnable() {
        @Override
        public void run() {
            long span = new Date().getTime() - mLastStateChangeTime.getTime();
            if (span > 2000) {
                fadeTransitionViews(1);
            } else {
                new Handler().postDelayed(mMaskReturnRunnable, 2000);
            }
        }
    };

    /**
     * A fade of 1 shows the text and mask and hides the gradient. Any other value does the
     * reverse, with the gradient going to full opacity.
     */
    private void fadeTransitionViews(float fade) {
        mBusinessNameTextView.animate().alpha(fade).start();
        mBusinessDistanceTextViewToolbar.animate().alpha(fade).start();
        mBusinessAddressTextViewToolbar.animate().alpha(fade).start();
        mMaskImage.animate().alpha(fade).start();
        if (fade == 1) {
            mGalleryGradientMask.animate().alpha(0).start();
        } else {
            mGalleryGradientMask.animate().alpha(1).start();
        }
    }

    /**
     * Opens the Facebook URL with ACTION_VIEW in whichever app handles it.
     */
    private void onFacebookButtonPressed() {
        Analytics.businessFacebook(mBusinessId, mBusinessName);
        Intent businessFacebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mFacebookUrl));
        startActivity(businessFacebookIntent);
    }

    private void onInstagramButtonPressed() {
    }

    private void onLinkedInButtonPressed() {
    }

    private void onShareButtonPressed() {
    }

    /**
     * requestWindowFeature has to be called before setContentView. Content transitions are also
     * requested where Utils reports Lollipop.
     */
    private void setFullScreenFlags() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Utils.hasLollipop()) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    /**
     * Clearing FLAG_FULLSCREEN and adding FLAG_FORCE_NOT_FULLSCREEN brings the status bar back.
     */
    private void removeFullScreenFlags() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Sets the enter transition and postpones it until the first pre-draw of the decor view. The
     * listener removes itself so it runs only once, and returning true lets that frame draw.
     */
    private void handleTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                getWindow() != null) {
            getWindow().setEnterTransition(TransitionUtils.makeEnterTransition());
            final View decorView = getWindow().getDecorView();
            if (decorView != null) {
                postponeEnterTransition();
                decorView.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    ActivityBusinessItem.this.startPostponedEnterTransition();
                                }
                                return true;
                            }
                        }
                );
            }
        }
    }

    /**
     * findViews comes first because every later step uses the fields. The description check that
     * configureExpandableDescriptionTextView posts runs after this method returns, so it sees the
     * text set by bindDataToViews. Listeners are attached last, once the data and visibility are
     * in place.
     */
    private void initViews(Bundle savedInstanceState) {
        findViews();
        configureImagesPager();
        configureExpandableDescriptionTextView();
        startMapInitialization(savedInstanceState);
        getScreenSize();
        bindDataToViews();
        configureBackIconArrowDirectionBasedOnLayoutDirection();
        setListeners();
    }

    private void handleScreenStateAfterTransitionEnds() {
    }

    /**
     * On API 21+, handleScreenStateAfterTransitionEnds is called when the shared-element enter
     * transition finishes; the other callbacks do nothing.
     */
    private void setSharedElementTransitionListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    handleScreenStateAfterTransitionEnds();
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        }
    }

    /**
     * The transition is postponed before the layout is inflated, and getExtras runs before
     * initViews because binding reads the extra fields. configureImagesPager releases the
     * postponed transition when there are no images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeStatusBarColor();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        setContentView(R.layout.activity_business_item);
        getExtras();
        setSharedElementTransitionListener();
        initViews(savedInstanceState);
    }

    /**
     * MapView needs the activity lifecycle forwarded, starting with onCreate and the saved state.
     * getMapAsync delivers the map to mOnMapReadyCallback later, so mMap is null until then.
     */
    private void startMapInitialization(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(mOnMapReadyCallback);
    }

    private OnMapReadyCallback mOnMapReadyCallback = map -> onMapReadyCalled(map);

    /**
     * Keeps the map and initializes the Maps factories before camera and marker objects are built.
     * Placing the marker waits for the map-loaded callback.
     */
    private void onMapReadyCalled(GoogleMap googleMap) {
        mMap = googleMap;
        MapsInitializer.initialize(ActivityBusinessItem.this);
        mMapView.setVisibility(View.VISIBLE);

        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        mMap.setOnMapLoadedCallback(() -> onMapLoaded());
    }

    /**
     * Nothing happens if either coordinate is null. A value that is not a number is logged and
     * reported to Crashlytics, and no marker is placed.
     */
    private void onMapLoaded() {
        // Add a marker to location, and move the camera.
        if (mLatitude != null && mLongitude != null) {
            try {
                double latitude = Double.parseDouble(mLatitude);
                double longitude = Double.parseDouble(mLongitude);
                presentBusinessLocationOnMap(latitude, longitude, mBusinessAddress);
            } catch (NumberFormatException exception) {
                Log.e(TAG, "Could not parse business location: " +
                        "lat: " + mLatitude + " ,long: " + mLongitude + ", exception: " + exception);
                Crashlytics.logException(exception);
            }
        }
    }

    /**
     * Reads all business fields from the intent's extras by fixed keys, then records a visit event
     * once per creation. With no bundle, every field stays null and nothing is reported.
     */
    private void getExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBusinessId = bundle.getString("business_id");
            mBusinessName = bundle.getString("business_name");
            mBusinessImage = bundle.getString("business_image");
            mBusinessAddress = bundle.getString("business_address");
            mBusinessDistance = bundle.getString("business_distance");
            mDescription = bundle.getString("business_description");
            mLatitude = bundle.getString("business_latitude");
            mLongitude = bundle.getString("business_longitude");
            mPhoneNumber = bundle.getString("business_phone");
            mMailAddress = bundle.getString("business_email");
            mWebSiteUrlString = bundle.getString("business_website_url");
            mOpenCloseListStatus = bundle.getString("business_open_close_status_lists");
            mBusinessImages = bundle.getStringArrayList("business_images");
            mParking = bundle.getString("business_parking");
            mAccess = bundle.getString("business_access");
            mFacebookUrl = bundle.getString("business_facebook_url");
            mFacebookB = bundle.getString("business_facebook");
            mBusinessType = bundle.getString("business_type");
            mBusinessRating = bundle.getString("business_rating");
            mBusinessRatingB = bundle.getString("business_rating_bar");
            mBusinessVideo = bundle.getString("business_video");
            mReservationUrl = bundle.getString("business_table_reservation_url");

            mStartTime = bundle.getString("business_start_time");
            mEndTime = bundle.getString("business_end_time");

            Analytics.goToBusiness(mBusinessId, mBusinessName);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up finishes with the reverse shared-element transition; every item, including unknown ones,
     * is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return true;
    }

    /**
     * EXTRA_EMAIL expects a String array, so the single address is wrapped in one. If no app can
     * send, the exception is reported to Crashlytics and nothing else happens.
     */
    private void onEmailButtonPressed() {
        Analytics.businessEmail(mBusinessId, mBusinessName);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mMailAddress});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "To " + mBusinessName + " services:");
        i.putExtra(android.content.Intent.EXTRA_TEXT, "Hello, \n\n");
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * First tries a navigation deep link built as "ll=lat,long" with navigate=yes. If no app
     * handles it, a geo URI is used, such as "geo:0,0?q=32.1,34.8 (Name)", where the name labels
     * the point. The chooser is shown only on API 22 and up, so on older versions this fallback
     * does nothing.
     */
    private void onNavigateButtonPressed() {
        String dialogMessage = getResources().getString(R.string.title_navigation_chooser);
        Analytics.businessNavigate(mBusinessId, mBusinessName);
        try {
            String url = "waze://?ll=" + mLatitude + "," + mLongitude + "&navigate=yes";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            try {
                Intent intent =
                        new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse(String.format(Locale.ENGLISH,
                                        "geo:0,0?q=" + mLatitude + "," + mLongitude + " (" + mBusinessName + ")")));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        startActivity(Intent.createChooser(intent, "Navigate with:"));
                    }
                }
            } catch (ActivityNotFoundException e) {
                return;
            }
        }
    }

    /**
     * Calls the framework's back handling directly, skipping the pager check in onBackPressed, so
     * the delayed call cannot start another rewind.
     */
    private void onBackButtonPressedCustomCall() {
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When not on the first image, the header is restored and the page listener detached so
        // the rewind does not fade the header out again. The pager then animates back to item 0
        // and the real back runs after 400 ms, or 700 ms when more than four pages away (item 5
        // waits 700).
        if (mImageViewPager.getCurrentItem() != 0) {
            int millis = (mImageViewPager.getCurrentItem() > 4) ? 700 : 400;
            fadeTransitionViews(1);
            mImageViewPager.removeOnPageChangeListener(pageChangeListener);
            mImageViewPager.setCurrentItem(0, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackButtonPressedCustomCall();
                }
            }, millis);
            return;
        }

        super.onBackPressed();
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Passes the low-memory callback on to the MapView, as its lifecycle requires.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Projects the point to screen pixels, moves it one pixel right and one up, converts it back
     * to coordinates, and jumps the camera there at zoom 10 with no animation. It needs mMap, so
     * it only works after the map is ready.
     */
    public void changeOffsetCenterForGoogleMapNotWorkingWell(double latitude, double longitude) {
        Point screenPosition = mMap.getProjection().toScreenLocation(new LatLng(latitude, longitude));

        // add the delta to the point you are interested in ...
        screenPosition.set(screenPosition.x + 1, screenPosition.y - 1);
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(mMap.getProjection().fromScreenLocation(screenPosition), 10);
        mMap.moveCamera(update);
    }

    /**
     * Resumes the MapView together with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Pauses the MapView together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Destroys the MapView together with the activity to end its lifecycle.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
