/*
 * Fills a list or grid of subcategories from AllCategoryDTO items, each cell showing an icon and a
 * name. getView reuses a recycled cell when one is given and resolves the icon from a drawable
 * name. On a click, it passes the subcategory id stored on the cell's container to
 * ISubCategorySelected.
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
import il.co.elvivex.interfaces.ISubCategorySelected;
import il.co.elvivex.model.AllCategoryDTO;

import java.util.ArrayList;

public class AdapterSubCategories extends BaseAdapter {

	private final static String TAG = "AdapterSubCategories";
	
	private Context mContext;
	private ArrayList<AllCategoryDTO> mAllCategoryDTOs;
	private int mCategoryColor;
	private ISubCategorySelected mISubCategorySelected;
	
	
	public AdapterSubCategories(Context context,int categoryColor,
			ArrayList<AllCategoryDTO> allCategoryDTOs,ISubCategorySelected iSubCategorySelected) {
		mContext = context;
		mCategoryColor = categoryColor;
		mISubCategorySelected = iSubCategorySelected;
		mAllCategoryDTOs = allCategoryDTOs;
	}

	@Override
	public int getCount() {
		return mAllCategoryDTOs.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllCategoryDTOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView icon;
		TextView catNameTxt;
		RelativeLayout container;
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lo_category_item, null);
			icon = convertView.findViewById(R.id.imgLoCatIcon);
			catNameTxt = convertView
					.findViewById(R.id.txtLoCatTitle);
			container = convertView
					.findViewById(R.id.lorelCatCategory);
			// The child views are cached in tags keyed by their own ids, so a recycled cell skips
			// the findViewById lookups in the else branch.
			convertView.setTag(R.id.lorelCatCategory, container);
			convertView.setTag(R.id.imgLoCatIcon, icon);
			convertView.setTag(R.id.txtLoCatTitle, catNameTxt);

		} else {
			icon = (ImageView) convertView.getTag(R.id.imgLoCatIcon);
			catNameTxt = (TextView) convertView.getTag(R.id.txtLoCatTitle);
			container = (RelativeLayout) convertView
					.getTag(R.id.lorelCatCategory);
		}
		
		AllCategoryDTO allCategoryDTO = mAllCategoryDTOs.get(position);
		
		// The click handler reads the id back from the tapped view's tag, so a recycled cell
		// always reports the item it was last bound to.
		container.setTag(R.id.tagCategoryId, allCategoryDTO.getSubcategery_id());

		// Set Picture
		String imageResource = null;
		int resourceID=0;
		if (allCategoryDTO.getSubCategoryImageSvg() != null) {
			imageResource = allCategoryDTO.getSubCategoryImageSvg();
			resourceID = mContext.getResources().getIdentifier(imageResource,
					"drawable", mContext.getPackageName());
		}
		
		// resourceID stays 0 both when the item has no image name and when getIdentifier finds no
		// drawable by that name. The fallback logo clears any tint a recycled cell carried, while
		// a found icon is tinted with the category color.
		if (resourceID == 0) {
			Log.d(TAG, "unable to find resource : " + allCategoryDTO.getSubcategery_id() + " " + allCategoryDTO.getSubCategoryImageSvg() + " - " + allCategoryDTO.getSubName());
			icon.setImageResource(R.drawable.icon_allinfo_logo_icon_only);
			icon.setColorFilter(null);
		}else{
			icon.setImageResource(resourceID);
			icon.setColorFilter(mCategoryColor);
		}

		// Set Name
		catNameTxt.setText(allCategoryDTO.getSubName());

		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String categoryId = (String) v
						.getTag(R.id.tagCategoryId);
				// With no listener set, clicks do nothing.
				if(mISubCategorySelected!=null){
					mISubCategorySelected.selectSubCategory(categoryId);
				}
				
			}
		});

		
		return convertView;
	}

}
