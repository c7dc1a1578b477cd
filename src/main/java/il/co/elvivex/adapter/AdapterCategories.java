/*
 * Supplies category rows to an adapter view. Each new row is inflated once and its child views are
 * cached as tags keyed by their own ids, so a recycled row skips findViewById. Binding shows the
 * category's name and an icon found by drawable name, falling back to a default logo. It also
 * stores the category id on the container, where a click listener reads it and passes it to the
 * ICategorySelected callback.
 */
package il.co.elvivex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import il.co.elvivex.R;
import il.co.elvivex.interfaces.ICategorySelected;
import il.co.elvivex.model.AllCategoryDTO;

import java.util.ArrayList;

public class AdapterCategories extends BaseAdapter {
    private static final String TAG = "AdapterCategories";
    private Context mContext;
    /**
     * Read directly by every count and bind; the constructor keeps the caller's list rather than
     * copying it.
     */
    private ArrayList<AllCategoryDTO> mAllCategoryDTOs;
    /**
     * May be null, in which case taps on rows are ignored.
     */
    private ICategorySelected mICategorySelected;

    public AdapterCategories(Context context, ArrayList<AllCategoryDTO> allCategoryDTOs, ICategorySelected iCategorySelected) {
        mContext = context;
        mICategorySelected = iCategorySelected;
        mAllCategoryDTOs = allCategoryDTOs;
    }

    @Override
    public int getCount() {
        return mAllCategoryDTOs.size();
    }

    @Override
    public Object getItem(int i) {
        return mAllCategoryDTOs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ImageView imageView;
        RelativeLayout layoutContainer;
        TextView textTitle;

        // A null view means a fresh row to inflate; otherwise the recycled row's cached child
        // views are taken back from its tags.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.lo_category_item, null);

            imageView = view.findViewById(R.id.imgLoCatIcon);
            layoutContainer = view.findViewById(R.id.lorelCatCategory);
            textTitle = view.findViewById(R.id.txtLoCatTitle);

            view.setTag(R.id.imgLoCatIcon, imageView);
            view.setTag(R.id.lorelCatCategory, layoutContainer);
            view.setTag(R.id.txtLoCatTitle, textTitle);

        } else {

            imageView = (ImageView) view.getTag(R.id.imgLoCatIcon);
            textTitle = (TextView) view.getTag(R.id.txtLoCatTitle);
            layoutContainer = (RelativeLayout) view.getTag(R.id.lorelCatCategory);

        }

        AllCategoryDTO rowItem = mAllCategoryDTOs.get(i);
        // Finds a drawable whose resource name equals the category's image string, for example
        // "foo" resolves to R.drawable.foo if it exists; getIdentifier returns 0 when no such
        // drawable is in this package.
        int resId = mContext.getResources().getIdentifier(rowItem.getCategoryImageSvg(), "drawable", mContext.getPackageName());

        // Set on every bind, because a recycled container would otherwise still carry the id of
        // the row it showed before.
        layoutContainer.setTag(R.id.tagCategoryId, rowItem.getCategory_id());

        if (resId == 0) {
            Log.d(TAG, "unable to find resource : " + rowItem.getCategoryImageSvg() + " - " + rowItem.getName());
            // Keeps the row from showing no image when the named drawable is not found.
            resId = R.drawable.icon_allinfo_logo_icon_only;
        }

        imageView.setImageResource(resId);

        textTitle.setText(rowItem.getName());
        // The listener reads the id from the clicked view's tag instead of capturing the row item,
        // so it reports whichever category the container shows when tapped.
        layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assumes the category id was stored as a String.
                String categoryId = (String) v.getTag(R.id.tagCategoryId);


                if (mICategorySelected != null) {

                    mICategorySelected.onCategorySelected(categoryId);

                }

            }
        });

        return view;

    }
}
