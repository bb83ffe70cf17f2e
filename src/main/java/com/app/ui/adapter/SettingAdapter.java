/*
 * Builds the settings menu from a byte array of item keys, stored as decimal strings, and renders
 * each key either as a divider row or as a labelled row with an arrow. The constructor drops key 6
 * when the app config's disturb settings report a hello-letter value of 0. getItemViewType and
 * getView both classify rows by key, so the two view types map to two layouts that ListView
 * recycles separately.
 */
package com.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ALWApplication;
import com.app.AppResourceIds;
import com.app.DrawableResources;
import com.app.LayoutIds;
import com.app.ResourceIds;
import com.app.model.DisturbCfg;
import com.app.model.response.GetConfigInfoResponse;

import java.util.ArrayList;

/**
 * 
 * 设置页面的适配器
 *
 */
public class SettingAdapter extends BaseAdapter {
	/**
	 * Returned by getItemViewType; ListView requires type values from 0 up to getViewTypeCount
	 * minus one, here 0 and 1.
	 */
	public final int TYPE_DIVIDER = 0;
	public final int TYPE_NORMAL = 1;
	
	private Context context;
	private ArrayList<String> mSettingItems;
	
	public SettingAdapter(Context context, byte[] settingItemKeys) {
		super();
		this.context = context;
		if (mSettingItems == null) {
			mSettingItems = new ArrayList<String>();
		}
		if (settingItemKeys != null && settingItemKeys.length > 0) {
			for (int i = 0; i < settingItemKeys.length; i++) {
				// Each byte becomes its decimal text, so 6 becomes "6" and -1 becomes "-1"; the
				// other methods parse or compare these strings.
				mSettingItems.add( "" + settingItemKeys[i]);
			}
		}
		GetConfigInfoResponse config = ALWApplication.getInstance().getConfigInfo();
		if(config!=null){
			DisturbCfg disturbCfg = config.getDisturbCfg();
			if(disturbCfg!=null){
				if(disturbCfg.getHelloLetter()==0){
					// Only the first "6" is removed, and the loop stops right after remove, so it
					// never walks over the shifted indexes.
					for(int index= 0;index<mSettingItems.size();index++){
						if(Integer.valueOf(mSettingItems.get(index))==6){
							mSettingItems.remove(index);
							break;
						}
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		// mSettingItems is assigned in the constructor and never reset, so the null branches here
		// and in getItem do not occur.
		return mSettingItems == null ? -1 : mSettingItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mSettingItems != null ? mSettingItems.get(position) : null;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		Object obj = getItem(position);
		int type;
		int typeValue = Integer.valueOf((String) obj);
		// Keys 19, 20 and 21 use the divider layout; every other key, including ones getView has
		// no branch for, uses the normal layout.
		switch (typeValue) {
		case 19:
			type = TYPE_DIVIDER;
			break;
		case 20:
			type = TYPE_DIVIDER;
			break;
		case 21:
			type = TYPE_DIVIDER;
			break;
		default:
			type = TYPE_NORMAL;
		}
		return type;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置ViewHolder
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Divider views leave every holder field null, which is why the later divider and
			// newVersion steps check for null.
			switch (getItemViewType(position)) {
			case TYPE_DIVIDER:
				convertView = View.inflate(context,
						LayoutIds.setting_list_item_divider, null);
				break;
			case TYPE_NORMAL:
				convertView = View.inflate(context,
						LayoutIds.setting_list_item, null);
				holder.settingItemIcon = (ImageView) convertView
						.findViewById(AppResourceIds.setting_item_icon);
				holder.settingItemName = (TextView) convertView
						.findViewById(AppResourceIds.setting_item_name);
				holder.settingItemArrows = (TextView) convertView
						.findViewById(AppResourceIds.setting_item_arrows);
				holder.settingItemDivider = convertView
						.findViewById(AppResourceIds.setting_item_divider);
				holder.settingItemIcon.setVisibility(View.GONE);
				holder.newVersion = (TextView)convertView.findViewById(AppResourceIds.new_version_text_view);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Object obj = getItem(position);
		if (obj == null)
			return null;
		String key = (String) obj;
		// Only keys 19 and 20 lose the background; key 21 uses the divider layout but still gets
		// the search_view_certen background.
		boolean isDivider = ( String.valueOf(19).equals(key) || String.valueOf(20).equals(key));
		if (isDivider) {
			convertView.setBackgroundDrawable(null);
		}else{
			convertView.setBackgroundResource(DrawableResources.search_view_certen);
		}
		// The divider is reset on every bind because key 18 hides it, and a recycled view would
		// otherwise keep it hidden.
		if (holder.settingItemDivider != null)
			holder.settingItemDivider.setVisibility(View.VISIBLE);
		// newVersion is cleared on every bind and nothing below sets it, so it stays blank for
		// every key handled here.
		if (holder.newVersion != null){
			holder.newVersion.setBackgroundDrawable(null);
			holder.newVersion.setText("");
		}
		if (String.valueOf(0).equals(key)) {
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_user_info));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
		} else if (String.valueOf(5).equals(key)) {
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_avodi_interference));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
		} else if (String.valueOf(6).equals(key)) {
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_reply));
		} else if (String.valueOf(7).equals(key)) {
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_lover_women));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
		} else if (String.valueOf(8).equals(key)) {
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_custom_call));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
		} else if (String.valueOf(17).equals(key)) {
			holder.settingItemIcon.setBackgroundResource(DrawableResources.set_icons_10_);
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_safety));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
		} else if (String.valueOf(18).equals(key)) {
			holder.settingItemIcon.setBackgroundResource(DrawableResources.set_icons_10_);
			holder.settingItemName.setText(context.getResources().getString(ResourceIds.setting_help_feedback));
			holder.settingItemArrows.setText("");
			holder.settingItemArrows.setBackgroundResource(DrawableResources.arrow_next);
			holder.settingItemDivider.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView settingItemIcon;
		TextView settingItemName, settingItemArrows, newVersion;
		View settingItemDivider;
	}

}
