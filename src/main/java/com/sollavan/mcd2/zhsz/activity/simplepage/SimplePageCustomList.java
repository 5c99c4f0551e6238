/*
 * Builds a custom list page from a parsed page container and two item lists: rows, and the cells
 * that belong to them. onTempVoCreate paints the page background. Then, for each row, it inflates
 * a three-column item layout and fills it with the text, image or blank cells whose fRowid matches
 * the row id. It appends each row and a divider to ll_all. Touch listeners on rows and on ll_all
 * store the last touch x in a shared field, which the row click handler reads to pick a
 * destination on one special page. getParsedVoClass declares the classes whose order fixes indices
 * 0 and 1 of the multi-item list.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollavan.mcd.util.DrawableUtil;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowItemVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListRowVo;
import com.sollavan.mcd.vo.simplepage.SimplePageCustomListVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.util.ArrayList;

/**
 * 自定义列表页面
 */
public class SimplePageCustomList extends BasePageActivity {

    //有720i数字的页面id
    private static final String[] pages = {"2271", "2272", "2275", "2276", "2285", "2293"};
    /**
     * Set once in onTempVoCreate when the page id's decimal string matches an entry in pages;
     * afterwards, right-aligned image rows take the bg_720 background.
     */
    private boolean isHas720;

    /**
     * Parsed page container; its background, divider settings and page id drive the whole layout.
     */
    SimplePageCustomListVo pageItem;

    /**
     * Rows in display order; a row's position in this list is the index captured by its click
     * handler.
     */
    private ArrayList<SimplePageCustomListRowVo> rowList;
    /**
     * All cells of the page, not grouped by row; each row scans the whole list and keeps the cells
     * whose fRowid equals its id.
     */
    private ArrayList<SimplePageCustomListRowItemVo> rowItemList;

    /**
     * Receives each row view followed by its divider, so its children alternate row, divider.
     */
    private LinearLayout ll_all;
    // 最后一次触摸列表时的横坐标
    private float x;

    // 按下时提亮图片的颜色矩阵
    public final float[] BT_SELECTED = {1.0F, 0.0F, 0.0F, 0.0F, 50.0F, 0.0F, 1.0F, 0.0F, 0.0F, 50.0F, 0.0F, 0.0F, 1.0F,
            0.0F, 50.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    // 未按下时的颜色矩阵
    public final float[] BT_NOT_SELECTED = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
            1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};

    /**
     * Builds the whole list at once instead of through an adapter; each row costs one inflate plus
     * one pass over every cell, so work grows as rows times cells.
     */
    @Override
    protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
        setContentView(R.layout.simplepage_customlist);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        //列表整体的布局
        LinearLayout mPage = (LinearLayout) findViewById(R.id.simplePageCustomList_Page);
        pageItem = (SimplePageCustomListVo) result.getPageVo();
        // Linear scan of pages against the page id turned into a string, e.g. page id 2275 becomes
        // "2275", which matches and sets isHas720; break stops at the first match.
        for (int i = 0; i < pages.length; i++) {
            if (pages[i].equals(String.valueOf(pageItem.getPageid()))) {
                isHas720 = true;
                break;
            }
        }
        // 获取行段落和行段落单元的数据
        this.rowList = (ArrayList<SimplePageCustomListRowVo>) result.getMultiPageItemVoList()[0];
        this.rowItemList = (ArrayList<SimplePageCustomListRowItemVo>) result.getMultiPageItemVoList()[1];

