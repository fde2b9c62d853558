/*
 * Adapts a list of SelfShareItem to rows showing an icon and a label. Row views are reused through
 * a ViewHolder stored in each view's tag.
 */
package com.evdanix.library.share.selfshare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.library.share.R;

import java.util.List;

public class SelfShareAdapter extends BaseAdapter {

	List<SelfShareItem> platformsList;
	private Context mContext;

	public SelfShareAdapter(Context context,List<SelfShareItem> mList) {
		super();
		mContext = context;
		platformsList = mList;
	
	}

	@Override
	public int getCount() {
		// The list must not be null. The adapter keeps the caller's list reference, so changes to
		// that list show once the view refreshes.
		return platformsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than the item, so callers must index the list themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			// Inflating with the parent but without attaching keeps the row's layout params from
			// the XML.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.duia_share_lv_self_share_item, parent,false);
			mViewHolder = new ViewHolder();
			mViewHolder.itemImg = (ImageView) convertView.findViewById(R.id.iv_share_icon);
			mViewHolder.itemText = (TextView) convertView.findViewById(R.id.iv_text);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// A drawable set on the item takes priority over the resource id. Items built with a null
		// drawable fall back to platform_icon.
		if (null != platformsList.get(position).getDrawable()) {
			mViewHolder.itemImg.setImageDrawable(platformsList.get(position).getDrawable());
		} else {
			mViewHolder.itemImg.setImageResource(platformsList.get(position).getPlatform_icon());
		}
		mViewHolder.itemText.setText(platformsList.get(position).getPlatform());
		return convertView;
	}

	class ViewHolder {
		ImageView itemImg;
		TextView itemText;
	}
}
