/*
 * Holds an inclusive index range from start to start+count-1; for example, start 3 and count 4
 * give end 6, and count 0 contains nothing.
 */
package com.b5m.core.views;

public class IndexRange {
	private int start;
	private int count;
	
	public IndexRange() {
		this(0,0);
	}
	
	public IndexRange(int start,int count) {
		this.start=start;
		this.count = count;
	}
	
	public int getStart() {
		return this.start;
	}

	public int getEnd() {
		return this.getStart()+this.getCount()-1;
	}
	
	public int getCount() {
		return count;
	}
	
	public boolean contains(int index) {
		return index>=this.getStart() && index<=this.getEnd();
	}
}