        // 设置列表背景
        switch (pageItem.getListBGType()) {
            // 背景
            case 0:
                // setBackgroundColor installs a ColorDrawable, so getBackground is non-null for
                // the setAlpha call that follows.
                mPage.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                mPage.getBackground().setAlpha(0);
                break;
            // 固定颜色
            case 1:
                // The first two characters of the stored colour are replaced by FF, forcing full
                // opacity: "80112233" becomes "FF112233", which parseLong reads as 4279312947 and
                // the int cast turns into -15654349, the ARGB int 0xFF112233; parsing as long
                // avoids Integer.parseInt overflow above 0x7FFFFFFF.
                String strColor = "FF" + pageItem.getListBGColor().substring(2);
                int color = (int) Long.parseLong(strColor, 16);
                mPage.setBackgroundColor(color);
                break;
            // 背景图片
            case 2:
                Drawable drawable = getCachedDrawable(pageItem.getListBGPic());
                mPage.setBackgroundDrawable(drawable);
                break;
            // Any other background type leaves the layout's own background.
            default:
                break;
        }
        // 利用循环绘制每一行的列表内容
        for (int j = 0; j < rowList.size(); j++) {
            // Final copies of the loop index and view so the listeners created for this row can
            // capture them.
            final int index = j;
            // Divider placed after the row; its height is getDividerHeight in pixels, not scaled
            // by screen width as row heights are.
            final ImageView iv = new ImageView(this);

            switch (pageItem.getDividerType()) {
                // 透明
                case 0:
                    iv.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    break;
                // 固定颜色
                case 1:
                    // Same FF-forced opacity conversion as the page background.
                    String strColor1 = "FF" + pageItem.getDividerColor().substring(2);
                    int color1 = (int) Long.parseLong(strColor1, 16);
                    iv.setBackgroundDrawable(new ColorDrawable(color1));
                    break;
                // 分割线图片
                case 2:
                    Drawable drawable1 = getCachedDrawable(pageItem.getDividerPic());
                    iv.setBackgroundDrawable(drawable1);
                    break;
                // Other divider types leave no background, so the divider only takes up its
                // height.
                default:
                    break;
            }
            LinearLayout.LayoutParams ivLP = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, pageItem.getDividerHeight());

            // Inflated without a parent, so the root's own layout attributes are dropped and
            // ll_all.addView later gives it ll_all's default layout params.
            final View view = LayoutInflater.from(this).inflate(
                    R.layout.simplepage_customlistitem, null);

            // mBG holds the three columns; each cell goes into mLeft, mCenter or mRight according
            // to its align type.
            final LinearLayout mBG = (LinearLayout) view.findViewById(R.id.simplePageCustomListItem_BG);
            final LinearLayout mLeft = (LinearLayout) view.findViewById(R.id.simplePageCustomListItem_Left);
            final LinearLayout mCenter = (LinearLayout) view.findViewById(R.id.simplePageCustomListItem_Center);
            final LinearLayout mRight = (LinearLayout) view.findViewById(R.id.simplePageCustomListItem_Right);

            // 取出指定行
            final SimplePageCustomListRowVo row = rowList.get(index);
            // A null row still gets its empty inflated view and divider added below.
            if (row != null) {
                // 行高
                int rowWidth = -1;
                // Row height is given for a 320-wide screen and scaled with integer math: with
                // screenWidth 720 and rowHeight 40, 720*40/320 = 90 pixels.
                int rowHeight = row.getRowHeight();

                rowHeight = HQCHApplication.screenWidth * rowHeight / 320;

                // rowWidth -1 equals MATCH_PARENT; this one imageLP instance is shared by mBG and
                // all three columns when an image cell is placed.
                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(
                        rowWidth, rowHeight);
                RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(
                        rowWidth, LayoutParams.WRAP_CONTENT);
                // Text rows give mBG a fixed 35-pixel height, not scaled by screen width.
                RelativeLayout.LayoutParams bgLP = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 35);

