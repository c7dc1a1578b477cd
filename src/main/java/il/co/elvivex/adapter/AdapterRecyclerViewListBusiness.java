/*
 * Shows a list of businesses in a RecyclerView, one row per BusinessDTO in a list that the caller
 * passes in and this adapter then changes. The constructor picks one placeholder drawable from the
 * list's origin. Each bind fills in the name, address, distance and photo, and shows four
 * placeholder icons instead when there is no photo URL. It also wires the favorite toggle and the
 * row click to the BusinessItemClickListener. Favorite state is read from HashMapFavorites at bind
 * time, but changes are only reported to the listener and never written here.
 */
package il.co.elvivex.adapter;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import il.co.elvivex.R;
import il.co.elvivex.core.ListOriginType;
import il.co.elvivex.database.AllInDataBase;
import il.co.elvivex.hashmaps.HashMapFavorites;
import il.co.elvivex.interfaces.BusinessItemClickListener;
import il.co.elvivex.model.AllCategoryDTO;
import il.co.elvivex.model.BusinessDTO;
import il.co.elvivex.utils.StringEscapeUtils;

import java.util.ArrayList;
import java.util.Random;

public class AdapterRecyclerViewListBusiness extends RecyclerView.Adapter<AdapterRecyclerViewListBusiness.ImageViewHolder> {
    private static final String TAG = "AdapterRecyclerView";
    private ArrayList<BusinessDTO> mBusinessArrayList;
    private final BusinessItemClickListener mBusinessItemClickListener;
    /**
     * Drawable shown in the four placeholder views of rows without a photo; it is chosen once in
     * the constructor, so every such row shows the same icon.
     */
    private int mResourceId;
    private AllCategoryDTO mAllCategoryDTO;
    private String mDistanceUnit;
    /**
     * When true, turning a row's favorite off also removes that business from the list and from
     * the screen.
     */
    private boolean mIsUnfavoredItemShouldBeRemoved;

    /**
     * For LOT_CATEGORY the list must hold at least one business, because the category is taken
     * from the first item only.
     */
    public AdapterRecyclerViewListBusiness(Context context, ArrayList<BusinessDTO> businessArrayList, BusinessItemClickListener businessItemClickListener, ListOriginType listOriginType,boolean isUnfavoredItemShouldBeRemoved) {
        this.mBusinessArrayList = businessArrayList;
        this.mBusinessItemClickListener = businessItemClickListener;
        switch (listOriginType) {
            case LOT_HISTORY:
                mResourceId = R.drawable.outline_icon_history;
                break;
            case LOT_FAVORITE:
                mResourceId = R.drawable.outline_icon_favorites;
                break;
            case LOT_SEARCH:
                mResourceId = R.drawable.outline_icon_search;
                break;
            case LOT_CATEGORY:
                mAllCategoryDTO = AllInDataBase.getInstance().getCategoryById(mBusinessArrayList.get(0).getCategory_id());
                // The drawable name is built from the category's svg name, e.g. "food" becomes
                // "outline_food"; getIdentifier returns 0 when no drawable has that name.
                String stringIconMainCat = "outline_" + mAllCategoryDTO.getCategoryImageSvg();
                mResourceId = context.getResources().getIdentifier(stringIconMainCat, "drawable", context.getPackageName());
                break;
        }
        mDistanceUnit = context.getString(R.string.distance_unit_km);
        mIsUnfavoredItemShouldBeRemoved = isUnfavoredItemShouldBeRemoved;
    }

    /**
     * Gives a placeholder icon a random size and angle. nextInt(7) - 3 lies in -3..3, so the scale
     * runs from 0.7 to 1.3 (a draw of 5 gives 1.2), and the rotation is 0 to 359 degrees. It is
     * applied only when a holder is created, so a recycled row keeps its look.
     */
    private void changeLook(ImageView view) {
        Random random = new Random();
        final float scale = 1 + (random.nextInt(7) - 3) / 10f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(new Random().nextInt(360));
    }

