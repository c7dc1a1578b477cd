/*
 * Callbacks from a business row: a favorite toggle with its new state, and a click that passes the
 * row's views and display strings.
 */
package il.co.elvivex.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.co.elvivex.model.BusinessDTO;

public interface BusinessItemClickListener
{
    void onBusinessFavoriteStateChanged(BusinessDTO businessDTO, boolean businessIsFavorite);

    void onBusinessItemClick(int position, View itemView,
                             BusinessDTO businessDTO, ImageView businessImageView,
                             View coverMaskStartView, TextView businessNameTextView, String imageUrl,
                             String distance, String address, String businessName);
}
