package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageItemVo;

/**
 * 2选1墙 Item
 */
public class SimplePageOption1ItemVo extends BasePageItemVo {
	/** 序号 */
	private int id;

	/** 选项背景 */
	private int optionBgType;

	/**
	 * The colour, picture and picture URL sit beside optionBgType and are set independently.
	 * Nothing here clears or validates the others, and unset values stay null.
	 */
	private String optionBgColor;

	private String optionBgPic;

	private String optionBgPicURL;

	/** 按钮 */
	private String optionBtnPic1;

	/**
	 * There are two button pictures, each with its own URL. The digit comes after "URL" in
	 * optionBtnPicURL1, so the bean property is optionBtnPicURL1, not optionBtnPic1URL.
	 */
	private String optionBtnPicURL1;

	private String optionBtnPic2;

	private String optionBtnPicURL2;

	/** 字号 */
	private String optionTextSize;

	/** 颜色 */
	private String optionTextColor;

	/** 内容 */
	private String optionTextContent;

	/** 音乐 */
	private String clickMusic;

	/** 列表背景 */
	private int listBKType;

	/**
	 * The list background and list item background are held apart from the option background
	 * above. All of them can be set at once, and this class does not choose between them.
	 */
	private String listBKColor;

	private String listBKPic;

	private String listBKPicURL;

	/** 列表中每一个选项的背景 */
	private String listItemBKPic;

	private String listItemBKPicURL;

	/** 2选1墙分隔条样式设置 */
	private int dividerType;

	/**
	 * The divider colour, picture and URL sit beside dividerType, and dividerHeight is a separate
	 * int. None of them is checked against the others.
	 */
	private String dividerColor;

	private String dividerPic;

	private String dividerPicURL;

	/** 分隔条高度 */
	private int dividerHeight;
	
	/** 每一行的高度（整个list item的高度）*/
	private int rowHeight;
	
	/** 左边的图标的宽度 */
	private int leftPicWidth;
	
	/** 左边的图标的高度 */
	private int leftPicHeight;
			