    /**
     * Appends to the same list object the caller passed in, then redraws every row, since no finer
     * change notice is sent.
     */
    public void addAll(ArrayList<BusinessDTO> businessList) {
        mBusinessArrayList.addAll(businessList);
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list too, since the adapter holds that same list object.
     */
    public void clear() {
        mBusinessArrayList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBusinessArrayList.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        if (mBusinessArrayList != null) {

            final BusinessDTO currentBusiness = mBusinessArrayList.get(position);

            if (currentBusiness != null) {

                final String title = StringEscapeUtils.unescapeJava(currentBusiness.getB_business_name());
                final String address = StringEscapeUtils.unescapeJava(currentBusiness.getB_address());

                holder.tvBusinessName.setText(title);
                holder.tvBusinessAddress.setText(address);

                final String imageUrl = mBusinessArrayList.get(position).getB_product_image1();

                // Clears the bitmap a recycled row may still show from its earlier business,
                // before the new load or the placeholders take over.
                holder.ivBusinessImage.setImageDrawable(null);

                // load Picasso image
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    Picasso.with(holder.itemView.getContext()).load(imageUrl).into(holder.ivBusinessImage);
                    // A photo hides all four placeholders, which an earlier bind of this recycled
                    // row may have made visible.
                    holder.ivBusinessImageMissing1.setVisibility(View.GONE);
                    holder.ivBusinessImageMissing2.setVisibility(View.GONE);
                    holder.ivBusinessImageMissing3.setVisibility(View.GONE);
                    holder.ivBusinessImageMissing4.setVisibility(View.GONE);
                } else {
                    Log.d(TAG, "image is missing");
                    // A load that a recycled row started for its earlier business must not land here.
                    Picasso.with(holder.itemView.getContext()).cancelRequest(holder.ivBusinessImage);
                    holder.ivBusinessImageMissing1.setVisibility(View.VISIBLE);
                    holder.ivBusinessImageMissing2.setVisibility(View.VISIBLE);
                    holder.ivBusinessImageMissing3.setVisibility(View.VISIBLE);
                    holder.ivBusinessImageMissing4.setVisibility(View.VISIBLE);
                    // All four placeholders share the origin icon; their different looks come only
                    // from changeLook.
                    holder.ivBusinessImageMissing1.setImageResource(mResourceId);
                    holder.ivBusinessImageMissing2.setImageResource(mResourceId);
                    holder.ivBusinessImageMissing3.setImageResource(mResourceId);
                    holder.ivBusinessImageMissing4.setImageResource(mResourceId);
                }


                final String rawDistance = currentBusiness.getB_distance();

                String distance="";
                if (rawDistance != null) {
                    // The raw distance must be numeric text, or parseDouble throws
                    // NumberFormatException. It is shown with one decimal in the default locale,
                    // then the unit, e.g. "3.456" becomes "3.5" followed by mDistanceUnit. A null
                    // distance leaves the text empty.
                    double distanceAsDoubleValue = Double.parseDouble(rawDistance);
                    distance = String.format("%.1f %s", distanceAsDoubleValue, mDistanceUnit);
                }

                // Final copy of distance so the click lambda below can capture it, since distance
                // itself is reassigned above.
                final String toDisplay = distance;

                holder.tvBusinessDistance.setText(distance);
                // The state is cached on the holder so the toggle below can flip it without asking
                // HashMapFavorites again.
                holder.isFavoriteState = HashMapFavorites.getInstance().containsKey(currentBusiness.getB_business_id());
                if (holder.isFavoriteState)
                    holder.ivFavorite.setImageResource(R.drawable.icon_business_list_favorite_checked);
                else
                    holder.ivFavorite.setImageResource(R.drawable.icon_business_list_favorite);

                // Each bind installs a fresh listener, so it captures this bind's business. The
                // icon changes at once, and the listener is told the new state after any removal.
                holder.ivFavorite.setOnClickListener(view -> {
                    holder.isFavoriteState = !holder.isFavoriteState;

                    if (holder.isFavoriteState) {
                        holder.ivFavorite.setImageResource(R.drawable.icon_business_list_favorite_checked);
                    } else {
                        holder.ivFavorite.setImageResource(R.drawable.icon_business_list_favorite);
                        if (mIsUnfavoredItemShouldBeRemoved) {
                            // getAdapterPosition is used rather than the bound position, because
                            // earlier removals may have shifted rows since this bind.
                            mBusinessArrayList.remove(holder.getAdapterPosition());
                            notifyItemRemoved(holder.getAdapterPosition());
                        }
                    }

                    mBusinessItemClickListener.onBusinessFavoriteStateChanged(currentBusiness, holder.isFavoriteState);
                });

                // Using the business id gives each photo a distinct transition name, so a
                // shared-element transition can match this image.
                ViewCompat.setTransitionName(holder.ivBusinessImage, currentBusiness.getB_business_id());
                // The position is read at click time; all other values are the ones captured
                // during this bind.
                holder.itemView.setOnClickListener(view -> mBusinessItemClickListener.onBusinessItemClick(holder.getAdapterPosition(), holder.itemView, currentBusiness, holder.ivBusinessImage, holder.vCoverMaskStartView, holder.tvBusinessName, imageUrl, toDisplay, address, title));
            }
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lo_business_item_in_list, viewGroup, false));
        changeLook(holder.ivBusinessImageMissing1);
        changeLook(holder.ivBusinessImageMissing2);
        changeLook(holder.ivBusinessImageMissing3);
        changeLook(holder.ivBusinessImageMissing4);
        return holder;
    }


    /**
     * Holds each row's child views, looked up once per inflated layout, plus the row's current
     * favorite state.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ivBusinessImage;
        private TextView tvBusinessName;
        private TextView tvBusinessAddress;
        private final TextView tvBusinessDistance;
        private final ImageView ivFavorite;
        private boolean isFavoriteState;
        private final View vCoverMaskStartView;
        private final ImageView ivBusinessImageMissing1;
        private final ImageView ivBusinessImageMissing2;
        private final ImageView ivBusinessImageMissing3;
        private final ImageView ivBusinessImageMissing4;

        public ImageViewHolder(View itemView) {
            super(itemView);

            tvBusinessName = itemView.findViewById(R.id.tvBusinessName);
            tvBusinessAddress = itemView.findViewById(R.id.tvBusinessAddress);
            tvBusinessDistance = itemView.findViewById(R.id.tvDistance);
            ivBusinessImage = itemView.findViewById(R.id.ivBusinessImage);
            ivFavorite = itemView.findViewById(R.id.ivFavorite);
            vCoverMaskStartView = itemView.findViewById(R.id.llMask);

            ivBusinessImageMissing1 = itemView.findViewById(R.id.ivBusinessImageMissing1);
            ivBusinessImageMissing2 = itemView.findViewById(R.id.ivBusinessImageMissing2);
            ivBusinessImageMissing3 = itemView.findViewById(R.id.ivBusinessImageMissing3);
            ivBusinessImageMissing4 = itemView.findViewById(R.id.ivBusinessImageMissing4);
        }
    }
}
