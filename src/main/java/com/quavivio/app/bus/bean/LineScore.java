/*
 * A page of comments on a line, with paging numbers and a count for each star rating from one to
 * five.
 */
package com.quavivio.app.bus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LineScore implements Serializable {
	public ArrayList<Comment> items = new ArrayList<Comment>();
	public int pageNo;
	public int pageSize;
	public int pageCount;
	// score start
	public int star1;
	public int star2;
	public int star3;
	public int star4;
	public int star5;
	public int starCount;
	// score end
	public static class Comment  implements Serializable {
		public String ID;
		public String userName;
		public String lineID;
		public long modifytime;
		public String content;
		public int score;
	}
}
