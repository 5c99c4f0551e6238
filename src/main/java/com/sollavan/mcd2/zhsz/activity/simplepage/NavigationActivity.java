package com.sollavan.mcd2.zhsz.activity.simplepage;

import java.util.List;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageMapViewItem;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.OneItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

/**
 * Template 10000: the places of its item file (ItemXml1) in a list, each with its name and
 * address; a place opens its page or function.
 */
public class NavigationActivity extends BasePageMapActivity {
	private List<SimplePageMapViewItem> places;

	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new OneItemClassParsedProvider() {
			@Override
			public Class<? extends ItemVo> getParsedItemVoClass() {
				return SimplePageMapViewItem.class;
			}

			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return BasePageVo.class;
			}
		};
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.navsearch_list_poi);
		ListView list = (ListView) findViewById(R.id.ListView_nav_search_list_poi);
		setBackground(list);
		places = (List<SimplePageMapViewItem>) result.getPageItemVoList();
		list.setAdapter(new ArrayAdapter<SimplePageMapViewItem>(this, R.layout.poi_result_list, places) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.poi_result_list, parent, false);
				((TextView) row.findViewById(R.id.PoiName)).setText(places.get(position).getText1());
				((TextView) row.findViewById(R.id.PoiAddress)).setText(places.get(position).getText2());
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SimplePageMapViewItem place = places.get(position);
				if (place.getFuncTemplateid() != 0) {
					goNextFunction(place.getFuncTemplateid(), place.getFuncPageid());
				} else {
					goNextPage(place.getnTemplateid(), place.getnPageid(), true);
				}
			}
		});
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