	/**
	 * @return the id
	 */
	public int getId() {
		// id is an int, so if it is never set it reads 0, the same as an explicit 0.
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the optionBgType
	 */
	public int getOptionBgType() {
		return optionBgType;
	}

	/**
	 * @param optionBgType
	 *            the optionBgType to set
	 */
	public void setOptionBgType(int optionBgType) {
		this.optionBgType = optionBgType;
	}

	/**
	 * @return the optionBgColor
	 */
	public String getOptionBgColor() {
		return optionBgColor;
	}

	/**
	 * @param optionBgColor
	 *            the optionBgColor to set
	 */
	public void setOptionBgColor(String optionBgColor) {
		this.optionBgColor = optionBgColor;
	}

	/**
	 * @return the optionBgPic
	 */
	public String getOptionBgPic() {
		return optionBgPic;
	}

	/**
	 * @param optionBgPic
	 *            the optionBgPic to set
	 */
	public void setOptionBgPic(String optionBgPic) {
		this.optionBgPic = optionBgPic;
	}

	/**
	 * @return the optionBgPicURL
	 */
	public String getOptionBgPicURL() {
		return optionBgPicURL;
	}

	/**
	 * @param optionBgPicURL
	 *            the optionBgPicURL to set
	 */
	public void setOptionBgPicURL(String optionBgPicURL) {
		this.optionBgPicURL = optionBgPicURL;
	}

	/**
	 * @return the optionBtnPic1
	 */
	public String getOptionBtnPic1() {
		return optionBtnPic1;
	}

	/**
	 * @param optionBtnPic1
	 *            the optionBtnPic1 to set
	 */
	public void setOptionBtnPic1(String optionBtnPic1) {
		this.optionBtnPic1 = optionBtnPic1;
	}

	/**
	 * @return the optionBtnPicURL1
	 */
	public String getOptionBtnPicURL1() {
		return optionBtnPicURL1;
	}

	/**
	 * @param optionBtnPicURL1
	 *            the optionBtnPicURL1 to set
	 */
	public void setOptionBtnPicURL1(String optionBtnPicURL1) {
		this.optionBtnPicURL1 = optionBtnPicURL1;
	}

	/**
	 * @return the optionBtnPic2
	 */
	public String getOptionBtnPic2() {
		return optionBtnPic2;
	}

	/**
	 * @param optionBtnPic2
	 *            the optionBtnPic2 to set
	 */
	public void setOptionBtnPic2(String optionBtnPic2) {
		this.optionBtnPic2 = optionBtnPic2;
	}

	/**
	 * @return the optionBtnPicURL2
	 */
	public String getOptionBtnPicURL2() {
		return optionBtnPicURL2;
	}

	/**
	 * @param optionBtnPicURL2
	 *            the optionBtnPicURL2 to set
	 */
	public void setOptionBtnPicURL2(String optionBtnPicURL2) {
		this.optionBtnPicURL2 = optionBtnPicURL2;
	}

	/**
	 * @return the optionTextSize
	 */
	public String getOptionTextSize() {
		// The font size is held as a String, unlike the int sizes in this class. It is stored as
		// given with no parsing or range check, and it is null when never set.
		return optionTextSize;
	}

	/**
	 * @param optionTextSize
	 *            the optionTextSize to set
	 */
	public void setOptionTextSize(String optionTextSize) {
		this.optionTextSize = optionTextSize;
	}

	/**
	 * @return the optionTextColor
	 */
	public String getOptionTextColor() {
		return optionTextColor;
	}

	/**
	 * @param optionTextColor
	 *            the optionTextColor to set
	 */
	public void setOptionTextColor(String optionTextColor) {
		this.optionTextColor = optionTextColor;
	}

	/**
	 * @return the optionTextContent
	 */
	public String getOptionTextContent() {
		return optionTextContent;
	}

	/**
	 * @param optionTextContent
	 *            the optionTextContent to set
	 */
	public void setOptionTextContent(String optionTextContent) {
		this.optionTextContent = optionTextContent;
	}

	/**
	 * @return the clickMusic
	 */
	public String getClickMusic() {
		return clickMusic;
	}

	/**
	 * @param clickMusic
	 *            the clickMusic to set
	 */
	public void setClickMusic(String clickMusic) {
		this.clickMusic = clickMusic;
	}

	/**
	 * @return the listBKType
	 */
	public int getListBKType() {
		return listBKType;
	}

	/**
	 * @param listBKType
	 *            the listBKType to set
	 */
	public void setListBKType(int listBKType) {
		this.listBKType = listBKType;
	}

	/**
	 * @return the listBKColor
	 */
	public String getListBKColor() {
		return listBKColor;
	}

	/**
	 * @param listBKColor
	 *            the listBKColor to set
	 */
	public void setListBKColor(String listBKColor) {
		this.listBKColor = listBKColor;
	}

	/**
	 * @return the listBKPic
	 */
	public String getListBKPic() {
		return listBKPic;
	}

	/**
	 * @param listBKPic
	 *            the listBKPic to set
	 */
	public void setListBKPic(String listBKPic) {
		this.listBKPic = listBKPic;
	}

	/**
	 * @return the listBKPicURL
	 */
	public String getListBKPicURL() {
		return listBKPicURL;
	}

	/**
	 * @param listBKPicURL
	 *            the listBKPicURL to set
	 */
	public void setListBKPicURL(String listBKPicURL) {
		this.listBKPicURL = listBKPicURL;
	}

	/**
	 * @return the listItemBKPic
	 */
	public String getListItemBKPic() {
		return listItemBKPic;
	}

	/**
	 * @param listItemBKPic
	 *            the listItemBKPic to set
	 */
	public void setListItemBKPic(String listItemBKPic) {
		this.listItemBKPic = listItemBKPic;
	}

	/**
	 * @return the listItemBKPicURL
	 */
	public String getListItemBKPicURL() {
		return listItemBKPicURL;
	}

	/**
	 * @param listItemBKPicURL
	 *            the listItemBKPicURL to set
	 */
	public void setListItemBKPicURL(String listItemBKPicURL) {
		this.listItemBKPicURL = listItemBKPicURL;
	}

	/**
	 * @return the dividerType
	 */
	public int getDividerType() {
		return dividerType;
	}

	/**
	 * @param dividerType
	 *            the dividerType to set
	 */
	public void setDividerType(int dividerType) {
		this.dividerType = dividerType;
	}

	/**
	 * @return the dividerColor
	 */
	public String getDividerColor() {
		return dividerColor;
	}

	/**
	 * @param dividerColor
	 *            the dividerColor to set
	 */
	public void setDividerColor(String dividerColor) {
		this.dividerColor = dividerColor;
	}

	/**
	 * @return the dividerPic
	 */
	public String getDividerPic() {
		return dividerPic;
	}

	/**
	 * @param dividerPic
	 *            the dividerPic to set
	 */
	public void setDividerPic(String dividerPic) {
		this.dividerPic = dividerPic;
	}

	/**
	 * @return the dividerPicURL
	 */
	public String getDividerPicURL() {
		return dividerPicURL;
	}

	/**
	 * @param dividerPicURL
	 *            the dividerPicURL to set
	 */
	public void setDividerPicURL(String dividerPicURL) {
		this.dividerPicURL = dividerPicURL;
	}

	/**
	 * @return the dividerHeight
	 */
	public int getDividerHeight() {
		return dividerHeight;
	}

	/**
	 * @param dividerHeight
	 *            the dividerHeight to set
	 */
	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
	}