                // 设置背景
                switch (row.getRowBGType()) {
                    // 固定颜色
                    case 1:
                        String strColor1 = "FF" + row.getRowBGColor().substring(2);
                        int color1 = (int) Long.parseLong(strColor1, 16);
                        mBG.setBackgroundColor(color1);
                        break;
                    // 背景图片
                    case 2:
                        Drawable drawable1 = getCachedDrawable(row.getRowBGPic());
                        mBG.setBackgroundDrawable(drawable1);
                        break;
                    default:
                        break;
                }
                // 获取指定行的所有单元数据
                for (int i = 0; i < rowItemList.size(); i++) {
                    SimplePageCustomListRowItemVo rowItem = rowItemList.get(i);

                    // Only cells whose fRowid equals this row's id are placed; all others are
                    // skipped.
                    if (row.getId() == rowItem.getfRowid()) {
                        // 设置文字
                        if (rowItem.getItemType() == 1
                                && rowItem.getTextContent() != null) {
                            // Text cell: one textLP instance, with wrap-content height, is shared
                            // by the three columns.
                            mBG.setLayoutParams(bgLP);
                            mLeft.setLayoutParams(textLP);
                            mCenter.setLayoutParams(textLP);
                            mRight.setLayoutParams(textLP);

                            TextView mTextView = new TextView(this);
                            mTextView.setGravity(Gravity.CENTER_VERTICAL);
                            mTextView.setText(rowItem.getTextContent());
                            // setTextSize with one argument takes scaled pixels (sp).
                            mTextView.setTextSize(rowItem.getTextSize());
                            // parseColor gets "#" plus the colour minus its first two characters:
                            // six remaining hex digits give an opaque RGB, eight give ARGB, and
                            // other lengths throw IllegalArgumentException.
                            mTextView.setTextColor(Color.parseColor("#"
                                    + rowItem.getTextColor().substring(2)));
                            // 是否加粗
                            if (rowItem.getTextBold() == 1)
                                mTextView.getPaint().setFakeBoldText(true);

                            // Text width: -1 fills the parent, 0 wraps the content, and any other
                            // value is a pixel width; e.g. 120 gives a 120-pixel-wide view.
                            int tempWidth = -1;
                            switch (rowItem.getTextWidth()) {
                                // 填满父容器
                                case -1:
                                    tempWidth = ViewGroup.LayoutParams.FILL_PARENT;
                                    break;
                                // 自适应大小
                                case 0:
                                    tempWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    break;
                                default:
                                    tempWidth = rowItem.getTextWidth();
                                    break;
                            }
                            // 链接跳转
                            if ((rowItem.getNextType() == 0
                                    && rowItem.getnTemplateid() > 0 && rowItem
                                    .getnPageid() > 0)
                                    || (rowItem.getNextType() == 1
                                            && rowItem.getFuncTemplateid() > 0 && rowItem
                                            .getFuncPageid() > 0)) {
                                // Linked only when nextType 0 has positive template and page ids,
                                // or nextType 1 has positive function ids; the cell is stored as
                                // the tag so the listener reads it back from v.
                                mTextView.setTag(rowItem);
                                // Returns true for down, cancel and up, so this text view keeps
                                // the gesture; navigation fires on every ACTION_UP, and other
                                // actions such as MOVE return false.
                                mTextView.setOnTouchListener(new OnTouchListener() {
                                    public boolean onTouch(View v,
                                            MotionEvent event) {
                                        boolean result = true;
                                        switch (event.getAction()) {
                                        // ACTION_DOWN
                                        case MotionEvent.ACTION_DOWN:
                                            break;
                                        // ACTION_CANCEL
                                        case MotionEvent.ACTION_CANCEL:
                                            break;
                                        // ACTION_UP
                                        case MotionEvent.ACTION_UP:
                                            SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo) v
                                                    .getTag();
                                            // nextType 0 opens a page; any other value, which
                                            // given the check above can only be 1, opens a
                                            // function.
                                            if (tagItem.getNextType() == 0) {
                                                goNextPage(
                                                        tagItem.getnTemplateid(),
                                                        tagItem.getnPageid(),
                                                        true);
                                            } else {
                                                goNextFunction(
                                                        tagItem.getFuncTemplateid(),
                                                        tagItem.getFuncPageid());
                                            }
                                            break;
                                        default:
                                            result = false;
                                            break;
                                        }
                                        return result;
                                    }
                                });
                            }
                            // Height -1 is MATCH_PARENT; the 5-pixel top margin moves the text
                            // down within its column.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    tempWidth, -1);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            params.topMargin = 5;

                            // The chosen column is shown and the other two are hidden, so when a
                            // row has several cells, the last text or image cell placed decides
                            // which column stays visible.
                            switch (rowItem.getAlignType()) {
                            // 左对齐或者无
                            case 0:
                                mLeft.addView(mTextView, params);
                                mLeft.setVisibility(View.VISIBLE);
                                mCenter.setVisibility(View.GONE);
                                mRight.setVisibility(View.GONE);
                                break;
                            // 居中
                            case 1:
                                mCenter.addView(mTextView, params);
                                mLeft.setVisibility(View.GONE);
                                mCenter.setVisibility(View.VISIBLE);
                                mRight.setVisibility(View.GONE);
                                break;
                            // 右对齐
                            case 2:
                                mRight.addView(mTextView, params);
                                mLeft.setVisibility(View.GONE);
                                mCenter.setVisibility(View.GONE);
                                mRight.setVisibility(View.VISIBLE);
                                break;
                            // An unknown align type leaves the text view unattached.
                            default:
                                break;
                            }
                        }
                        // 设置图片
                        if (rowItem.getItemType() == 0 && rowItem.getPic() != null) {
                            // Image cell: mBG and every column take the scaled row height,
                            // replacing text params set by an earlier cell of the same row.
                            mBG.setLayoutParams(imageLP);
                            mLeft.setLayoutParams(imageLP);
                            mCenter.setLayoutParams(imageLP);
                            mRight.setLayoutParams(imageLP);

                            ImageView mImageView = new ImageView(this);
                            String normalPath = rowItem.getPic();
                            Drawable normalDrawable = getCachedDrawable(normalPath);

                            // The intrinsic pixel size of the normal image drives the fit check
                            // below.
                            int bmpwidth = normalDrawable.getIntrinsicWidth();
                            int bmpheight = normalDrawable.getIntrinsicHeight();

                            String pressPath = rowItem.getPressPic();
                            Drawable pressDrawable = getCachedDrawable(pressPath);

                            // Defaults when the image fits the row: fill the width and wrap the
                            // height.
                            int scaleWidth = LayoutParams.MATCH_PARENT;
                            int scaleHeight = LayoutParams.WRAP_CONTENT;
                            // 假设图片高度大于行高，if语句的目的是图片不变形
                            if (bmpheight > row.getRowHeight()) {
                                // Images taller than the unscaled row height are shrunk to it,
                                // keeping the aspect ratio: a 200x100 image in a row of 50 gives
                                // ratio 0.5, so 100x50.
                                float width = (float) row.getRowHeight()
                                        / bmpheight;
                                scaleWidth = (int) (bmpwidth * width);
                                scaleHeight = row.getRowHeight();
                                Log.i("mcd2", String.valueOf(scaleWidth) + "*"
                                        + String.valueOf(scaleHeight));
                            }

                            // The pressed drawable is passed for both of the last two arguments.
                            Drawable bg = DrawableUtil.generateDrawableBG(
                                    normalDrawable, pressDrawable,
                                    pressDrawable);
                            mImageView.setImageDrawable(bg);
                            // 按屏幕宽度缩放
                            if (bmpheight > row.getRowHeight()) {
                                // Only the shrunk case is scaled to the screen, because
                                // MATCH_PARENT and WRAP_CONTENT are negative constants the
                                // multiplication would corrupt; continuing the example on a
                                // 640-wide screen, 100x50 becomes 200x100.
                                scaleWidth = HQCHApplication.screenWidth*scaleWidth/320;
                                scaleHeight = HQCHApplication.screenWidth*scaleHeight/320;
                            }

                            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                                    scaleWidth, scaleHeight);
                            // 链接跳转
                            if ((rowItem.getNextType() == 0
                                    && rowItem.getnTemplateid() != 0 && rowItem
                                    .getnPageid() != 0)
                                    || (rowItem.getNextType() == 1
                                            && rowItem.getFuncTemplateid() != 0 && rowItem
                                            .getFuncPageid() != 0)) {
                                // Image links test for non-zero ids, unlike the positive test used
                                // for text cells, so negative ids also enable the link here.
                                mImageView.setTag(rowItem);
                                // ACTION_DOWN brightens the image by adding 50 to red, green and
                                // blue through the 4x5 colour matrix; cancel and up clear the
                                // filter, and up then navigates as the text cells do.
                                mImageView.setOnTouchListener(new OnTouchListener() {
                                    public boolean onTouch(View v,
                                            MotionEvent event) {
                                        boolean result = true;
                                        ImageView img = (ImageView) v;

                                        switch (event.getAction()) {
                                        // ACTION_DOWN
                                        case MotionEvent.ACTION_DOWN:
                                            img.getDrawable()
                                                    .setColorFilter(
                                                            new ColorMatrixColorFilter(
                                                                    BT_SELECTED));
                                            break;
                                        // ACTION_CANCEL
                                        case MotionEvent.ACTION_CANCEL:
                                            img.getDrawable()
                                                    .clearColorFilter();
                                            break;
                                        // ACTION_UP
                                        case MotionEvent.ACTION_UP:
                                            SimplePageCustomListRowItemVo tagItem = (SimplePageCustomListRowItemVo) v
                                                    .getTag();
                                            img.getDrawable()
                                                    .clearColorFilter();
                                            if (tagItem.getNextType() == 0) {
                                                goNextPage(
                                                        tagItem.getnTemplateid(),
                                                        tagItem.getnPageid(),
                                                        true);
                                            } else {
                                                goNextFunction(
                                                        tagItem.getFuncTemplateid(),
                                                        tagItem.getFuncPageid());
                                            }
                                            break;
                                        default:
                                            result = false;
                                            break;
                                        }
                                        return result;
                                    }
                                });
                            }
                            switch (rowItem.getAlignType()) {
                            // 左对齐
                            case 0:
                                mLeft.addView(mImageView, childParams);
                                mLeft.setVisibility(View.VISIBLE);
                                mCenter.setVisibility(View.GONE);
                                mRight.setVisibility(View.GONE);
                                break;
                            // 居中
                            case 1:
                                mCenter.addView(mImageView, childParams);
                                mLeft.setVisibility(View.GONE);
                                mCenter.setVisibility(View.VISIBLE);
                                mRight.setVisibility(View.GONE);
                                break;
                            // 右对齐
                            case 2:
                                mRight.addView(mImageView, childParams);
                                mLeft.setVisibility(View.GONE);
                                mCenter.setVisibility(View.GONE);
                                mRight.setVisibility(View.VISIBLE);
                                // On the listed pages, a right-aligned image replaces any row
                                // colour or picture set above with bg_720.
                                if (isHas720) {
                                    mBG.setBackgroundResource(R.drawable.bg_720);
                                }
                                break;
                            default:
                                break;
                            }
                        }
                        // 设置空段落
                        if (rowItem.getItemType() == 0
                                && rowItem.getPic() == null) {
                            // An image cell without a picture becomes a blank spacer in the centre
                            // column with the unscaled row height; the other columns keep their
                            // visibility.
                            ImageView blankIV = new ImageView(this);
                            LinearLayout.LayoutParams blankLP = new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            blankLP.height = row.getRowHeight();
                            mCenter.setVisibility(View.VISIBLE);
                            mCenter.addView(blankIV, blankLP);
                        }
                    }
                }
            }
            // Row first, then divider, so each divider sits below its row.
            ll_all.addView(view);
            ll_all.addView(iv, ivLP);
            // 记录触摸行时的横坐标
            view.setOnTouchListener(new OnTouchListener() {

                // Stores x relative to this row and returns false so the event goes on to normal
                // click handling.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    x = event.getX();
                    return false;
                }
            });
            // 整行点击跳转，特定页面的行按点击位置跳转不同页面
            view.setOnClickListener(new OnClickListener() {
                
                // Rows at positions 7 and 8 whose own page and template are 2741 and 16 split on
                // the last x: x 60 opens page 2750, x of 95 or more opens page 2752, both on
                // template 16; other rows open a page when nextType is 0 and a function otherwise.
                @Override
                public void onClick(View v) {
                        if ((index == 7 || index == 8) && row.getfPageid() == 2741 && row.getfTemplateid() == 16) {
                        if (x < 95) {
                            goNextPage(16, 2750, true);
                        } else {
                            goNextPage(16, 2752, true);
                        }
                    } else {
                        if (row.getNextType() == 0) {
                            goNextPage(row.getnTemplateid(),
                                    row.getnPageid(), true);
                        } else {
                            goNextFunction(
                                    row.getFuncTemplateid(),
                                    row.getFuncPageid());
                        }
                        
                    }
                }
            });
        }
        // Also stores x for touches that reach the container; that x is relative to ll_all, not to
        // a row.
        ll_all.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                x = event.getX();
                return false;
            }
        });
    }

    /**
     * Container class first, then item classes in the order that fixes indices 0 and 1 of
     * getMultiPageItemVoList.
     */
    @Override
    protected VoClassParsedProvider getParsedVoClass() {
        return new MultItemClassParsedProvider() {

            @SuppressWarnings("unchecked")
            @Override
            public Class<? extends ContainerVo> getParsedContainerVoClass() {
                // 自定义列表,SimplePageCustomListVo
                return SimplePageCustomListVo.class;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
                return new Class[] {
                        // 自定义列表[行]段落,SimplePageCustomListRowVo
                        SimplePageCustomListRowVo.class,
                        // 自定义列表[行]段落[元素],SimplePageCustomListRowItemVo
                        SimplePageCustomListRowItemVo.class
                };
            }
        };
    }

    /**
     * Resets the static SimplePageMap.isFromMap flag after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SimplePageMap.isFromMap = false;
    }

    // 复制图片并在其上绘制文字
    private Bitmap createBitmap(Bitmap src, String str) {
        // A null src gives null; otherwise src is copied into a new ARGB_8888 bitmap of the same
        // size, and str is drawn with a default Paint at (10,10), where 10 is the text baseline.
        Bitmap newb;
        if (src == null) {
            newb = null;
        } else {
            int w = src.getWidth();
            int h = src.getHeight();
            newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(newb);
            cv.drawBitmap(src, 0.0F, 0.0F, null);
            Paint p = new Paint();
            cv.drawText(str, 10.0F, 10.0F, p);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        }
        return newb;
    }

}
