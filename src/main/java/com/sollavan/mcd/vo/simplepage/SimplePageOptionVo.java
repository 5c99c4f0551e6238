package com.sollavan.mcd.vo.simplepage;

import com.sollavan.mcd.vo.BasePageVo;

/**
 * <p>Description: 单图文页面选项值对象</p> 
 * @ClassName: SimplePageOptionVo
 */
public class SimplePageOptionVo extends BasePageVo {

	/**
	 * 子项名字
	 */
	private String itemXmlName2;
	
	/**
	 * 选项个数
	 */
	private int optionCount;
	/**
	 * 选项宽
	 */
	private int optionWidth;
	/**
	 * 选项高
	 */
	private int optionHeight;
	/**
	 * 选项排列方式
	 */
	private int optionPosition;
	
	/**
	 * 选项滑动方式
	 */
	private String optionSlipFlag;
	
	/**
	 * 选项滑动（左）图片
	 */
	private String optionSlipLeftPic;
	 
	
	/**
	 * 选项滑动（左）图片路径
	 */
	private String optionSlipLeftPicURL;

	/**
	 * 选项滑动（右）图片
	 */
	private String optionSlipRightPic;
	 
	
	/**
	 * 选项滑动（右）图片路径
	 */
	private String optionSlipRightPicURL;
	
	/**
	 * 选项列表背景类型
	 */
	private int listBGType;
	
	/**
	 * 选项列表背景颜色
	 */
	private String listBGColor;
	
	/**
	 * 选项列表背景图片
	 */
	private String listBGPic;
	
	/**
	 * 选项列表背景图片路径
	 */
	private String listBGPicURL;
	
	/**
	 * 选项卡片背景类型
	 */
	private int optionCardBgType;
	
	/**
	 * 选项卡片背景颜色
	 */
	private String optionCardBgColor;
	
	/**
	 * 选项卡片背景图片
	 */
	private String optionCardBgPic;
	
	/**
	 * 选项卡片背景图片路径
	 */
	private String optionCardBgPicURL;
	
	/**
	 * @return the itemXmlName2
	 */
	public String getItemXmlName2() {
		// This value is null until set and is held apart from any item name kept by BasePageVo.
		return itemXmlName2;
	}

	/**
	 * @param itemXmlName2 the itemXmlName2 to set
	 */
	public void setItemXmlName2(String itemXmlName2) {
		this.itemXmlName2 = itemXmlName2;
	}

	public int getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(int optionCount) {
		// optionCount is not tied to any list in this class. Nothing here compares it with the
		// real number of items, and it reads 0 if never set.
		this.optionCount = optionCount;
	}

	public int getOptionWidth() {
		return optionWidth;
	}

	public void setOptionWidth(int optionWidth) {
		// Width and height are stored unchecked. An unset value reads as 0, not as missing.
		this.optionWidth = optionWidth;
	}

	public int getOptionHeight() {
		return optionHeight;
	}

	public void setOptionHeight(int optionHeight) {
		this.optionHeight = optionHeight;
	}

	public int getOptionPosition() {
		return optionPosition;
	}

	public void setOptionPosition(int optionPosition) {
		this.optionPosition = optionPosition;
	}

	/**
	 * @return the optionSlipFlag
	 */
	public String getOptionSlipFlag() {
		return optionSlipFlag;
	}

	/**
	 * @param optionSlipFlag the optionSlipFlag to set
	 */
	public void setOptionSlipFlag(String optionSlipFlag) {
		// The slip flag is a String, so its allowed values are not enforced here; null is kept if
		// it is never set.
		this.optionSlipFlag = optionSlipFlag;
	}

	/**
	 * @return the optionSlipLeftPic
	 */
	public String getOptionSlipLeftPic() {
		return optionSlipLeftPic;
	}

	/**
	 * @param optionSlipLeftPic the optionSlipLeftPic to set
	 */
	public void setOptionSlipLeftPic(String optionSlipLeftPic) {
		this.optionSlipLeftPic = optionSlipLeftPic;
	}

	/**
	 * @return the optionSlipLeftPicURL
	 */
	public String getOptionSlipLeftPicURL() {
		return optionSlipLeftPicURL;
	}

	/**
	 * @param optionSlipLeftPicURL the optionSlipLeftPicURL to set
	 */
	public void setOptionSlipLeftPicURL(String optionSlipLeftPicURL) {
		this.optionSlipLeftPicURL = optionSlipLeftPicURL;
	}

	/**
	 * @return the optionSlipRightPic
	 */
	public String getOptionSlipRightPic() {
		return optionSlipRightPic;
	}