	/**
	 * @return the rowHeight
	 */
	public int getRowHeight() {
		// rowHeight is the whole item height, per its field comment. Nothing here checks it
		// against dividerHeight or leftPicHeight, and it reads 0 when unset.
		return rowHeight;
	}

	/**
	 * @param rowHeight the rowHeight to set
	 */
	public void setRowHeight(int rowHeight) {
		this.rowHeight = rowHeight;
	}

	/**
	 * @return the leftPicWidth
	 */
	public int getLeftPicWidth() {
		return leftPicWidth;
	}

	/**
	 * @param leftPicWidth the leftPicWidth to set
	 */
	public void setLeftPicWidth(int leftPicWidth) {
		this.leftPicWidth = leftPicWidth;
	}

	/**
	 * @return the leftPicHeight
	 */
	public int getLeftPicHeight() {
		return leftPicHeight;
	}

	/**
	 * @param leftPicHeight the leftPicHeight to set
	 */
	public void setLeftPicHeight(int leftPicHeight) {
		this.leftPicHeight = leftPicHeight;
	}

	@Override
	public String toString() {
		// This lists every field of this class in declaration order, written out by hand, so a new
		// field appears only if it is added here as well. Null strings print as "null". It does
		// not call super.toString(), so fields from BasePageItemVo are not included.
		return "SimplePageOption1ItemVo [id=" + id + ", optionBgType="
				+ optionBgType + ", optionBgColor=" + optionBgColor
				+ ", optionBgPic=" + optionBgPic + ", optionBgPicURL="
				+ optionBgPicURL + ", optionBtnPic1=" + optionBtnPic1
				+ ", optionBtnPicURL1=" + optionBtnPicURL1 + ", optionBtnPic2="
				+ optionBtnPic2 + ", optionBtnPicURL2=" + optionBtnPicURL2
				+ ", optionTextSize=" + optionTextSize + ", optionTextColor="
				+ optionTextColor + ", optionTextContent="
				+ optionTextContent + ", clickMusic=" + clickMusic
				+ ", listBKType=" + listBKType + ", listBKColor=" + listBKColor
				+ ", listBKPic=" + listBKPic + ", listBKPicURL=" + listBKPicURL
				+ ", listItemBKPic=" + listItemBKPic + ", listItemBKPicURL="
				+ listItemBKPicURL + ", dividerType=" + dividerType
				+ ", dividerColor=" + dividerColor + ", dividerPic="
				+ dividerPic + ", dividerPicURL=" + dividerPicURL
				+ ", dividerHeight=" + dividerHeight + ", rowHeight="
				+ rowHeight + ", leftPicWidth=" + leftPicWidth
				+ ", leftPicHeight=" + leftPicHeight + "]";
	}

}
