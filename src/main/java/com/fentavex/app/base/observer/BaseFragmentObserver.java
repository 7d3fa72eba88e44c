/*
 * Same view-state contract as the activity observer: loading, reload, no-network, empty and normal
 * views, plus setContentView taking a layout id.
 */
package com.fentavex.app.base.observer;

public	interface BaseFragmentObserver {
	
	public void setContentView(int layoutId);
	
	public void showLoadingView();
	
	public void showReloadView();
	
	public void showReloadView(String errorMessage);
	
	public void showNoNetworkView();
	
	public void showEmptyView();
	
	public void showEmptyView(String emptyMsg);
	
	public void showEmptyView(String emptyMsg, int emptyImgResId);
	
	public void showNormalView();
	
	public void reload();
	
}
