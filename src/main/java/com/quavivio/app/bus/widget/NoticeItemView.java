/*
 * Shows one notice as a row with a type icon, title, source and posting time, plus a content area
 * that a click on the row opens and closes. setNotice fills the fields. The click listener set up
 * in init toggles the area through showDropdown and hideDropdown, which keep isExpend and the
 * arrow image in step with the area's visibility.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.app.bus.bean.Notice;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.util.TimeUtil;

import java.util.Date;

public class NoticeItemView extends LinearLayout {
	
	private Context context;
    private Notice notice;
    private LayoutInflater mInflater;

    private View notice_dropdown;
    private ImageView noticeType;
    private ImageView arrow;
    private TextView noticeContent;
    private TextView noticeTitle;
    private TextView noticeSource;
    private TextView noticePosttime;

    /**
     * Starts false, and only the two dropdown methods change it.
     */
    private boolean isExpend;
    
    public boolean isExpend() {
    	return isExpend;
    }

	private void init(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
        mInflater.inflate(ResUtil.getInstance(context).layout("cx_notice_item"), this);
        setClickable(true);

        noticeType = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_notice_type"));
        arrow = (ImageView) findViewById(ResUtil.getInstance(context).id("cx_arrow"));
        notice_dropdown = findViewById(ResUtil.getInstance(context).id("cx_notice_dropdown"));
        noticeContent = (TextView) findViewById(ResUtil.getInstance(context).id("cx_notice_content"));
        noticeTitle = (TextView) findViewById(ResUtil.getInstance(context).id("cx_notice_title"));
        noticeSource = (TextView) findViewById(ResUtil.getInstance(context).id("cx_notice_source"));
        noticePosttime = (TextView) findViewById(ResUtil.getInstance(context).id("cx_notice_posttime"));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Clicks before setNotice has been called are ignored, so a row with no notice
            	// never opens.
            	if(getNotice() != null) {
            		if(isExpend()) {
                        hideDropdown();
                    } else {
                        showDropdown();
                    }
            	}
            }
        });
	}
	
    public NoticeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeItemView(Context context) {
        super(context);
        init(context);
    }

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
		noticeTitle.setText(notice.title);
		// The leading tab indents the first line of the content.
		noticeContent.setText("\t" + notice.content);
		// Date takes milliseconds, so modifytime is multiplied by 1000. The long literal keeps the
		// product in long arithmetic.
		noticePosttime.setText(TimeUtil.getStandardTime(new Date(notice.modifytime * 1000L), "yyyy年MM月dd日HH:mm"));
		noticeSource.setText("来源："+notice.name);
		
		// Only type 2 gets the second icon; types 1 and 3 and any other value share the first.
		if(notice.type ==3){
			noticeType.setImageResource(ResUtil.getInstance(context).drawable("cx_notice_icon1"));
		} else if(notice.type ==2){
			noticeType.setImageResource(ResUtil.getInstance(context).drawable("cx_notice_icon2"));
		} else if(notice.type ==1){
			noticeType.setImageResource(ResUtil.getInstance(context).drawable("cx_notice_icon1"));
		} else {
			noticeType.setImageResource(ResUtil.getInstance(context).drawable("cx_notice_icon1"));
		}
		// The expansion state is not reset here, so a row given a new notice keeps its dropdown
		// open or closed.
		invalidate();
    }
	
	/**
	 * The two dropdown methods are the only writers of isExpend. Each sets the flag, the area's
	 * visibility and the arrow together, so they stay consistent.
	 */
	private void hideDropdown() {
        isExpend = false;
        notice_dropdown.setVisibility(GONE);

        arrow.setImageResource(ResUtil.getInstance(context).drawable("cx_arrow2"));
    }

    private void showDropdown() {
        isExpend = true;
        notice_dropdown.setVisibility(VISIBLE);

        arrow.setImageResource(ResUtil.getInstance(context).drawable("cx_arrow3"));
    }
}
