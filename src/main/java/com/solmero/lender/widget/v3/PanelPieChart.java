/*
 * Draws a donut chart. Once setChartData has run, it fills one pie slice per value clockwise from
 * twelve o'clock and covers the middle with a white circle; before that, it draws a plain ring
 * with borderPaint. All geometry comes from the view width alone.
 */
package com.solmero.lender.widget.v3;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import solmero.com.R;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class PanelPieChart extends View {

    private Paint[] slicePaints;

    // 图标形成比率
    private List values;
    //图标表示颜色
    private List colors;
    private Paint borderPaint = null;
    private Paint centerPaint = null;

    private int size;

    public PanelPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public PanelPieChart(Context context) {
        super(context);
        initPaints();
    }

    public PanelPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PanelPieChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * 设定图表数据
     *
     * @param values 图表数据
     * @param colors 图表表示颜色
     */
    public void setChartData(List values, List colors) {
        // Each value is read as a Double fraction of the whole (0.25 gives a 90° slice), and each
        // colour as a colour resource id resolved through SkinCompatResources; colors needs at
        // least as many entries as values.
        this.values = values;
        this.colors = colors;

        slicePaints = new Paint[this.values.size()];
        for (int i = 0; i < this.values.size(); i++) {
            slicePaints[i] = new Paint();
            slicePaints[i].setColor(SkinCompatResources.getColor(getContext(), (Integer) this.colors.get(i)));
            slicePaints[i].setStyle(Paint.Style.FILL);
            slicePaints[i].setAntiAlias(true);
        }

        // The white centre paint is created only here, which is why onDraw's data branch can run
        // only after this call.
        this.centerPaint = new Paint();
        this.centerPaint.setColor(Color.WHITE);
        this.centerPaint.setStyle(Paint.Style.FILL);
        this.centerPaint.setAntiAlias(true);

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is stored, so the chart is drawn in a width-by-width square whatever the
        // height.
        this.size = w;
    }

    /**
     * Without data, the ring uses a stroke one third of the radius on a circle of 5/6 the radius;
     * for a 300 px width this gives a 50 px stroke centred on radius 125, covering radius 100 to
     * 150.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // 图表直径
        int diameter;

        // 半径值
        int radiusValue = this.size / 2;

        // 数据设定
        if (null != values) {

            //保存画布状态
            canvas.save();


            // 以图表中心为原心90度回转
            canvas.rotate(-90, radiusValue, radiusValue);

            // 图面整体着色
            canvas.drawColor(Color.WHITE);

            // The -90° rotation made above around the centre moves angle 0 from three o'clock to
            // twelve o'clock, so the first slice starts at the top.
            diameter = this.size;

            //坐标处理
            final RectF rectF = new RectF(0, 0, diameter, diameter);

            // 描画开始角度
            float startAngle = 0;

            // 按照数据数描画扇形
            for (int i = 0; i < values.size(); i++) {
                // Sweeps are rounded to two decimals; a value of 0.3333 gives 119.988°, which
                // becomes 119.99°. Zero-sized slices are skipped and do not move the start angle.
                double percentValue = (Double) values.get(i);
                // 扇形的角度计算
                final double sweepAngle = percentValue * 360;

                //保留两位小数
                if (0 != sweepAngle) {
                    // Slices are drawn from the centre (useCenter true). The white circle drawn
                    // afterwards has radius size / 3, so a 300 px chart keeps a 50 px band of
                    // colour.
                    canvas.drawArc(rectF, startAngle, Math.round(sweepAngle * 100) / 100.f, true, slicePaints[i]);
                    startAngle += Math.round(sweepAngle * 100) / 100.f;
                }
            }

            // 在图表中心处画白色圆
            canvas.drawCircle(radiusValue, radiusValue, this.size / 3, centerPaint);

            //恢复到前面的画布状态
            canvas.restore();
        } else {
            //画初期的图标圆

            // 圆弧宽度
            borderPaint.setStrokeWidth(radiusValue / 3.0f);

            // 描画圆弧
            canvas.drawCircle(radiusValue, radiusValue, 5 * radiusValue / 6.f, borderPaint);

        }
    }

    /**
     * Only the empty-state ring paint is set up at construction; its stroke width is set at draw
     * time from the current size.
     */
    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(SkinCompatResources.getColor(getContext(), R.color.dr4_0_c1));
    }

}
