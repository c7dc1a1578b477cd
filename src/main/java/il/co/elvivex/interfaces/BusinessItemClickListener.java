package il.co.elvivex.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import il.co.elvivex.model.BusinessDTO;

/**
 * Callbacks for a business row. The row's views are passed along so the handler can update them
 * directly.
 */
public interface BusinessItemClickListener
{
    void onBusinessFavoriteStateChanged(BusinessDTO businessDTO, boolean businessIsFavorite);

    void onBusinessItemClick(int i, View categoryItem,
                             BusinessDTO businessDTO, ImageView imgIsFavoriteBusiness,
                             View viewDistance, TextView tvwBusinessCategory, String businessName,
                             String vicinity, String phone, String distance);
}
