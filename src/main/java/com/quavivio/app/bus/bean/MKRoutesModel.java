/*
 * Groups one Baidu transit route plan with a list of MkLinesModel entries. The constructor creates
 * an empty plan and an empty list, so adding or removing entries works right away.
 */
package com.quavivio.app.bus.bean;

import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;

public class MKRoutesModel {
	private MKTransitRoutePlan routPlan;
	private ArrayList<MkLinesModel> arrayListlinesModel;
	private ArrayList<MKTransitRoutePlan> ArrayListMergeRoute;
	
	public MKRoutesModel() {
		super();
		routPlan = new MKTransitRoutePlan();
		arrayListlinesModel = new ArrayList<MkLinesModel>();
	}
	public MKTransitRoutePlan getRoutePlan() {
		return routPlan;
	}
	public void setRoutePlan(MKTransitRoutePlan routPlan) {
		this.routPlan = routPlan;
	}
	
	/**
	 * Returns the live list, so changes made through it change this model.
	 */
	public ArrayList<MkLinesModel> getArrayListLinesModel() {
		return arrayListlinesModel;
	}
	/**
	 * Replaces the list; after passing null, addLinesModel and removeLinesModel throw
	 * NullPointerException.
	 */
	public void setArrayListLinesModel(ArrayList<MkLinesModel> arrayListlinesModel) {
		this.arrayListlinesModel = arrayListlinesModel;
	}
	
	public void addLinesModel(MkLinesModel linesModel){
		arrayListlinesModel.add(linesModel);
	}
	
	/**
	 * Removes only the first element equal to the argument and does nothing if there is none.
	 */
	public void removeLinesModel(MkLinesModel linesModel){
		arrayListlinesModel.remove(linesModel);
	}
	
}
