/*
 * Shows business search results on top of FragmentBusinessRecyclerView, using its progressBar,
 * no-results views, listener and showBusinesses. The host calls onSearchRequestSent when a query
 * goes out, which hides any earlier no-results message and shows the spinner. While the fragment
 * is between onResume and onPause, an EventSearchBusinessesArrived hides the spinner. It then
 * shows the businesses if the list is non-empty, or otherwise a no-results layout whose button
 * calls the host's onTryAnotherSearchButtonPressed.
 */
package il.co.elvivex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import il.co.elvivex.R;
import il.co.elvivex.events.EventSearchBusinessesArrived;
import il.co.elvivex.model.BusinessDTO;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentSearch extends FragmentBusinessRecyclerView {

    private static final String TAG = "FragmentSearch";

    /************************************************************************************************/

    private FragmentSearchListener mSearchListener;

    /************************************************************************************************/

    public interface FragmentSearchListener {

        void onTryAnotherSearchButtonPressed();

    } // FragmentSearchListener interface

    /************************************************************************************************/

    public static FragmentSearch newInstance() {

        return new FragmentSearch();

    }

    /************************************************************************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        readArguments();

    } // onCreate

    /************************************************************************************************/

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try {

            // The host must implement FragmentSearchListener as well as whatever the superclass
            // requires. If it does not, attachment fails immediately.
            mSearchListener = (FragmentSearchListener) context;

        } catch (ClassCastException e) {

            throw new ClassCastException(context + " must implement FragmentSearchListener");

        }

    }

    /************************************************************************************************/

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // No search has been sent yet when the view is created, so the spinner starts hidden.
        progressBar.setVisibility(View.GONE);

        return layout;

    } // onCreateView

    /************************************************************************************************/

    @Override
    public void onResume() {

        super.onResume();

        EventBus.getDefault().register(this);

        // Registration here is paired with unregister in onPause, so results arriving while paused
        // are not delivered to this fragment.
        listener.onFragmentResumed(this);

    } // onResume

    /************************************************************************************************/

    @Override
    public void onPause() {

        super.onPause();

        EventBus.getDefault().unregister(this);

    } // onPause

    /************************************************************************************************/

    public void onSearchRequestSent() {

        // The earlier no-results message is hidden first, so only the spinner shows while a new
        // search is pending.
        hideNoBusinessesLayout();

        progressBar.setVisibility(View.VISIBLE);

    } // onSearchRequestSent

    /************************************************************************************************/

    @Subscribe
    public void onEvent(EventSearchBusinessesArrived event) {

        // businesses arrived for search

        ArrayList<BusinessDTO> arrlstBusinesses = event.getArrlstBusinesses();

        // The spinner is hidden in both branches, whether or not anything was found.
        progressBar.setVisibility(View.GONE);

        // A null list and an empty list are both treated as no results.
        if (arrlstBusinesses != null && arrlstBusinesses.size() > 0) {

            hideNoBusinessesLayout();

            showBusinesses(event.getArrlstBusinesses());

        } else {

            showNoBusinessesFound();

        }


    } // onEvent

    /************************************************************************************************/

    private void hideNoBusinessesLayout() {

        // The view change is posted through runOnUiThread because, with EventBus's default thread
        // mode, events are handled on the posting thread. runOnUiThread runs the action at once
        // when the caller is already on the UI thread.
        getActivity().runOnUiThread(() -> noBusinessLayout.setVisibility(View.GONE));

    } // hideNoBusinessesLayout

    /************************************************************************************************/

    private void showNoBusinessesFound() {

        getActivity().runOnUiThread(() -> {

            noBusinessLayout.setVisibility(View.VISIBLE);

            noBusinessesText.setText(getString(R.string.no_businesses_found_by_search));

            noBusinessButton.setText(getString(R.string.try_another_search));

            // The click listener is set each time the no-results view is shown, replacing the
            // previous one.
            noBusinessButton.setOnClickListener(v -> mSearchListener.onTryAnotherSearchButtonPressed());

        });

    } // showNoBusinessesFound

    /************************************************************************************************/

}  // FragmentSearch class
