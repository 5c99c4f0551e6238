/*
 * Lists saved favorites by page name, each row with a check image the user can toggle to mark it.
 * Marked favorites gather in removeList, and selectedCount tracks how many there are. Each toggle
 * reports to the SelectedListener: onSelected with the row position when a row is marked, and
 * onNotSelected when the count drops back to zero. Callers read the marks through getRemoveList
 * and clear them with resetRemoveList.
 */
package com.sollavan.mcd2.zhsz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollavan.mcd.db.Favorite;
import com.sollavan.mcd2.zhsz.R;

import java.util.ArrayList;

/**
 * @description: 收藏列表
 */
public class FavoriteListAdapter extends BaseAdapter {
	protected static final String TAG = "FavoriteListAdapter";
    public interface SelectedListener{
    	void onSelected(int currPosition);
    	void onNotSelected();
    }
    /**
     * Kept equal to removeList's size by the click toggles, and zeroed together with it in
     * resetRemoveList.
     */
    private int selectedCount = 0;
	public int getSelectedCount() {
		return selectedCount;
	}
	SelectedListener l;
	public void setOnSelectedListener(SelectedListener l) {
		this.l = l;
	}

    private Context mContext;

    private ArrayList<Favorite> mFavorites;
    /**
     * Favorites the user has marked; contains and remove match entries through Favorite's equals.
     */
    private ArrayList<Favorite> removeList;

	public FavoriteListAdapter(Context context, ArrayList<Favorite> favorites) {
        mContext = context;
        mFavorites = favorites;
        removeList = new ArrayList<Favorite>();
    }

    @Override
    public int getCount() {
        return mFavorites.size();
    }

    @Override
    public Object getItem(int position) {
        return mFavorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simplepage_favoriteslistitem,null);
            holder = new ViewHolder();
            holder.radioButton=(ImageView)convertView.findViewById(R.id.favorite_check);
            holder.tv = (TextView) convertView.findViewById(R.id.favorite_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mFavorites.get(position).getPageName());
        holder.radioButton.setBackgroundResource(R.drawable.favorite_btn_unselected);
        // a bound row starts from whether its favourite is marked
        boolean marked = removeList.contains(mFavorites.get(position));
        holder.radioButton.setImageResource(marked ? R.drawable.favorite_btn_selected : R.drawable.favorite_btn_unselected);
        // A fresh listener per bind captures the row's current mark and position, so a recycled
        // view never toggles the favorite it showed before.
        holder.radioButton.setOnClickListener(new MyOnClickListener(marked,  position));
        return convertView;
    }
    class ViewHolder {
    	ImageView radioButton;
        TextView tv;
    }
    /**
     * Toggles the mark for one row.
     */
    class MyOnClickListener implements View.OnClickListener{
		private boolean selected = false;
		private int position;
		public MyOnClickListener(boolean selected, int pos){
			this.selected = selected;
			this.position = pos;
		}
		@Override
		public void onClick(View v) {
			if(selected){
				selected = false;
				removeList.remove(mFavorites.get(position));
				((ImageView)v).setImageResource(R.drawable.favorite_btn_unselected);
				selectedCount --;
				// onNotSelected fires only when the last mark is cleared, not on each unmark.
				if(selectedCount == 0 && l != null) l.onNotSelected();
			}else{
				selected = true;
				removeList.add(mFavorites.get(position));
				((ImageView)v).setImageResource(R.drawable.favorite_btn_selected);
				selectedCount ++;
				if(l != null) l.onSelected(position);
			}
		}
    	
    }
	/**
	 * Views already on screen keep their checked image until they are bound again, for example
	 * after notifyDataSetChanged.
	 */
	public void resetRemoveList() {
		removeList.clear();
		selectedCount = 0;
	}
	/**
	 * Returns the list field itself, so changes made by the caller alter the marks shown on the
	 * next bind.
	 */
	public ArrayList<Favorite> getRemoveList() {
		return removeList;
	}
	
}
