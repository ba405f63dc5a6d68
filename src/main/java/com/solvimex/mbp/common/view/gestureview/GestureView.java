/*
 * Turns touches on a 3x3 dot grid into a digit string and shows how it compares with an expected
 * code. Touch down, move and up select cells whose scaled hit box contains the finger. Each pick
 * adds the cell's digit to `inputCode` and the cell to `selectedCells` in order. Skipped middle
 * cells are filled in, and every selected cell gets an arrow toward its successor. On lift, a
 * non-empty code goes to the listener, then `updateCellStates` marks the picked cells correct or
 * wrong. `onMeasure` must run first, because drawing and hit testing both use the cell bounds it
 * sets.
 */
package com.solvimex.mbp.common.view.gestureview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solvimex.mbp.R;
import com.solvimex.mbp.StyleableIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 图形密码控件，用于输入密码，显示状态<br>
 * 使用步骤
 * 1. 在布局xml中插入本控件
 * 2. 设置密码
 * 3. 创建代码监听器，等待操作
 * 4. 需要时重置密码状态
 */
public class GestureView extends View {

    /** 格子的水平间距 */
    double cellWidth;
    /** 格子的垂直间距 */
    double cellHeight;
    /** 默认状态（未选中）的圆点 */
    Drawable defaultDrawable;
    /** 密码正确时的圆点 */
    Drawable correctDrawable;
    /** 选中或密码错误时的圆点 */
    Drawable selectedDrawable;
    /** 密码正确时各方向的箭头 */
    Drawable[] correctArrows = new Drawable[9];
    /** 选中或密码错误时各方向的箭头 */
    Drawable[] selectedArrows = new Drawable[9];

    /**
     * Size of the correct dot; onMeasure uses it as the size of every cell's bounds.
     */
    int drawableWidth;
    int drawableHeight;

    Paint linePaint;
    int lineColor;
    int lineWidth;

    /** 绘制密码圆点的网格边距 */
    int gridPadding;
    /** 判定触控的圆点的覆盖区域比例 */
    int touchRadiusPercent;

    /**
     * Percentage of an arrow sub-cell by which corner arrows are pulled toward the dot's center;
     * defaults to 40.
     */
    int arrowOffsetPercent;

    /** 是否使用箭头 */
    boolean arrowsEnabled = false;

    /** 箭头图标的宽度 */
    int dotWidth;
    /** 箭头图标的高度 */
    int dotHeight;

    /**
     * Cells are indexed row by row from 0 to 8, and selectedCells keeps the picks in the order
     * made; onTouchMove checks contains before adding, so a cell appears at most once.
     */
    Cell[] cells = new Cell[9];
    List<Cell> selectedCells = new ArrayList<>();
    /**
     * Center of the latest selected cell; the value (0,0) means nothing is selected, and onDraw
     * checks for it before drawing the trailing line.
     */
    PointF lastCellCenter = new PointF();
    PointF touchPoint = new PointF();

    /** 正确的密码 */
    String expectedCode = "";
    /** 用户输入的密码 */
    String inputCode = "";

