/*
 * Draws line-chart series onto a Canvas: each PointValue is turned into pixel coordinates through
 * ChartComputator, and each pair of neighbouring values is joined by sampled Bezier curves built
 * by de Casteljau recursion over the shared mControlPoints list. In TWO_BEZIER mode each segment
 * is two quadratic curves, and in CUBIC_BEZIER mode it is one cubic curve. The samples are stroked
 * into path, and the samples left of the cursor x (oldTouchX) go into areaPath, which is closed
 * down to the baseline and filled. The sample nearest the cursor gets a crosshair, ring and popup
 * with its y value and its x shown as hours:minutes. onChartDataChanged must run before drawing,
 * because the mode, the touch clamp and the cursor start position read the cached lineChartData.
 * onTouchEvent only moves oldTouchX, and the next draw picks it up.
 */
package com.pribero.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.pribero.chart.data.ChartComputator;
import com.pribero.chart.data.Line;
import com.pribero.chart.data.LineChartData;
import com.pribero.chart.data.LineChartDataProvider;
import com.pribero.chart.data.PointValue;
import com.pribero.chart.util.ChartUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartRender {

    /**
     * Fraction of the span between a point's neighbours used to push cubic control points away
     * from the segment ends; a larger value gives rounder bends.
     */
    private static final float LINE_SMOOTHNESS = 0.16f;
    private LineChartDataProvider dataProvider;

    private Paint pointPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint areaPaint = new Paint();
    /**
     * Reused for every line; each smooth-draw method resets it after drawing, so segments of one
     * line never join the next line.
     */
    private Path areaPath = new Path();

    private Path path = new Path();

    private ChartComputator computator;
    private LineChart lineChart;
    private LineChartData lineChartData;
    private List<Line> lines;

    protected float density;

    protected float scaledDensity;

    private Paint popPaint = new Paint();

    /**
     * Input to deCasteljauX/deCasteljauY; it must be refilled with the segment's start, control
     * and end points before each buildBezierPoints call.
     */
    private ArrayList<PointF> mControlPoints = null; //控制点

    private ArrayList<PointF> mBezierPoints = null; //贝塞尔点

    /**
     * Cleared at the start of each smooth-draw call, then given one sample list per Bezier curve
     * of the current line.
     */
    private ArrayList<ArrayList<PointF>> mBezierPointsAll = null; //贝塞尔点

    private PointF mBezierPoint = null; //贝塞尔点


    /**
     * Pixel x of the cursor; setTouchAxis and onTouchEvent write it, and the draw methods read it
     * to cut off the filled area and pick the marked point.
     */
    private float oldTouchX = 0;

    /**
     * Number of t steps per Bezier curve, so each curve is sampled at about FRAME points.
     */
    private static final int FRAME = 100;
    Paint.FontMetricsInt fontMetrics ;
    public LineChartRender(Context context, LineChart chart, LineChartDataProvider provider) {

        // Both densities are read before init, because init uses them to size strokes and text.
        density = context.getResources().getDisplayMetrics().density;
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.dataProvider = provider;
        this.lineChart = chart;
        this.computator = lineChart.getChartComputator();

        init();
    }

    private void init() {
        mControlPoints = new ArrayList<>();
        mBezierPointsAll = new ArrayList<>();


        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(ChartUtils.dp2px(density, 1));

        areaPaint.setAntiAlias(true);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setStrokeCap(Paint.Cap.ROUND);
        areaPaint.setColor(Color.parseColor("#332d99f4"));
        areaPaint.setStrokeWidth(ChartUtils.dp2px(density, 1));

        popPaint.setAntiAlias(true);
        popPaint.setStyle(Paint.Style.FILL);
        popPaint.setStrokeCap(Paint.Cap.ROUND);
        popPaint.setColor(Color.WHITE);
        popPaint.setTextSize(ChartUtils.sp2px(scaledDensity, 10));
        popPaint.setStrokeWidth(ChartUtils.dp2px(density, 4));

        // Metrics are taken at the 10sp size set just above.
        fontMetrics = popPaint.getFontMetricsInt();
        // Centre alignment makes the x passed to drawText the middle of the text, which
        // drawPopWind relies on.
        popPaint.setTextAlign(Paint.Align.CENTER);
    }


    /**
     * Re-reads both the data and the computator, since either may have been replaced; with null
     * data the cached lines and cursor are left as they were.
     */
    public void onChartDataChanged() {
        lineChartData = dataProvider.getLineChartData();
        computator = lineChart.getChartComputator();

        if (lineChartData != null) {
            lines = lineChartData.getLines();
            setTouchAxis();
        }
    }


    /**
     * Places the cursor either on a value whose x lies within 0.5 of
     * ChartUtils.getNowTimeForXAxis(), or else at the pixel position of the first line's last
     * value.
     */
    private void setTouchAxis() {

        float xAixsTime = ChartUtils.getNowTimeForXAxis();

        // Lines are searched in order and the first value within 0.5 wins, so a later line never
        // overrides an earlier match.
        if (lineChartData.getLines()!=null && lineChartData.getLines().size()>0 ){
            for (Line line : lineChartData.getLines()) {
                for (PointValue pointValue : line.getValues()) {
                    float second = xAixsTime - pointValue.getX();
                    if (Math.abs(second) <= 0.5) {
                        oldTouchX = computator.computeRawX(pointValue.getX());
                        return;
                    }
                }

            }
        }

        // Stays 0 when the first line has no values, which puts the fallback cursor 24 units left
        // of the right edge.
        float xAix = 0;

        if (lineChartData.getLines()!=null && lineChartData.getLines().size()>0
                && lineChartData.getLines().get(0).getValues()!=null &&  lineChartData.getLines().get(0).getValues().size()>0){
            int valueSize = lineChartData.getLines().get(0).getValues().size();
            xAix =  lineChartData.getLines().get(0).getValues().get(valueSize-1).getX();
        }

        // Counts back from the right plot edge, which stands for x = 24; for example width 1000,
        // margin 40, unit width 30 and last x 20 give 1000 - 40 - 4*30 = 840.
        oldTouchX = computator.getChartWidth()-computator.getMarginWidth()-(24- xAix  )*computator.getxAxisUnitWidth();
    }

    /**
     * Raw x depends on chart size, so the cursor pixel must be recomputed after a resize.
     */
    protected void onSizeChanged() {
        setTouchAxis();
    }

    /**
     * Reads the provider directly, so it works even before onChartDataChanged has cached the data.
     */
    public void drawAllPoint(Canvas canvas){
        LineChartData lineChartData = dataProvider.getLineChartData();
        if (lineChartData!=null && lineChartData.getLines() != null) {

            for (Line line : lineChartData.getLines()) {
                drawPoints(canvas, line);
            }
        }
    }

    public void drawOtherPoint(Canvas canvas){
        LineChartData lineChartData = dataProvider.getLineChartData();
        if (lineChartData!=null && lineChartData.getLines() != null) {
            for (Line line : lineChartData.getLines()) {
                drawOtherPoint(canvas, line);
            }
        }
    }
    /**
     * 绘制点
     * @param canvas
     * @param line
     */
    private void drawPoints(Canvas canvas, Line line) {


        if (line != null) {


            pointPaint.setColor(Color.WHITE);



            // Each value gets a filled 2dp circle in white at its pixel position.
            for (PointValue pointValue :line.getValues()) {

                int radius = ChartUtils.dp2px(density, 2);

                float rawX = computator.computeRawX(pointValue.getX());
                float rawY = computator.computeRawY(pointValue.getY());

                Log.e("drawPoints:",pointValue.getX()+"==" +pointValue.getY() +  "==rawX==" + rawX + "==rawY==" + rawY);
                canvas.drawCircle(rawX, rawY, radius, pointPaint);
            }
        }
    }

    private void drawOtherPoint(Canvas canvas, Line line) {

        if (line != null) {


            // Each extra value is drawn as a 4dp white disc with a 3dp coloured disc on top,
            // leaving a 1dp white ring; type 0 picks one colour and every other type the second.
            for (PointValue pointValue : line.getOhterValues()) {

                int smallRadius = ChartUtils.dp2px(density, 4);

                pointPaint.setColor(Color.WHITE);
                float rawX = computator.computeRawX(pointValue.getX());
                float rawY = computator.computeRawY(pointValue.getY());

                Log.e("drawPoints:",pointValue.getX()+"==" +pointValue.getY() +  "==rawX==" + rawX + "==rawY==" + rawY);
                canvas.drawCircle(rawX, rawY, smallRadius, pointPaint);


                int bigRadius = ChartUtils.dp2px(density, 3);

                if (pointValue.getType() == 0){
                    pointPaint.setColor(Color.parseColor("#95ba12"));
                }else{
                    pointPaint.setColor(Color.parseColor("#ec526e"));
                }
                canvas.drawCircle(rawX, rawY, bigRadius, pointPaint);
            }

        }
    }

    public void drawClickLine(Canvas canvas) {

    }


    /**
     * 以下的是操作Bezier 绘制平滑曲线的方法，有好几个，先说第一个把
     */


    public void drawSmoothPath(Canvas canvas) {
        // Lines come from the provider, but the mode is read from the cached lineChartData, so
        // onChartDataChanged must have run first; a mode other than the two cases draws nothing.
        LineChartData data = dataProvider.getLineChartData();
        if (data != null) {
            for (Line line : data.getLines()) {
                switch (lineChartData.getmMode()) {
                    case TWO_BEZIER:
                        drawSmoothPath(canvas, line);
                        break;

                    case CUBIC_BEZIER:
                        drawCubicPath(canvas, line);
                        break;

                }
            }
        }
    }

    /**
     * 基于 CUBIC_BEZIER 绘制平滑曲线
     */
    public void drawCubicPath(Canvas canvas, Line line) {


        // prePre, pre, current and next form a window that slides one value per iteration; NaN
        // marks a slot not yet loaded.
        float preX = Float.NaN;
        float preY = Float.NaN;

        float prePreX = Float.NaN;
        float prePreY = Float.NaN;

        float nextX = Float.NaN;
        float nextY = Float.NaN;

        float currentX = Float.NaN;
        float currentY = Float.NaN;

        int valueSize = line.getValues().size();
        mBezierPointsAll.clear();

        PointF mPont=null;
        for (int valueIndex = 0; valueIndex < valueSize; valueIndex++) {

            // Only the first iteration finds currentX NaN, because every iteration ends by copying
            // next into current.
            if (Float.isNaN(currentX)) {
                PointValue pointValue = line.getValues().get(valueIndex);
                currentX = computator.computeRawX(pointValue.getX());
                currentY = computator.computeRawY(pointValue.getY());
            }

            // At index 0 there is no earlier value, so pre repeats current, and prePre repeats pre
            // in the same way.
            if (Float.isNaN(preX)) {
                if (valueIndex > 0) {
                    PointValue pointValue = line.getValues().get(valueIndex - 1);
                    preX = computator.computeRawX(pointValue.getX());
                    preY = computator.computeRawY(pointValue.getY());
                } else {
                    preX = currentX;
                    preY = currentY;
                }
            }

            if (Float.isNaN(prePreX)) {
                if (valueIndex > 1) {
                    PointValue pointValue = line.getValues().get(valueIndex - 2);
                    prePreX = computator.computeRawX(pointValue.getX());
                    prePreY = computator.computeRawY(pointValue.getY());
                } else {
                    prePreX = preX;
                    prePreY = preY;
                }
            }


            // At the last index next repeats current, so the final control point stays on the last
            // point's side.
            if (valueIndex < valueSize - 1) {
                PointValue pointValue = line.getValues().get(valueIndex + 1);
                nextX = computator.computeRawX(pointValue.getX());
                nextY = computator.computeRawY(pointValue.getY());
            } else {
                nextX = currentX;
                nextY = currentY;
            }

            // The first value only starts the paths; curves are added from index 1 on, each ending
            // at the current value.
            if (valueIndex == 0) {
                path.moveTo(currentX, currentY);
                areaPath.moveTo(currentX + 1, currentY - 1);
            } else {
                // The first control point follows the direction from prePre to current and the
                // second the direction from pre to next; for points x = 0, 100, 200 the first
                // segment gets control x 0 + 0.16*100 = 16 and 100 - 0.16*200 = 68.
                float preDx = currentX - prePreX;
                float preDy = currentY - prePreY;

                float nextDx = nextX - preX;
                float nextDy = nextY - preY;


                float controlPoint1X = preX + LINE_SMOOTHNESS * preDx;
                float controlPoint1Y = preY + LINE_SMOOTHNESS * preDy;
                float controlPoint2X = currentX - LINE_SMOOTHNESS * nextDx;
                float controlPoint2Y = currentY - LINE_SMOOTHNESS * nextDy;
                mBezierPoint = null;
                mControlPoints.clear();

                // 起点坐标
                PointValue pointValue = line.getValues().get(valueIndex-1);
                // The segment starts at value index-1 read again from the data, which matches pre
                // as long as the window has shifted correctly.
                float startX = computator.computeRawX(pointValue.getX());
                float startY = computator.computeRawY(pointValue.getY());
                mControlPoints.add(new PointF(startX, startY));
                // 控制点坐标1
                mControlPoints.add(new PointF(controlPoint1X, controlPoint1Y));
                // 控制点坐标2
                mControlPoints.add(new PointF(controlPoint2X, controlPoint2Y));
                // 终点坐标
                mControlPoints.add(new PointF(currentX, currentY));

                // Four control points give a cubic curve (ctrlPtCount 3 in buildBezierPoints).
                mBezierPoints = buildBezierPoints();
                mBezierPointsAll.add(mBezierPoints);
                // 绘制曲线
                for (int i = 0; i < mBezierPoints.size(); i++){
                    mBezierPoint = new PointF(mBezierPoints.get(i).x, mBezierPoints.get(i).y);
                    path.lineTo(mBezierPoint.x, mBezierPoint.y);

                    // Only samples at or left of the cursor extend the fill outline, so the area
                    // runs from the first point to the cursor.
                    if (oldTouchX >= mBezierPoint.x){

                        // In this mode the fill edge sits 1dp below the curve, since screen y
                        // grows downward.
                        areaPath.lineTo(mBezierPoint.x, mBezierPoint.y+ChartUtils.dp2px(density,1));

                        // Any sample within 1px of the cursor becomes the marked point, and later
                        // samples overwrite earlier ones, so the rightmost such sample wins; with
                        // none in range nothing is marked.
                        if (Math.abs(oldTouchX- mBezierPoint.x)<=1){
                            mPont = new PointF(mBezierPoint.x, mBezierPoint.y);
                        }
                    }
                }

            }

            // Shifts the window one step left for the next value.
            prePreX = preX;
            prePreY = preY;

            preX = currentX;
            preY = currentY;

            currentX = nextX;
            currentY = nextY;
        }


        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(ChartUtils.dp2px(density,1));

        canvas.drawPath(path, linePaint);


        areaPaint.setColor(Color.parseColor("#1c4a71"));
        // Closes and fills areaPath; this must come after the loop, because the loop builds the
        // outline that drawMoveArea finishes.
        drawMoveArea(canvas, line, oldTouchX);
        // Draws the extra-value markers of every line from the provider on top of the fill.
        drawOtherPoint(canvas);


        if (mPont !=null){
            drawMoveLine(canvas,mPont);

            areaPaint.setColor(Color.WHITE);
            // A white disc of 10sp with a coloured 8sp disc over it leaves a ring around the
            // marked point.
            canvas.drawCircle(mPont.x,mPont.y, ChartUtils.sp2px(scaledDensity,10), areaPaint);

            areaPaint.setColor(Color.parseColor("#2d99f4"));
            canvas.drawCircle(mPont.x,mPont.y, ChartUtils.sp2px(scaledDensity,8), areaPaint);

            drawPopWind(canvas,mPont);
        }else{
            Log.d("====================","==================================");
        }
        // Paths are cleared so the next line or frame starts empty.
        path.reset();
        areaPath.reset();
    }

    /**
     * 基于 TWO_BEZIER 绘制平滑曲线
     */
    public void drawSmoothPath(Canvas canvas, Line line) {
        // Builds each segment from the previous value to the current one as two quadratic curves
        // that meet at the segment midpoint.
        int valueSize = line.getValues().size();
        mBezierPointsAll.clear();
        PointF mPont=null;
        for (int valueIndex = 0; valueIndex < valueSize; valueIndex++) {
            PointValue pointValue = line.getValues().get(valueIndex);

            float currentX = computator.computeRawX(pointValue.getX());
            float currentY = computator.computeRawY(pointValue.getY());

            // For index 0, pre and mid fall back to the current point and no curve is drawn.
            float preX = currentX;
            float preY = currentY;

            if (valueIndex > 0) {
                PointValue preValue = line.getValues().get(valueIndex - 1);
                preX = computator.computeRawX(preValue.getX());
                preY = computator.computeRawY(preValue.getY());
            }

            float midX = currentX;
            float midY = currentY;

            if (valueIndex > 0) {
                midX = (preX + currentX) / 2;
                midY = (preY + currentY) / 2;
            }

            float controlPreX = 0;
            float controlPreY = 0;

            float controlEndX = 0;
            float controlEndY = 0;

            // Both branches come out the same way: the first half's control point has y = preY and
            // the second half's has y = currentY, so the curve leaves and reaches each data point
            // level; for pre (0,100), current (100,200) and mid (50,150) the controls are (25,100)
            // and (75,200).
            if (valueIndex > 0) {
                if (currentY > preY) {
                    float[] endP = higherControlPoin(currentX, currentY, midX, midY);
                    controlEndX = endP[0];
                    controlEndY = endP[1];

                    float[] preP = lowerControlPoint(midX, midY, preX, preY);
                    controlPreX = preP[0];
                    controlPreY = preP[1];


                } else {
                    float[] endP = lowerControlPoint(currentX, currentY, midX, midY);
                    controlEndX = endP[0];
                    controlEndY = endP[1];

                    float[] preP = higherControlPoin(midX, midY, preX, preY);
                    controlPreX = preP[0];
                    controlPreY = preP[1];
                }
            }


              // At index 0 the stroke path starts at the point and the fill outline starts 1px
              // right and 1px up from it.
              if (valueIndex == 0) {
                path.moveTo(currentX, currentY);
                areaPath.moveTo(currentX + 1, currentY - 1);
            } else {
                mBezierPoint = null;
                mControlPoints.clear();

                // 起点坐标
                PointValue pointValue3 = line.getValues().get(valueIndex-1);
                float startX = computator.computeRawX(pointValue3.getX()) ;
                float startY = computator.computeRawY(pointValue3.getY()) ;
                mControlPoints.add(new PointF(startX, startY));
                // 控制点坐标1
                mControlPoints.add(new PointF(controlPreX, controlPreY));
                // 终点坐标
                mControlPoints.add(new PointF(midX, midY));
                // Three control points give a quadratic curve (ctrlPtCount 2).
                mBezierPoints = buildBezierPoints();
                mBezierPointsAll.add(mBezierPoints);
                // 绘制曲线
                for (int i = 0; i < mBezierPoints.size(); i++){
                    mBezierPoint = new PointF(mBezierPoints.get(i).x, mBezierPoints.get(i).y);
                    path.lineTo(mBezierPoint.x, mBezierPoint.y);

                    if (oldTouchX >= mBezierPoint.x){

                        areaPath.lineTo(mBezierPoint.x, mBezierPoint.y);

                        if (Math.abs(oldTouchX- mBezierPoint.x)<=1){
                            mPont = new PointF(mBezierPoint.x, mBezierPoint.y);
                        }
                    }
                }


                // The second half reuses mControlPoints, so it is cleared and refilled with mid,
                // the end control point and current.
                mBezierPoint = null;
                // 起点坐标
                mControlPoints.clear();
                mControlPoints.add(new PointF(midX, midY));
                // 控制点坐标1
                mControlPoints.add(new PointF(controlEndX, controlEndY));
                // 终点坐标
                mControlPoints.add(new PointF(currentX, currentY));

                mBezierPoints = buildBezierPoints();

                mBezierPointsAll.add(mBezierPoints);


                // 绘制曲线
                for (int i = 0; i < mBezierPoints.size(); i++){
                    mBezierPoint = new PointF(mBezierPoints.get(i).x, mBezierPoints.get(i).y);
                    path.lineTo(mBezierPoint.x, mBezierPoint.y);
                    if (oldTouchX >= mBezierPoint.x){

                        areaPath.lineTo(mBezierPoint.x, mBezierPoint.y);

                        // The rightmost sample within 1px of the cursor becomes the marked point,
                        // as in the cubic path.
                        if (Math.abs(oldTouchX- mBezierPoint.x)<=1){
                            mPont = new PointF(mBezierPoint.x, mBezierPoint.y);
                            areaPaint.setTextSize(ChartUtils.sp2px(scaledDensity,15));

                        }
                    }
                }
            }

        }


        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(ChartUtils.dp2px(density,1));

        canvas.drawPath(path, linePaint);


        areaPaint.setColor(Color.parseColor("#1c4a71"));
        drawMoveArea(canvas, line, oldTouchX);
        drawOtherPoint(canvas);


        // The marker, crosshair and popup are drawn only when some sample fell within 1px of the
        // cursor.
        if (mPont !=null){
            drawMoveLine(canvas,mPont);

            areaPaint.setColor(Color.WHITE);
            canvas.drawCircle(mPont.x,mPont.y, ChartUtils.sp2px(scaledDensity,10), areaPaint);

            areaPaint.setColor(Color.parseColor("#2d99f4"));
            canvas.drawCircle(mPont.x,mPont.y, ChartUtils.sp2px(scaledDensity,8), areaPaint);

            drawPopWind(canvas,mPont);
        }else{
            Log.d("====================","==================================");
        }
        // Resets the shared paths so the next line does not connect to this one.
        path.reset();
        areaPath.reset();

    }

    /**
     * 绘制泡泡
     *
     * @param mCanvas
     */
    private void drawPopWind(Canvas mCanvas, PointF mPont) {

        // The box is 80dp wide and 40dp high, and its centre is moved so that it stays between the
        // left margin and the right plot edge.
        float  centreX  = mPont.x;
        float  centreY  = mPont.y;

        float paddingLeftRight = ChartUtils.dp2px(density,40);
        float rectHigh = ChartUtils.dp2px(density,40);

        // Example: width 1080, margin 40 and 40dp = 120px give a right edge of 1040; a point at x
        // 1000 is 40px from it, so the centre moves to 920 and the box spans 800 to 1040.
        if((computator.getChartWidth()-computator.getMarginWidth())-  centreX <  paddingLeftRight){

            centreX  = (computator.getChartWidth()-computator.getMarginWidth())- paddingLeftRight ;

        }else if( centreX - computator.getMarginWidth() <   paddingLeftRight  ){

            centreX = computator.getMarginWidth() +  paddingLeftRight ;

        }

        RectF rectF = new RectF();

        rectF.left =  centreX -  paddingLeftRight ;
        rectF.right =  centreX +  paddingLeftRight ;

        // If there is less than the box height between the point and the bottom margin, the box
        // goes 20dp above the point; otherwise it goes 20dp below.
        if((computator.getChartHeight()-centreY) - computator.getMarginWidth() <  rectHigh ){

            rectF.bottom  =  centreY  -  ChartUtils.dp2px(density,20);
            rectF.top = rectF.bottom - rectHigh;

        }else{
            rectF.top =  centreY  +  ChartUtils.dp2px(density,20);
            rectF.bottom =  rectF.top + rectHigh ;
        }




        // Pattern ##0.00 always shows two decimals and at least one integer digit.
        DecimalFormat df = new DecimalFormat("##0.00");

        // Pixel coordinates are turned back into data values, so the text shows the data value,
        // not the pixel position.
        float xmin = computator.reversingRawX(mPont.x);
        float ymax = computator.reversingRawY(mPont.y);

        String valueYStr = df.format(ymax)+"m";

        popPaint.setColor(Color.parseColor("#F295ba12"));
        mCanvas.drawRoundRect(rectF,10,10,popPaint);

        popPaint.setColor(Color.WHITE);

        popPaint.setTextAlign(Paint.Align.CENTER);
        popPaint.setTextSize(ChartUtils.sp2px(scaledDensity,12));
        // First text line: the y value with an m suffix, with its baseline 17dp below the box top.
        mCanvas.drawText(valueYStr+"",centreX, rectF.top+ChartUtils.dp2px(density,17),popPaint);


        // The fractional part of x becomes minutes and the integer part becomes hours, each padded
        // to two digits; x = 9.5 gives 09:30.
        int min =  (int)( (xmin-(int)xmin)*60);
        String minStr = ""+min;
        if (min<10){

            minStr = "0"+min;

        }

        int hour =  (int)xmin;
        String strH = ""+hour;
        if (hour<10){

            strH = "0"+hour;

        }

        String value = ""+strH+":"+minStr;

        // Second text line, with its baseline 32dp below the box top.
        mCanvas.drawText(""+value,centreX, rectF.top+ChartUtils.dp2px(density,32),popPaint);





    }


    private void drawMoveArea(Canvas mCanvas, Line line, float oldTouchX) {
        // With fewer than two values the outline is not closed or filled; the caller still resets
        // areaPath.
        if (line.getValues().size()<2){
            return;
        }
        // Drops from the cursor x to the baseline, 1dp above the bottom margin.
        areaPath.lineTo(oldTouchX, computator.getChartHeight()-computator.getMarginWidth()-ChartUtils.dp2px(density,1));

        // Runs along the baseline to 1px right of the left margin; close then joins back to the
        // start of the outline.
        areaPath.lineTo(computator.getMarginWidth() +1, computator.getChartHeight()-computator.getMarginWidth()-ChartUtils.dp2px(density,1));


        areaPath.close();


        // The style is set back to STROKE at the end, because linePaint is reused for the curve
        // and crosshair strokes.
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAlpha(220);

        try{

            // The area is filled with areaPaint; a failure is logged and drawing goes on.
            mCanvas.drawPath(areaPath, areaPaint);
        }catch (Exception e){
            Log.e("==============", "============================================="+e.getMessage());

            e.printStackTrace();
        }

        linePaint.setStyle(Paint.Style.STROKE);
    }

    private void drawMoveLine(Canvas mCanvas, PointF mPont) {

        linePaint.setColor(Color.parseColor("#26ffffff"));
        linePaint.setStrokeWidth(1);

        // The horizontal line runs from the left margin to the full chart width at the point's y,
        // and the vertical line runs from the bottom margin up to y = 0.
        mCanvas.drawLine(computator.getMarginWidth(),mPont.y, computator.getChartWidth(),mPont.y,linePaint);
        mCanvas.drawLine(mPont.x,computator.getChartHeight()-computator.getMarginWidth(),mPont.x,0,linePaint);

    }

    /**
     * Returns the x midway between the two points and the larger of their y values.
     */
    private float[] higherControlPoin(float currentX, float currentY, float preX, float preY) {

        float[] myList = new float[2];
        myList[0] = (preX + currentX) / 2;
        myList[1] = currentY > preY ? currentY : preY;

        return myList;
    }

    /**
     * Returns the x midway between the two points and the smaller of their y values.
     */
    private float[] lowerControlPoint(float currentX, float currentY, float preX, float preY) {

        float[] myList = new float[2];
        myList[0] = (preX + currentX) / 2;
        myList[1] = currentY > preY ? preY : currentY;

        return myList;

    }




    /**
     * Only ACTION_MOVE changes state; DOWN and UP return true, MOVE returns false after moving the
     * cursor, and other actions return false.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handlerEventOrNot = false;

        Log.d("=====onTouchEvent====","" +event.getAction());
        if (event.getAction() ==MotionEvent.ACTION_DOWN ) {
            handlerEventOrNot = true;
        } else if (event.getAction()== MotionEvent.ACTION_MOVE) {
            // A move within 10px of the cursor is ignored and returns true; from cursor 300, x 305
            // is ignored but x 320 moves the cursor to 320.
            if (Math.abs(event.getX()- oldTouchX)<=10){
                handlerEventOrNot = true;

                return handlerEventOrNot ;
            }
            // Reads the cached lineChartData below, so onChartDataChanged must have set it before
            // any move.
            oldTouchX = event.getX();


            float xAix = 0;

            if (lineChartData.getLines()!=null && lineChartData.getLines().size()>0
                    && lineChartData.getLines().get(0).getValues()!=null &&  lineChartData.getLines().get(0).getValues().size()>0){
                int valueSize = lineChartData.getLines().get(0).getValues().size();
                xAix =  lineChartData.getLines().get(0).getValues().get(valueSize-1).getX();
            }

            // Same right limit as the fallback in setTouchAxis: the pixel x of the first line's
            // last value.
            float ll = computator.getChartWidth()-computator.getMarginWidth()-(24- xAix  )*computator.getxAxisUnitWidth();


            // Clamps the cursor between the left margin and that last-value position, so the fill
            // and marker never pass the data.
            if (oldTouchX <= computator.getMarginWidth()){
                oldTouchX = computator.getMarginWidth();
            }else if (oldTouchX >= ll) {
                oldTouchX = ll;
            }
            handlerEventOrNot = false;
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            handlerEventOrNot =true;
        }else {
            handlerEventOrNot = false;
        }
        return handlerEventOrNot ;
    }

    /**
     * Samples the curve defined by mControlPoints; the curve's degree is the number of control
     * points minus one.
     */
    private ArrayList<PointF> buildBezierPoints() {
        ArrayList<PointF> bezierPoints = new ArrayList<>();

        int ctrlPtCount = mControlPoints.size() - 1;    //控制点数 - 1

        float t_gap = 1.00f / (float) FRAME;
        float t;        //(0,1)
        float x;        //当前点x坐标
        float y;        //当前点y坐标
        // t grows by 1/FRAME while it stays at or below 1, so t = 0 gives the start point exactly
        // and the samples run toward the end point.
        for (t = 0; t <= 1; t += t_gap) {
            x = deCasteljauX(ctrlPtCount, 0, t);
            y = deCasteljauY(ctrlPtCount, 0, t);
            bezierPoints.add(new PointF(x, y));
        }

        return bezierPoints;
    }

    /**
     * De Casteljau 递归求 t 处的 x 坐标
     *
     * @param n 阶数
     * @param i 起始控制点下标
     * @param t (0,1)
     */
    private float deCasteljauX(int n, int i, float t) {
        // n is the degree and i the first control point used; the result blends control points i
        // to i+n.
        float nX;
        if (n == 1) {
            nX = (1 - t) * mControlPoints.get(i).x + t * mControlPoints.get(i + 1).x;
        } else {
            // Interpolates between two curves of degree n-1; for n = 2, t = 0.5 and x values 0,
            // 25, 50 the inner results are 12.5 and 37.5, giving 25.
            nX = (1 - t) * deCasteljauX(n - 1, i, t) + t * deCasteljauX(n - 1, i + 1, t);
        }
        return nX;
    }

    /**
     * Same recursion as deCasteljauX, applied to y.
     */
    private float deCasteljauY(int n, int i, float t) {
        float nY;
        if (n == 1) {
            nY = (1 - t) * mControlPoints.get(i).y + t * mControlPoints.get(i + 1).y;
        } else {
            nY = (1 - t) * deCasteljauY(n - 1, i, t) + t * deCasteljauY(n - 1, i + 1, t);
        }
        return nY;
    }


}