	/**
	 * @param optionSlipRightPic the optionSlipRightPic to set
	 */
	public void setOptionSlipRightPic(String optionSlipRightPic) {
		this.optionSlipRightPic = optionSlipRightPic;
	}

	/**
	 * @return the optionSlipRightPicURL
	 */
	public String getOptionSlipRightPicURL() {
		return optionSlipRightPicURL;
	}

	/**
	 * @param optionSlipRightPicURL the optionSlipRightPicURL to set
	 */
	public void setOptionSlipRightPicURL(String optionSlipRightPicURL) {
		this.optionSlipRightPicURL = optionSlipRightPicURL;
	}

	/**
	 * @return the listBGType
	 */
	public int getListBGType() {
		return listBGType;
	}

	/**
	 * @param listBGType the listBGType to set
	 */
	public void setListBGType(int listBGType) {
		// The list background type, colour and picture fields are independent. Setting the type
		// neither clears nor checks the colour or picture.
		this.listBGType = listBGType;
	}

	/**
	 * @return the listBGColor
	 */
	public String getListBGColor() {
		return listBGColor;
	}

	/**
	 * @param listBGColor the listBGColor to set
	 */
	public void setListBGColor(String listBGColor) {
		this.listBGColor = listBGColor;
	}

	/**
	 * @return the listBGPic
	 */
	public String getListBGPic() {
		return listBGPic;
	}

	/**
	 * @param listBGPic the listBGPic to set
	 */
	public void setListBGPic(String listBGPic) {
		this.listBGPic = listBGPic;
	}

	/**
	 * @return the listBGPicURL
	 */
	public String getListBGPicURL() {
		return listBGPicURL;
	}

	/**
	 * @param listBGPicURL the listBGPicURL to set
	 */
	public void setListBGPicURL(String listBGPicURL) {
		this.listBGPicURL = listBGPicURL;
	}

	/**
	 * @return the optionCardBgType
	 */
	public int getOptionCardBgType() {
		return optionCardBgType;
	}

	/**
	 * @param optionCardBgType the optionCardBgType to set
	 */
	public void setOptionCardBgType(int optionCardBgType) {
		// The card background fields work the same way as the list background fields: the type,
		// colour and picture are set separately and never cross-checked.
		this.optionCardBgType = optionCardBgType;
	}

	/**
	 * @return the optionCardBgColor
	 */
	public String getOptionCardBgColor() {
		return optionCardBgColor;
	}

	/**
	 * @param optionCardBgColor the optionCardBgColor to set
	 */
	public void setOptionCardBgColor(String optionCardBgColor) {
		this.optionCardBgColor = optionCardBgColor;
	}

	/**
	 * @return the optionCardBgPic
	 */
	public String getOptionCardBgPic() {
		return optionCardBgPic;
	}

	/**
	 * @param optionCardBgPic the optionCardBgPic to set
	 */
	public void setOptionCardBgPic(String optionCardBgPic) {
		this.optionCardBgPic = optionCardBgPic;
	}

	/**
	 * @return the optionCardBgPicURL
	 */
	public String getOptionCardBgPicURL() {
		return optionCardBgPicURL;
	}

	/**
	 * @param optionCardBgPicURL the optionCardBgPicURL to set
	 */
	public void setOptionCardBgPicURL(String optionCardBgPicURL) {
		this.optionCardBgPicURL = optionCardBgPicURL;
	}

	@Override
	public String toString() {
		// Only fields declared in this class appear here, not those inherited from BasePageVo.
		// Unset String fields print as "null", unset ints as 0. A field added to the class must
		// also be added here by hand, or it is left out of the output.
		return "SimplePageOptionVo [itemXmlName2=" + itemXmlName2
				+ ", optionCount=" + optionCount + ", optionWidth="
				+ optionWidth + ", optionHeight=" + optionHeight
				+ ", optionPosition=" + optionPosition + ", optionSlipFlag="
				+ optionSlipFlag + ", optionSlipLeftPic=" + optionSlipLeftPic
				+ ", optionSlipLeftPicURL=" + optionSlipLeftPicURL
				+ ", optionSlipRightPic=" + optionSlipRightPic
				+ ", optionSlipRightPicURL=" + optionSlipRightPicURL
				+ ", listBGType=" + listBGType + ", listBGColor=" + listBGColor
				+ ", listBGPic=" + listBGPic + ", listBGPicURL=" + listBGPicURL
				+ ", optionCardBgType=" + optionCardBgType
				+ ", optionCardBgColor=" + optionCardBgColor
				+ ", optionCardBgPic=" + optionCardBgPic
				+ ", optionCardBgPicURL=" + optionCardBgPicURL + "]";
	}

	
	
}
