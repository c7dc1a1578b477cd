/*
 * Application subclass that publishes itself as APP_INSTANCE on start and loads the preferred
 * categories from Remote Config. It checks a Firestore updates document to decide whether
 * categories and subcategories need refetching, sets up Crashlytics and tracks the device
 * location. Location state is fed by two paths: single-shot fixes through onNewLocationAvailable
 * and a user-chosen location through setCustomLocation. The mUseCustomLocation flag decides which
 * of the two wins. Firestore and Remote Config answer asynchronously, so the update dates and
 * preferred categories exist only after their callbacks run.
 */
package il.co.elvivex.core;

import android.app.Application;
import android.location.Location;
import android.support.annotation.NonNull;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import il.co.elvivex.R;
import il.co.elvivex.analytics.Analytics;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.network.AllInfoAPI;
import il.co.elvivex.network.ResultLocation;
import il.co.elvivex.service.SingleShotLocationProvider;
import il.co.elvivex.utils.UtilsPreferences;

import io.fabric.sdk.android.Fabric;

import java.util.Date;

public class AllInfoApplication extends Application
        implements SingleShotLocationProvider.LocationCallback {

    /**
     * Set at the start of onCreate; Analytics reaches the context through it.
     */
    public static AllInfoApplication APP_INSTANCE;
    private static final String TAG = "AllInfoApplication";

    private FirebaseFirestore mFirebaseFirestore;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Server-side last-update times read from Firestore; both stay null until the updates document
     * loads successfully.
     */
    private Date mDateUpdateCategories;
    private Date mDateUpdateSubCategories;

    /**
     * Not null after onCreate: it starts at a fixed fallback point and is then either replaced by
     * a real fix or edited in place for a custom location.
     */
    private Location mLastKnownLocation;
    /**
     * When true, incoming location fixes are ignored so that a user-chosen location is not
     * overwritten.
     */
    private Boolean mUseCustomLocation = false;

    private void initFabric() {
        Fabric.with(this, new Crashlytics(), new Answers());
    }

    private void initFirebaseFirestore() {
        mFirebaseFirestore = FirebaseFirestore.getInstance();
        // Compares each locally stored last-update date with the server's and refetches a list
        // only when the stored date is strictly earlier, so equal dates skip the network call.
        mFirebaseFirestore.collection(AllInfoFirestoreCollections.COLLECTION_SYSTEM).document(AllInfoFirestoreCollections.DOCUMENT_UPDATES)
                .get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = task.getResult();
                    mDateUpdateCategories = document.getDate(AllInfoFirestoreCollections.FIELD_CATEGORIES);
                    mDateUpdateSubCategories = document.getDate(AllInfoFirestoreCollections.FIELD_SUB_CATEGORIES);

                    if (UtilsPreferences.getInstance().getLastUpdateCategories().before(mDateUpdateCategories)) {
                        AllInfoAPI.Companion.getInstance().getCategories();
                    }

                    if (UtilsPreferences.getInstance().getLastUpdateSubCategories().before(mDateUpdateSubCategories)) {
                        AllInfoAPI.Companion.getInstance().getSubCategories();
                    }
                } else {
                    Log.d(TAG, task.getException().getMessage());
                }
            }
        });
    }

    private void initFirebaseRemoteConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // With the defaults set, getString returns the XML values until a fetched config is
        // activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        // cache expiration of 1000 seconds
        mFirebaseRemoteConfig.fetch(1000)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Fetched values take effect only after activateFetched, so the
                        // preferences are saved after it; on failure the preferences keep their
                        // earlier values.
                        mFirebaseRemoteConfig.activateFetched();
                        saveCategoriesPreferred();
                    }
                });
    }

    private void saveCategoriesPreferred() {
        UtilsPreferences.getInstance().setCategoryPreferred1(mFirebaseRemoteConfig.getString(AllInfoRemoteConfigParams.KEY_CATEGORY_PREFERRED_1));
        UtilsPreferences.getInstance().setCategoryPreferred2(mFirebaseRemoteConfig.getString(AllInfoRemoteConfigParams.KEY_CATEGORY_PREFERRED_2));
        UtilsPreferences.getInstance().setCategoryPreferred3(mFirebaseRemoteConfig.getString(AllInfoRemoteConfigParams.KEY_CATEGORY_PREFERRED_3));
    }

    private void setLastKnownLocationAsTelAviv() {
        // Gives a non-null location before any fix arrives; setCustomLocation edits this object in
        // place and so depends on it existing.
        mLastKnownLocation = new Location(TAG);
        mLastKnownLocation.setLatitude(32.109333);
        mLastKnownLocation.setLongitude(34.855499);
    }

    public Date getDateUpdateCategories() {
        return mDateUpdateCategories;
    }

    public Date getDateUpdateSubCategories() {
        return mDateUpdateSubCategories;
    }

    public Location getLastKnownLocation() {
        return mLastKnownLocation;
    }

    public boolean isUsingCustomLocation() {
        return mUseCustomLocation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup so that Analytics, which reads APP_INSTANCE, works for events
        // logged during startup.
        APP_INSTANCE = this;
        initFirebaseRemoteConfig();
        initFirebaseFirestore();

        // The fallback is set before the fix is requested, so getLastKnownLocation does not return
        // null while the request is pending.
        setLastKnownLocationAsTelAviv();
        initFabric();
        SingleShotLocationProvider.requestSingleUpdate(this, this);

        // -1 means no stored selection. Only the flag is restored here, so the coordinates stay at
        // the fallback until setCustomLocation runs, and any fix arriving after this point is
        // ignored.
        if (LocalStorage.Companion.getInstance().getCustomSelectedLocationId() != -1) {
            setUseCustomLocation(true);
        }

        // Init data bases
        AllInDataBase.getInstance();
        HashMapFavorites.getInstance();
    }

    @Override
    public void onNewLocationAvailable(Location location) {

        // For example, after setCustomLocation later fixes leave the chosen coordinates untouched
        // and no set_location_real event is logged.
        if (!mUseCustomLocation) {
            mLastKnownLocation = location;
            Analytics.setLocationToReal(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude(), mLastKnownLocation.getAltitude(), mLastKnownLocation.getAccuracy());
        }
    }

    public void setCustomLocation(ResultLocation pResultLocation) {
        Analytics.setLocationTo(pResultLocation.getLocation_id(),pResultLocation.getLocation_en());

        // The flag is set before the coordinates so that later fixes are dropped. The existing
        // Location object is mutated, so altitude and accuracy from an earlier fix stay on it.
        mUseCustomLocation = true;
        mLastKnownLocation.setLatitude(pResultLocation.getLatitude());
        mLastKnownLocation.setLongitude(pResultLocation.getLongitude());
    }

    public void setUseCustomLocation(Boolean pUseCustomLocation) {

        // Turning custom location off asks for a fresh fix, so a real location can replace the
        // custom or fallback coordinates; a null argument throws when unboxed.
        if (!pUseCustomLocation) {
            SingleShotLocationProvider.requestSingleUpdate(this, this);
        }

        mUseCustomLocation = pUseCustomLocation;
    }
}
