/*
 * Contract for a screen that switches among loading, reload (optionally with an error message),
 * no-network, empty and normal views, and can reload.
 */
package com.fentavex.app.base.observer;

public	interface BaseActivityObserver {
	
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
