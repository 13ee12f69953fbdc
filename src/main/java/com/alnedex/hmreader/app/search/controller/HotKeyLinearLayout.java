/*
 * Arranges its visible children into left-to-right rows that wrap when the next child would pass
 * the padded width, and draws at most three rows. onMeasure rebuilds the row list from scratch on
 * every pass, and onLayout then places the rows from the list it built, so layout depends on a
 * measure pass having run first. Each Row tracks its used width and its tallest child; at layout
 * it shares any spare width equally among its children so the row fills the line. A single-line
 * flag makes each row place only its first child at the origin.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HotKeyLinearLayout extends ViewGroup {
	/**
	 * Horizontal and vertical gaps in pixels, used until setSpacing replaces them.
	 */
	private int horizontalSpacing = 10;
	private int verticalSpacing = 6;
	private List<Row> rows	= new ArrayList<Row>();
	private Row currentRow;
	private boolean singleLine = false;

	public HotKeyLinearLayout(Context context) {
		super(context);
	}

	public HotKeyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSpacing(int horizontalSpacing, int verticalSpacing) {
		this.horizontalSpacing = horizontalSpacing;
		this.verticalSpacing = verticalSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Rows are rebuilt on every measure so that stale rows from an earlier width are never
		// laid out.
		rows.clear();
		currentRow = null;
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Width available to a row: for example a 400 px spec with 20 px padding on each side
		// gives 360.
		int linewidth = sizeWidth - getPaddingLeft() - getPaddingRight();
		for(int i = 0, childCount = getChildCount();i < childCount; i++){
			View view =getChildAt(i);
			if(view.getVisibility()==View.GONE){
				continue;
			}
			
			measureChild(view, widthMeasureSpec, heightMeasureSpec);
			if(currentRow==null){
				currentRow = new Row(linewidth,horizontalSpacing);
				if(rows.size()>3){
					continue;
				}
				rows.add(currentRow);
				currentRow.addView(view);
			}else if(currentRow.canAddView(view)){
				currentRow.addView(view);
			}else{
				// Once three rows exist, this new row is not added to the list, yet it stays
				// current, so later children are collected into it and measured but never laid
				// out.
				currentRow = new Row(linewidth,horizontalSpacing);
				if(rows.size()>=3){
					continue;
				}
				rows.add(currentRow);
				currentRow.addView(view);
				
			}
		}
		// Total height is the row heights plus one vertical gap between each pair of rows plus
		// padding, rounded to the nearest pixel.
		float sizeHeight = 0;
		for(int i=0;i<rows.size();i++){
			sizeHeight += rows.get(i).rowHeight;
			if(i!=0){
				sizeHeight +=verticalSpacing;
			}
		}
		sizeHeight+=getPaddingTop()+getPaddingBottom();
		setMeasuredDimension(sizeWidth, (int) (sizeHeight+0.5f));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int top = getPaddingTop();
		for(int i=0;i<rows.size();i++){
			Row row = rows.get(i);
			row.layoutViews(left, top);
			top += row.rowHeight+verticalSpacing;
		}
	}
	class Row {
		private List<View> views	= new ArrayList<View>();
		private float usedWidth;
		private float rowHeight;
		private float maxWidth;
		private float spacing;
		public Row(int maxWidth, int spacing) {
			this.maxWidth = maxWidth;
			this.spacing = spacing;
		}
		/**
		 * A first child wider than the line is counted as exactly maxWidth; later children add
		 * their width plus one gap, and the row height grows to the tallest child.
		 */
		public void addView(View view){
			int childCount = views.size();
			int childViewWidth = view.getMeasuredWidth();
			int childViewHeight = view.getMeasuredHeight();
			if(childCount==0){
				if(childViewWidth>maxWidth){
					usedWidth = maxWidth;
				}else{
					usedWidth = childViewWidth;
				}
                
				rowHeight = childViewHeight;
			}else{
				usedWidth += childViewWidth+spacing;
				rowHeight = rowHeight < childViewHeight?childViewHeight:rowHeight;
			}
			views.add(view);
		}

		/**
		 * An empty row accepts any child so a child wider than the line still gets its own row;
		 * otherwise it fits when the sum stays within maxWidth, e.g. 200 + 10 + 90 = 300 fits a
		 * 300 px line.
		 */
		public boolean canAddView(View view) {
			int childCount = views.size();
			if(childCount==0){
				return true;
			}
			if(usedWidth + spacing + view.getMeasuredWidth()>maxWidth){
				return false;
			}
			return true;
		}

		public void layoutViews(int left, int top) {
			int childCount = views.size();
			float left2 = left;
			float extra = 0;
			// Spare width is shared equally: maxWidth 300, usedWidth 240 and three children give
			// each child 20 px extra, and each is re-measured at that exact width.
			if(maxWidth > usedWidth){
				float spare = maxWidth - usedWidth;
				extra = spare/childCount;
			}
			// In single-line mode only the row's first child is placed, at the parent's origin
			// without padding or row offset.
			if(singleLine){
				try {
					int width = views.get(0).getMeasuredWidth();
					int height = views.get(0).getMeasuredHeight();
					views.get(0).layout(0, 0, width, height);
				}catch(Exception e){
					e.printStackTrace();
				}
				return;
			}
			for(int i=0;i<childCount;i++){
				View view = views.get(i);
				int childViewWidth = view.getMeasuredWidth();
				int childViewheight = view.getMeasuredHeight();
				if(extra!=0){
					view.measure(MeasureSpec.makeMeasureSpec((int) (childViewWidth+extra + 0.5f), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childViewheight, MeasureSpec.EXACTLY));
					childViewWidth = view.getMeasuredWidth();
					childViewheight = view.getMeasuredHeight();
				}


				// Children shorter than the row are centred vertically within the row height.
				int top2 = (int) (top + (rowHeight - childViewheight)/2 +0.5f);
				view.layout((int)left2, top2, (int)left2+childViewWidth, top2+ childViewheight);
				left2 += childViewWidth+spacing;
			}
				
			
		}
		
	}

	/**
	 * Switches single-line mode; it applies from the next layout pass.
	 */
	public void setOne(boolean singleLine){
		this.singleLine = singleLine;
	}
}
