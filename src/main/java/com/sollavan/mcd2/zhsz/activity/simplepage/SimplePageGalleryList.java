/*
 * Shows a page with an optional horizontal gallery of pictures above a list of entries, both taken
 * from the parsed page result. onTempVoCreate sets the background first. When galleryPicFlag is 1,
 * it adds one indicator dot per gallery item, sizes the gallery from the largest picture and
 * routes item clicks through a Handler; otherwise the gallery and dots are hidden. The list below
 * always reads slot 1 of the item lists and navigates per entry by nextType. getParsedVoClass
 * fixes the order that makes slot 0 gallery items and slot 1 list entries.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItem2Vo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageGalleryListVo;
import com.sollavan.mcd.widget.CircleView;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.adapter.SimplePageGalleryListItem2Adapter;
import com.sollavan.mcd2.zhsz.adapter.SimplePageGalleryListItemAdapter;

import java.util.ArrayList;

public class SimplePageGalleryList extends BasePageActivity {

    /**
     * Created only when the gallery is shown.
     */
    SimplePageGalleryListItemAdapter mAdapter;
    SimplePageGalleryListItem2Adapter mAdapter2;

    LinearLayout mPagePoint;

    /* 画廊页长项信息 */
    SimplePageGalleryListVo pageItem;

    /**
     * Stays null unless galleryPicFlag is 1; read by the handler when a gallery item is clicked.
     */
    private ArrayList<SimplePageGalleryListItemVo> itemList;
    private ArrayList<SimplePageGalleryListItem2Vo> item2List;

    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_gallerylist);

        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.simplePageGalleryList_LinearLayout);
        Gallery mGallery = (Gallery) findViewById(R.id.simplePageGalleryList_Gallery);
        mPagePoint = (LinearLayout) findViewById(R.id.simplePageGalleryList_PagePoint);
        ListView mListView = (ListView) findViewById(R.id.simplePageGalleryList_ListView);

        pageItem = (SimplePageGalleryListVo) result.getPageVo();

        // 设置页面背景
        switch (pageItem.getGalleryListBGType()) {
        // 透明背景
        case 0:
            // setBackgroundColor installs a ColorDrawable, so getBackground is non-null for
            // setAlpha.
            mLinearLayout.setBackgroundColor(Color.TRANSPARENT);
            mLinearLayout.getBackground().setAlpha(0);
            break;
        // 固定背景
        case 1:
            // First two characters replaced by FF for full opacity, parsed as long so values above
            // 0x7FFFFFFF do not overflow before the int cast.
            String strColor = "FF" + pageItem.getGalleryListBGColor().substring(2);
            int color = (int) Long.parseLong(strColor, 16);
            mLinearLayout.setBackgroundColor(color);
            break;
        // 图片背景
        case 2:
            Drawable drawable = getCachedDrawable(pageItem.getGalleryListBGPic());
            mLinearLayout.setBackgroundDrawable(drawable);
            break;
        default:
            break;
        }
        // 设置画廊(单) 图片
        if (pageItem.getGalleryPicFlag() == 1) {
            itemList = (ArrayList<SimplePageGalleryListItemVo>) result.getMultiPageItemVoList()[0];
            // 每项添加一个指示点
            for (int i = 0; i < itemList.size(); i++) {
                // One light grey dot of radius 3.0 in a 20x10 slot per item; the first dot is then
                // turned white.
                CircleView child = new CircleView(this, 3.0F);
                child.setColor(Color.LTGRAY);
                mPagePoint.addView(child, new ViewGroup.LayoutParams(20, 10));
            }
            // 初始化默认点
            if (mPagePoint.getChildCount() > 0)
                ((CircleView) mPagePoint.getChildAt(0)).setColor(Color.WHITE);

            float screenWidth = HQCHApplication.getInstance().getMainActivity()
                    .getScreenWidth();
            // Largest intrinsic height and width across all gallery pictures; the two may come
            // from different pictures.
            int drawableMaxHeight = 0;
            int drawableMaxWidth = 0;

            // 调整图片大小
            for (int i = 0; i < itemList.size(); i++) {
                Drawable drawable1 = getCachedDrawable(itemList.get(i).getPic());
                if (drawableMaxHeight < drawable1.getIntrinsicHeight())
                    drawableMaxHeight = drawable1.getIntrinsicHeight();
                if (drawableMaxWidth < drawable1.getIntrinsicWidth())
                    drawableMaxWidth = drawable1.getIntrinsicWidth();
            }

            // If the widest picture exceeds the screen, the gallery height shrinks by the same
            // ratio: max 960x480 on a 480-wide screen gives 480*480/960 = 240; otherwise the
            // height is the tallest picture's height.
            if (drawableMaxWidth > screenWidth) {
                mGallery.getLayoutParams().height = (int)((drawableMaxHeight * screenWidth) / drawableMaxWidth);
            } else {
                mGallery.getLayoutParams().height = drawableMaxHeight;
            }

            // item 绑定数据
            mAdapter = new SimplePageGalleryListItemAdapter(
                    this, itemList, drawableMaxWidth, drawableMaxHeight);
            mGallery.setAdapter(mAdapter);
        
            mGallery.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3) {
                    // The click position travels in arg2, and the page jump runs in handleMessage
                    // on the handler's thread.
                    Message msg = handler.obtainMessage();
                    msg.arg2 = arg2;
                    handler.sendMessage(msg);
                }
            });

            // 当前选项改变时
            mGallery.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else {
            mGallery.setVisibility(View.GONE);
            mPagePoint.setVisibility(View.GONE);
        }

        mPagePoint.setVisibility(View.GONE);
        // List entries are always read from slot 1, whether or not the gallery is shown.
        item2List = (ArrayList<SimplePageGalleryListItem2Vo>) result.getMultiPageItemVoList()[1];
        mAdapter2 = new SimplePageGalleryListItem2Adapter(this, pageItem, item2List);
        // A zero cache colour hint stops the list from painting an opaque colour behind rows while
        // scrolling, so the page background shows through.
        mListView.setCacheColorHint(0);
        mListView.setAdapter(mAdapter2);

        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // nextType 0 opens a page, 1 opens a function, and any other value ignores the
                // click.
                if (item2List.get(arg2).getNextType() == 0) {
                    goNextPage(item2List.get(arg2).getnTemplateid(),
                            item2List.get(arg2).getnPageid(), true);
                } else if (item2List.get(arg2).getNextType() == 1) {
                    goNextFunction(item2List.get(arg2).getFuncTemplateid(),
                            item2List.get(arg2).getFuncPageid());
                }
            }
        });
        
        // A null divider removes the lines between list rows.
        mListView.setDivider(null);

    }

    // 画廊项点击后跳转到对应页面
    private Handler handler = new Handler() {
        // Uses only the item's nTemplateid and nPageid, whatever its nextType; the no-argument
        // Handler binds to the Looper of the thread that builds the activity object.
        @Override
        public void handleMessage(Message msg) {
            int arg2 = msg.arg2;
            goNextPage(itemList.get(arg2).getnTemplateid(), itemList.get(arg2).getnPageid(), true);
        }
    };

    @Override
    protected VoClassParsedProvider getParsedVoClass() {
        // Container class first, then item classes in the order that fixes slots 0 and 1 read in
        // onTempVoCreate.
        return new MultItemClassParsedProvider() {

            @SuppressWarnings("unchecked")
            @Override
            public Class<? extends ContainerVo> getParsedContainerVoClass() {
                // 画廊列表,SimplePageGalleryListVo
                return SimplePageGalleryListVo.class;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
                return new Class[] {
                        // 画廊列表项,SimplePageGalleryListItemVo
                        SimplePageGalleryListItemVo.class,
                        // 画廊列表项2,SimplePageGalleryListItem2Vo
                        SimplePageGalleryListItem2Vo.class
                };
            }
        };
    }
}
