/*
 * Binds a list of MyNewsBean messages to list rows, reusing each row's views through a holder
 * stored in the row's tag. Each row shows the title, the content with HTML turned into text, and a
 * formatted date. readSign selects the title color and the icon, and the last row swaps the
 * regular bottom line for a separate one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.HtmlUtils;

import java.util.List;

public class MyNewsAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<MyNewsBean> newsList;
	
	private int titleColor;
	private int grayColor;

	/**
	 * The caller's list reference is stored as given. A null list makes getCount throw, and
	 * changes to the list appear once the adapter is told its data changed.
	 */
	public MyNewsAdapter(List<MyNewsBean> newsList) {
		super();
		this.newsList = newsList;
		// The inflater and both colors are resolved once from the application context, not for
		// each row.
		inflater = LayoutInflater.from(AppHelper.context());
		titleColor = ContextCompat.getColor(AppHelper.context(), R.color.cl_333333);
		grayColor = ContextCompat.getColor(AppHelper.context(), R.color.cl_999999);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyNewsViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout params from XML are not
			// applied.
			convertView = inflater.inflate(R.layout.ai_item_mynews, null);
			holder = new MyNewsViewHolder(convertView);
			convertView.setTag(holder);

		} else {
			holder = (MyNewsViewHolder) convertView.getTag();
		}

		MyNewsBean bean = newsList.get(position);
		holder.notice.setText(bean.getNotice());// 消息标题
		holder.content.setText(HtmlUtils.Html2Text(bean.getContent()));// 内容
		holder.date.setText(DateUtils.getDateStr(bean.getDate()));

		// readSign 0 gets titleColor and the colored icon; any other value gets grayColor and the
		// gray icon.
		if (bean.getReadSign() == 0) {
			holder.notice.setTextColor(titleColor);
			holder.leftIcon.setImageResource(R.drawable.ai_v3_0_mynews_news);
		} else {
			holder.notice.setTextColor(grayColor);
			holder.leftIcon.setImageResource(R.drawable.ai_v3_0_mynews_news_gray);
		}
		// Both lines are set on every bind, because a recycled row keeps the visibility from its
		// previous position.
		if (position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
			holder.lastBottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
			holder.lastBottomLine.setVisibility(View.GONE);
		}

		return convertView;
	}

	class MyNewsViewHolder {
		public TextView notice; // 消息标题
		public TextView content; // 消息内容
		public TextView date; // 消息时间
		private View bottomLine;
		private View lastBottomLine;
		private ImageView leftIcon;

		public MyNewsViewHolder(View convertView) {
			this.notice = (TextView) convertView.findViewById(R.id.tv_notice); // 消息title
			this.date = (TextView) convertView.findViewById(R.id.tv_date); // 消息时间
			this.content = (TextView) convertView.findViewById(R.id.tv_content); // 消息内容
			this.bottomLine = convertView.findViewById(R.id.bottom_line);
			this.lastBottomLine = convertView.findViewById(R.id.bottom_line1);
			this.leftIcon = (ImageView) convertView.findViewById(R.id.iv_left); // 消息图标

		}
	}

}
