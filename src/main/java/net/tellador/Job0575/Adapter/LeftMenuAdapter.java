/*
 * Two-level sliding menu: group titles come from mGroups and the items of group g from
 * mChilds.get(g), so both lists must line up index for index. getChildrenCount, getChild and
 * getChildView throw if mChilds is shorter than mGroups or holds null at that index. Ids are plain
 * positions and hasStableIds is false.
 */
package net.tellador.Job0575.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ab.model.AbMenuItem;

import java.util.ArrayList;

import net.tellador.Job0575.R;

/**
 * 侧滑菜单适配器: 分组名 + 菜单项
 */
public class LeftMenuAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private ArrayList<String> mGroups;
	private ArrayList<ArrayList<AbMenuItem>> mChilds;
	private LayoutInflater mInflater;

	public LeftMenuAdapter(Context context, ArrayList<String> groups, ArrayList<ArrayList<AbMenuItem>> childs) {
		mContext = context;
		mGroups = groups;
		mChilds = childs;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getGroupCount() {
		return mGroups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return mChilds.get(groupPosition).size();
	}

	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is returned, so children of different groups share ids; this is
		// why the ids are not declared stable.
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// There is no holder, so findViewById runs on every call; only the inflation is skipped
		// for a recycled view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_leftmenu_group, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.menu_group_name);
		name.setText(mGroups.get(groupPosition));
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_leftmenu_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.menu_item_text);
		// The row shows only the item's text from AbMenuItem.getText.
		text.setText(mChilds.get(groupPosition).get(childPosition).getText());
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself as selectable, so a click on any menu item can reach the
		// list's child-click listener.
		return true;
	}
}