    OnCodeChangedListener listener;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.Styleable.App);
        try {
            // Entry 25 enables arrows, entries 0 to 2 are the three dot states, and entries 9 to
            // 24 are the arrows read by loadArrowDrawables.
            arrowsEnabled = a.getBoolean(25,false);

            correctDrawable = a.getDrawable(0);
            selectedDrawable = a.getDrawable(1);
            // Default dots read their own attribute, so they can differ from correct dots.
            defaultDrawable = a.getDrawable(2);

            lineColor = a.getColor(3,getResources().getColor(R.color.gesture_line));
            expectedCode = a.getString(7);
            lineWidth = a.getDimensionPixelSize(4,20);
            gridPadding = a.getDimensionPixelSize(5,100);
            // 100 makes the hit box exactly the dot bounds; larger values widen it around the dot
            // center.
            touchRadiusPercent = a.getInt(6,100);
            arrowOffsetPercent = a.getInt(8,40);

            drawableWidth = correctDrawable.getIntrinsicWidth();
            drawableHeight = correctDrawable.getIntrinsicHeight();

            if (arrowsEnabled){
                loadArrowDrawables(a);
            }

        }catch (Exception e){
            a.recycle();
        }

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineWidth);

        // Each cell's digit equals its index, so the code string is the sequence of cell numbers 0
        // to 8.
        for (int i = 0; i<9 ;i++){
            Cell c = new Cell();
            c.bounds = new RectF();
            c.index = i;
            c.digit = i;
            cells[i] = c;
        }
    }

    /**
     * Slot 4 (the center) is left empty in both arrays, since setArrowDirection never assigns
     * direction 4; the arrow size comes from the top-left correct arrow.
     */
    private void loadArrowDrawables(TypedArray a){
        correctArrows[0] = a.getDrawable(9);
        correctArrows[1] = a.getDrawable(10);
        correctArrows[2] = a.getDrawable(11);
        correctArrows[3] = a.getDrawable(12);
        correctArrows[5] = a.getDrawable(13);
        correctArrows[6] = a.getDrawable(14);
        correctArrows[7] = a.getDrawable(15);
        correctArrows[8] = a.getDrawable(16);

        selectedArrows[0] = a.getDrawable(17);
        selectedArrows[1] = a.getDrawable(18);
        selectedArrows[2] = a.getDrawable(19);
        selectedArrows[3] = a.getDrawable(20);
        selectedArrows[5] = a.getDrawable(21);
        selectedArrows[6] = a.getDrawable(22);
        selectedArrows[7] = a.getDrawable(23);
        selectedArrows[8] = a.getDrawable(24);

        dotWidth = correctArrows[0].getIntrinsicWidth();
        dotHeight = correctArrows[0].getIntrinsicHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Starts at 1 so each segment joins a cell to its predecessor; fewer than two picks draw
        // no segment.
        for (int i = 1; i<selectedCells.size() ; i++){
            Cell pre = selectedCells.get(i-1);
            Cell current = selectedCells.get(i);
            canvas.drawLine(pre.bounds.centerX(),pre.bounds.centerY(),current.bounds.centerX(),current.bounds.centerY(),linePaint);
        }


        for (int i = 0; i<9; i++){
            Cell c = cells[i];

            // State 0 uses the correct dot and arrows, state 1 the selected or wrong ones, and
            // anything else the default dot with no arrow.
            switch (c.state){
                case 0:
                    correctDrawable.setBounds((int)(c.bounds.left),(int)(c.bounds.top),(int)(c.bounds.right),(int)(c.bounds.bottom));
                    correctDrawable.draw(canvas);
                    if (c.arrowDirection != -1 && arrowsEnabled){
                        Rect r = getArrowBounds(c.arrowDirection,correctDrawable.getBounds());
                        correctArrows[c.arrowDirection].setBounds(r);
                        correctArrows[c.arrowDirection].draw(canvas);
                    }
                    break;
                case 1:
                    selectedDrawable.setBounds((int)(c.bounds.left),(int)(c.bounds.top),(int)(c.bounds.right),(int)(c.bounds.bottom));
                    selectedDrawable.draw(canvas);
                    if (c.arrowDirection != -1 && arrowsEnabled){
                        Rect r = getArrowBounds(c.arrowDirection,selectedDrawable.getBounds());
                        selectedArrows[c.arrowDirection].setBounds(r);
                        selectedArrows[c.arrowDirection].draw(canvas);
                    }
                    break;
                default:
                    defaultDrawable.setBounds((int)(c.bounds.left),(int)(c.bounds.top),(int)(c.bounds.right),(int)(c.bounds.bottom));
                    defaultDrawable.draw(canvas);
                    break;
            }
        }
        // Draws the line from the last picked cell to the finger only while a cell is selected,
        // that is, while lastCellCenter is not (0,0).
        if (lastCellCenter.x != 0 && lastCellCenter.y != 0)
            canvas.drawLine(lastCellCenter.x,lastCellCenter.y,touchPoint.x,touchPoint.y,linePaint);

        super.onDraw(canvas);

    }

    /**
     * 计算箭头图标在圆点图标内的绘制区域，
     * 四个角方向的箭头按比例向中心偏移
     * */
    private Rect getArrowBounds(int arrowDirection,Rect bounds){
        int left = bounds.left;
        int top = bounds.top;

        // The dot box is split into a 3x3 sub-grid, and the arrow is centered in the sub-cell
        // named by its direction. With a 90 px dot and a 10 px arrow, each sub-cell is 30 px and
        // the margin xb is 10, so direction 2 starts at left + 10 + 60 = left + 70.
        double cellWidth = (double)bounds.width()/3f;
        double cellHeight = (double)bounds.height()/3f;

        double offsetX = arrowOffsetPercent*cellWidth/100;
        double offsetY = arrowOffsetPercent*cellHeight/100;

        double xb = (double)(cellWidth -dotWidth)/2f;
        double yb = (double)(cellHeight-dotHeight)/2f;

        int l = (int)(left+xb+cellWidth*(arrowDirection%3));
        int t = (int)(top+yb+arrowDirection/3*cellHeight);

        // Only the four diagonal directions are nudged inward; for direction 2 above, 40% of 30
        // moves it 12 px to left + 58 and 12 px down.
        switch (arrowDirection){
            case 0:
                l = (int)(l+offsetX);
                t = (int)(t+offsetY);
                break;
            case 2:
                l = (int)(l-offsetX);
                t = (int)(t+offsetY);
                break;
            case 6:
                l = (int)(l+offsetX);
                t = (int)(t-offsetY);
                break;
            case 8:
                l = (int)(l-offsetX);
                t = (int)(t-offsetY);
        }

        return new Rect(l,t,l+dotWidth,t+dotHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Returns true for every event so the view keeps receiving the move and up events of the
        // same gesture.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x,y);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(x,y);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(x,y);
                break;
        }
        return true;
    }

    private void onTouchUp(float x, float y) {
        // The listener hears only non-empty codes, but the states are evaluated and the input is
        // cleared on every lift.
        if (!TextUtils.isEmpty(inputCode)){
            if (listener !=null)
                listener.onCodeChanged(inputCode);
        }
        updateCellStates();
        invalidate();
    }

    private void onTouchMove(float x,float y) {
        // Once all nine cells are picked, further moves change nothing, including the trailing
        // line.
        if (selectedCells.size() == 9)
            return;

        touchPoint = new PointF(x,y);
        for (int i = 0 ; i<9 ; i++){
            Cell c = this.cells[i];
            // The hit box is the dot bounds scaled about its center: a 60 px dot at 150% tests a
            // 90 px box, 45 px either side of center.
            float w = (float)(c.bounds.width()* touchRadiusPercent /100.0);
            float h = (float)(c.bounds.height()* touchRadiusPercent /100.0);

            float cx = c.bounds.centerX();
            float cy = c.bounds.centerY();

            RectF bounds = new RectF(cx-w/2f,cy-h/2f,cx+w/2f,cy+h/2f);

            if (bounds.contains(x,y)){

                c.state = 1;

                // The state is reset to 1 on every pass over a cell, but only a new cell is added
                // to the code and the list.
                if (!selectedCells.contains(c)){

                    // The skipped middle cell is added before the current one, so going from 0 to
                    // 2 gives the code "012", not "02".
                    if (!selectedCells.isEmpty()){
                        Cell preCell = selectedCells.get(selectedCells.size()-1);
                        addMiddleCell(preCell,c);
                    }
                    inputCode+=c.digit;
                    selectedCells.add(c);
                    lastCellCenter = new PointF(c.bounds.centerX(),c.bounds.centerY());
                }

            }
        }

        // Arrows are recomputed for every consecutive pair on each move, so each cell points
        // toward the cell picked after it.
        Cell preCell = null;
        for (Cell cell : selectedCells){
            if (preCell == null){
                preCell = cell;
                continue;
            }
            setArrowDirection(preCell,cell.index-preCell.index);
            preCell = cell;
        }

        // The newest cell has no successor yet, so it shows no arrow.
        if (!selectedCells.isEmpty()){
            selectedCells.get(selectedCells.size()-1).arrowDirection = -1;
        }

        invalidate();
    }

    @SuppressWarnings("all")
    private void setArrowDirection(Cell cell,int distance){
        switch (distance){
            case -2:cell.arrowDirection = 2;break;
            case -1:cell.arrowDirection = 3;break;
            case -3:cell.arrowDirection = 1;break;
            case -4:cell.arrowDirection = 0;break;
            case 2:cell.arrowDirection = 6;break;
            case 1:cell.arrowDirection = 5;break;
            case 3:cell.arrowDirection = 7;break;
            case 4:cell.arrowDirection = 8;break;
        }
    }

    private void addMiddleCell(Cell preCell,Cell currentCell){
        // `pre` holds the larger index and `cur` the smaller one; the middle cell is their integer
        // average, so 0 and 8 give cell 4, and 2 and 6 also give cell 4.
        int pre = Math.max(preCell.index,currentCell.index);
        int cur = Math.min(preCell.index,currentCell.index);
        if (selectedCells.contains(cells[(preCell.index+currentCell.index)/2])) return;

        // Only these eight pairs have a cell lying between them (rows, columns and diagonals); any
        // other pair adds nothing.
        if (cur == 0 && (pre == 2 || pre == 6 || pre == 8)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }else if (cur == 1 && (pre == 7)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }else if (cur == 3 && (pre == 5)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }else if (cur == 6 && (pre == 8)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }else if (cur == 2 && (pre == 6)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }else if (cur == 2 && (pre == 8)){
            Cell c = cells[(preCell.index+currentCell.index)/2];
            inputCode +=c.digit;
            c.state = 1;
            selectedCells.add(c);
        }
    }

    private void onTouchDown(float x,float y) {

        // The previous pattern returns to the unselected look. inputCode is not emptied here,
        // since updateCellStates or reset already cleared it at the last lift.
        for (Cell cell : selectedCells){
            cell.state = 2;
        }
        selectedCells.clear();



        for (int i = 0 ; i<9 ; i++){
            Cell c = this.cells[i];
            float w = (float)(c.bounds.width()* touchRadiusPercent /100.0);
            float h = (float)(c.bounds.height()* touchRadiusPercent /100.0);

            float cx = c.bounds.centerX();
            float cy = c.bounds.centerY();

            RectF bounds = new RectF(cx-w/2f,cy-h/2f,cx+w/2f,cy+h/2f);

            if (bounds.contains(x,y)){
                lastCellCenter = new PointF(c.bounds.centerX(),c.bounds.centerY());
                // touchPoint is the same object as lastCellCenter, so the trailing line has zero
                // length until the first move.
                touchPoint = lastCellCenter;
                c.state = 1;
                inputCode+=c.digit;
                selectedCells.add(c);
            }
        }

        invalidate();
    }

    public void updateCellStates(){
        // With no expected code (null or empty), the selection is dropped and every dot goes back
        // to the default look.
        if (TextUtils.isEmpty(expectedCode)){
            selectedCells.clear();
            for (int i = 0 ; i<9 ;i++){
                cells[i].state = 2;
            }
        }else if (expectedCode.contentEquals(inputCode)){
            for (Cell c:selectedCells){
                c.state = 0;
            }
        }else {
            for (Cell c:selectedCells){
                c.state = 1;
            }
        }

        // selectedCells is kept, so the result lines stay visible until the next touch down clears
        // them.
        inputCode = "";
        touchPoint = new PointF();
        lastCellCenter = new PointF();
        invalidate();
    }

    public void reset(){
        selectedCells.clear();
        for (int i = 0 ; i<9 ;i++){
            cells[i].state = 2;
        }
        inputCode = "";
        touchPoint = new PointF();
        lastCellCenter = new PointF();
        invalidate();
    }

    /**
     * Only stores the code; the change takes effect at the next lift and does not redraw.
     */
    public void setCode(String code){
        expectedCode = code;
    }

    public void setOnCodeChangedListener(OnCodeChangedListener listener){
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();

        // The height is the width minus twice gridPadding. With a 600 px width, 100 px padding and
        // a 60 px square dot, the height is 400 and cellWidth is (600 - 200 - 60) / 2 = 170. The
        // right column then ends at 100 + 340 + 60 = 500, and the bottom row at 340 + 60 = 400.
        setMeasuredDimension(width,width-gridPadding*2);

         cellWidth = (double)(width - gridPadding - gridPadding - drawableHeight)/2f;
         cellHeight = cellWidth;

        double horizontalOffset = gridPadding;
        double verticalOffset = 0;

        for (int i = 0 ; i<9 ; i++){
            cells[i].bounds.set((int)(i%3*cellWidth+horizontalOffset),
                    (int)(i/3*cellHeight+verticalOffset),
                    (int)(i%3*cellWidth+horizontalOffset+drawableWidth),
                    (int)(i/3*cellHeight+verticalOffset+drawableHeight));
        }
    }

    public interface OnCodeChangedListener{
        void onCodeChanged(String code);
    }

    /**
     * One grid dot; its bounds span exactly one dot image and are placed by onMeasure.
     */
    public class Cell{
        /** 0 密码正确，1 已选中或密码错误，2 未选中 */
        public int state = 2;

        public RectF bounds = new RectF();

        /** 箭头的方向，取值0到8（不含4），-1表示不绘制箭头 */
        public int arrowDirection = -1;

        /** 0到8 格子的序号 */
        public int index;

        /** 格子代表的密码数字 */
        public int digit;
    }
}
