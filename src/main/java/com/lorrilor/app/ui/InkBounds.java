/*
 * Tracks the box covered by ink as a running minimum and maximum of x and y, and ignores negative
 * coordinates. Callers anchor it with reset, then widen it through includeX and includeY. Without
 * a reset the box starts at 0,0, so minX and minY stay 0 for any non-negative input.
 */
package com.lorrilor.app.ui;

public class InkBounds {
	
	public InkBounds(){
		maxX = 0.0f;
		maxY = 0.0f;
		minX = 0.0f;
		minY = 0.0f;
	}
	
	private float maxX;
	private float maxY;
	private float minX;
	private float minY;
	
	public float getMaxX(){
		return maxX;
	}
	
	public float getMinX(){
		return minX;
	}
	
	public float getMinY(){
		return minY;
	}
	
	public float getMaxY(){
		return maxY;
	}
	
	//update bounds based on x
	public void includeX(float x) {
		// Example after reset(10, 20): includeX(5) lowers minX to 5, includeX(12) then raises maxX
		// to 12, and includeX(-3) changes nothing.
		if(x < 0) return;
		if(maxX == minX){
			if(x > maxX) {
				maxX = x;
			}else if(x < minX){
				minX = x;
			}
			return;
		}
		if(x > maxX && x > minX){
			maxX = x;
		}else if(x < maxX && x < minX){
			minX = x;
		}
	}
	

	public void includeY(float y) {
		if(y < 0) return;
		if(maxY == minY){
			if(y > maxY){
				maxY = y;
			}else if(y < minY){
				minY = y;
			}
			return;
		}
		if(y > maxY && y > minY){
			maxY = y;
		}else if(y < maxY && y < minY){
			minY = y;
		}
	}
	
	public void reset(float x, float y) {
		maxX = x;
		minX = x;
		maxY = y;
		minY = y;
	}	
}
