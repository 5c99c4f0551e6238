/*
 * Lists the user's saved favorites and lets the user open or delete them. onResume reloads the
 * list from the application's favorite store. Tapping a row opens that favorite's page, and a long
 * press deletes one favorite after a confirmation. The delete button removes every row the adapter
 * has selected. Each deletion updates both the store and the local list, and an empty list shows a
 * placeholder background.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollavan.mcd.db.Favorite;
import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.FavoriteListAdapter;

import java.util.ArrayList;

public class FavoritesListUI extends BasePageActivity {
	protected static final String TAG = "FavoritesListUI";

	private ArrayList<Favorite> favorites;
	private RelativeLayout topLayout;
	private Button delBtn;
	private ListView favoritesLv;
	private FavoriteListAdapter listAdapter;

	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult) {
		setContentView(R.layout.simplepage_favoriteslist);

		topLayout = (RelativeLayout) findViewById(R.id.favorite_top);
		delBtn = (Button) findViewById(R.id.favorite_delete_btn);
		favoritesLv = (ListView) findViewById(R.id.favorites_list);

		delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The confirmation text takes the selected count as its format argument, so 3
				// selected rows put 3 into the message.
				String confirmStr = FavoritesListUI.this.getString(R.string.confirm_delete_total);
				new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity()).setTitle(R.string.delete_prompt)
						.setMessage(String.format(confirmStr, listAdapter.getSelectedCount()))
						.setPositiveButton(R.string.smsOk, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Favorites are deleted from the store by page name, one call for
								// each selected favorite.
								for (Favorite f : listAdapter.getRemoveList()) {
									HQCHApplication.getInstance().deleteFavorite(f.getPageName());
								}

								// This has to run before the remove list is reset below, or no
								// rows would leave the local list.
								favorites.removeAll(listAdapter.getRemoveList());
								// A list left empty shows the placeholder background.
								if (favorites.size() == 0) {
									favoritesLv.setBackgroundResource(R.drawable.myfavorite_bg);
								}
								// A new adapter over the remaining favorites starts with no
								// selection, so its selection listener has to be attached again.
								listAdapter.resetRemoveList();
								listAdapter = new FavoriteListAdapter(FavoritesListUI.this, favorites);
								listAdapter.setOnSelectedListener(new FavoriteListAdapter.SelectedListener() {

									@Override
									public void onSelected(int position) {
										if (!delBtn.isShown()) {
											delBtn.setVisibility(View.VISIBLE);
										}
									}

									@Override
									public void onNotSelected() {
										delBtn.setVisibility(View.GONE);
									}
								});

								favoritesLv.setAdapter(listAdapter);
								listAdapter.notifyDataSetChanged();
								delBtn.setVisibility(View.GONE);
								Toast.makeText(FavoritesListUI.this, R.string.deleteSuccess, Toast.LENGTH_SHORT).show();
							}

						}).setNegativeButton(R.string.smsCancel, null).create().show();
			}
		});
		// The button starts out INVISIBLE, which keeps its space; later hides use GONE, which
		// collapses it until a row is selected.
		delBtn.setVisibility(View.INVISIBLE);
		favoritesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// The position indexes favorites directly, which every adapter is built on.
				Favorite f = favorites.get(position);

				// Opens the page from the template id and page id stored with the favorite.
				goNextPage(f.getTemplateId(), f.getPageId(), true);
			}

		});
		favoritesLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			// Read once when the listener is created, then formatted with the pressed favorite's
			// page name.
			String confirmdelete = FavoritesListUI.this.getString(R.string.confirm_delete);

			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View v, final int position, long id) {

				new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity()).setTitle(R.string.delete_prompt)
						.setMessage(String.format(confirmdelete, favorites.get(position).getPageName()))
						.setPositiveButton(R.string.smsOk, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The store's current list is indexed with the same position as
								// favorites, so the two must be in the same order; the page name
								// of that entry decides what is deleted.
								HQCHApplication.getInstance().deleteFavorite(HQCHApplication.getInstance().getAllFavorites().get(position).getPageName());
								// remove(int) drops the row by its index, not by equality.
								favorites.remove(position);
								// Clears any selection made before the long press, and the button
								// is hidden to match.
								listAdapter.resetRemoveList();
								listAdapter.notifyDataSetChanged();
								delBtn.setVisibility(View.GONE);
								if (favorites.size() == 0) {
									favoritesLv.setBackgroundResource(R.drawable.myfavorite_bg);
								}
								Toast.makeText(FavoritesListUI.this, R.string.deleteSuccess, Toast.LENGTH_SHORT).show();
							}

						}).setNegativeButton(R.string.smsCancel, null).create().show();

				// The long press is used up here, so it opens no page behind the dialog.
				return true;
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume (the page group only pauses a page it leaves, and shows it
		// again without a start) so the screen reflects favorites added or removed while it was
		// not visible; the adapter and its listener are rebuilt each time.
		favorites = HQCHApplication.getInstance().getAllFavorites();

		// An empty list shows the placeholder background. Otherwise the background is cleared,
		// because a list that was emptied earlier may have gained rows since.
		if (favorites.size() == 0) {
			favoritesLv.setBackgroundResource(R.drawable.myfavorite_bg);
		} else {
			favoritesLv.setBackgroundDrawable(null);
		}
		listAdapter = new FavoriteListAdapter(FavoritesListUI.this, favorites);
		listAdapter.setOnSelectedListener(new FavoriteListAdapter.SelectedListener() {

			@Override
			public void onSelected(int position) {
				if (!delBtn.isShown()) {
					delBtn.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onNotSelected() {
				delBtn.setVisibility(View.GONE);
			}
		});

		favoritesLv.setAdapter(listAdapter);

	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// This page has no item list, so only the container class is named, and the page is parsed
		// as a plain BasePageVo.
		return new NoItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return BasePageVo.class;
			}
		};
	}

}
