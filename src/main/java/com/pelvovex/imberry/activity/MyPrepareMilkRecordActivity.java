/*
 * Shows a brewing-record line chart for one machine, switchable between a month view and a year
 * view. initData reads the machine id from the intent and requests the current month. getMilkData
 * asks the record service for one period, and its success callback turns the returned values into
 * x labels and entries; initChart then picks whichever chart is visible, and notifyDataChanged
 * with setData draws it. nowShow and showType together track the active view: onClick flips both,
 * slides the red highlight with moveTo and reloads, while a tap on the already active tab opens a
 * bottom wheel dialog to pick another month or year.
 */
package com.pelvovex.imberry.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.PrepareMilkRecordBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.PrepareMilkRecordBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.ChartDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.ToastUtil;
import com.pelvovex.imberry.widget.wheelview.NumericWheelAdapter;
import com.pelvovex.imberry.widget.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class MyPrepareMilkRecordActivity extends BaseActivity {
    /**
     * Markers for showType; the code only compares them for equality.
     */
    private static final int TYPE_MONTH =273;
    private static final int TYPE_YEAR =274;
    private static final String TAG = "MyPrepareMilkRecordActivity";
    @InjectView(R.id.ibtn_left)
    ImageButton ibtnLeft;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.view_shadow_bar)
    View viewShadowBar;
    @InjectView(R.id.tv_bg_red)
    TextView tvBgRed;
    @InjectView(R.id.tv_month)
    TextView tvMonth;
    @InjectView(R.id.tv_year)
    TextView tvYear;
    @InjectView(R.id.rl_type)
    RelativeLayout rlType;
    @InjectView(R.id.chart_month)
    LineChart chartMonth;
    @InjectView(R.id.chart_year)
    LineChart chartYear;
    private WheelView wheelView;
    /**
     * 1 while the month tab is active, 2 for the year tab; onClick reads it to choose between
     * switching and opening the picker, and moveTo reads it to choose the slide direction.
     */
    private int nowShow = 1;
    private int showType=TYPE_MONTH;
    private String machineId;
    /**
     * END_YEAR is fixed once, when the class loads, to the calendar year at that moment; the year
     * wheel spans START_YEAR through END_YEAR.
     */
    private static int START_YEAR = 2016;
    private static int END_YEAR=Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
    private UserBiz userBiz = new UserBizImp();


    private PrepareMilkRecordBiz recordBiz = new PrepareMilkRecordBizImpl();
    /**
     * Holds the last response received and is replaced on every successful load.
     */
    private ChartDTO chartDTO;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_prepare_milk_my_record);
        // Must follow setContentView, or the required lookups in the injector find no views.
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.brew_record);
        ibtnLeft.setVisibility(View.VISIBLE);
        machineId = getIntent().getStringExtra("machineId");

        // The year chart is only made invisible, so it keeps its layout space; because initChart
        // chooses the chart by visibility, this first request draws into the month chart.
        chartYear.setVisibility(View.INVISIBLE);
        // A month request uses the yyyy-MM form of the date, and a year request uses yyyy.
        getMilkData(new SimpleDateFormat("yyyy-MM").format(new Date()));

    }

    /**
     * Requests records for the given period with the stored token and machine id. The callback
     * reads showType when the result arrives, so showType must already be set before this is
     * called.
     */
    private void getMilkData(String date) {
        Log.e(TAG,"machineId:"+machineId+"-----data:"+date);
        recordBiz.getPrepareMilkRecordByDateTimeDuration(this, userBiz.getToken(this), machineId, date, new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                chartDTO = (ChartDTO) data;
                ArrayList<Entry> yValues = new ArrayList<>();
                ArrayList<String> xValues = new ArrayList<>();
                String dateTime=null;
                // With no value list the chart is left untouched and keeps whatever it showed
                // before.
                if (chartDTO.getReturnMsg().getValues() != null) {
                    for (int i = 0; i < chartDTO.getReturnMsg().getValues().size(); i++) {
                        // Each entry's x index is its list position, which matches the label added
                        // to xValues at the same index.
                        yValues.add(new Entry(chartDTO.getReturnMsg().getValues().get(i).getValue(), i));
                        if(showType==TYPE_MONTH){
                            // Dropping the first five characters removes the year prefix, so a
                            // dateTime shaped yyyy-MM-dd is labelled MM-dd; year labels keep the
                            // full string.
                            dateTime =  chartDTO.getReturnMsg().getValues().get(i).getDateTime().substring(5);
                        }else if(showType==TYPE_YEAR){
                            dateTime =   chartDTO.getReturnMsg().getValues().get(i).getDateTime();
                        }
                        xValues.add(dateTime);
                    }
                    notifyDataChanged(initChart(), xValues, yValues);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors and non-success statuses show the same message, and the chart
                // stays unchanged.
                ToastUtil.showMessage (MyPrepareMilkRecordActivity.this, R.string.brew_record_error);
            }

            @Override
            public void onFailure(int status) {
                ToastUtil.showMessage (MyPrepareMilkRecordActivity.this, R.string.brew_record_error);
            }
        });

    }

    @OnClick({R.id.ibtn_left, R.id.tv_month, R.id.tv_year})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.tv_month:
                if (nowShow == 2) {

                    // moveTo must run before nowShow changes, because it picks the slide direction
                    // from the old value.
                    moveTo(tvBgRed);
                    // Visibility is set before loading because initChart selects the visible chart
                    // when the data arrives.
                    chartMonth.setVisibility(View.VISIBLE);
                    chartYear.setVisibility(View.INVISIBLE);

                    showType=TYPE_MONTH;

                    // Switching back always loads the current month, not a month picked earlier.
                    getMilkData(new SimpleDateFormat("yyyy-MM").format(new Date()));
                    nowShow = 1;
                } else {

                    showDateDialog();
                }

                break;
            case R.id.tv_year:
                if (nowShow == 1) {
                    moveTo(tvBgRed);
                    chartMonth.setVisibility(View.INVISIBLE);
                    chartYear.setVisibility(View.VISIBLE);
                    showType=TYPE_YEAR;
                    getMilkData(new SimpleDateFormat("yyyy").format(new Date()));
                    nowShow = 2;
                } else {

                    showDateDialog();


                }
                break;
        }

    }
    private Dialog dialog;
    /**
     * Builds a new dialog on every call and reassigns the dialog and wheelView fields. The confirm
     * handler reads those fields, so it sees the wheel of the latest dialog.
     */
    private void showDateDialog() {

        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate= LayoutInflater.from(this).inflate(R.layout.layout_bottom_dialog, null);
        Button cancel= inflate.findViewById(R.id.bt_cancel);
        Button confirm= inflate.findViewById(R.id.bt_confirm);
        wheelView=inflate.findViewById(R.id.wl_date);
        // 22 dp is converted to pixels for the wheel text.
        wheelView.TEXT_SIZE =dipToPixels(getResources(), 22);
        final Calendar c = Calendar.getInstance();
        wheelView.setCyclic(false);
        if (showType == TYPE_MONTH) {

            // Months run from 1 up to the current month only, so later months of this year cannot
            // be picked.
            int endMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));
            wheelView.setAdapter(new NumericWheelAdapter(1, endMonth));
            wheelView.setLabel("月");
            // Calendar.MONTH is zero-based, which equals the wheel index of the current month: in
            // May it is 4, and item 4 of the adapter, which starts at 1, shows 5.
            wheelView.setCurrentItem(c.get(Calendar.MONTH));
        } else if (showType == TYPE_YEAR) {
            wheelView.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
            wheelView.setLabel("年");
            c.setTimeInMillis(new Date().getTime());
            // The wheel starts at START_YEAR, so the current year sits at index year minus
            // START_YEAR.
            wheelView.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String date="";
                if(showType==TYPE_MONTH){
                    // Index i stands for month i+1: index 2 gives 3, which is padded to 03, and
                    // the current year is put in front to give yyyy-03.
                    StringBuffer bfDate=new StringBuffer();

                    // two-digit month, zero-padded
                    String s =String.valueOf(wheelView.getCurrentItem()+1).length()>1?String.valueOf(wheelView.getCurrentItem()+1):"0"+String.valueOf(wheelView.getCurrentItem()+1);
                    bfDate.append(new SimpleDateFormat("yyyy").format(new Date()));
                    bfDate.append("-");
                    bfDate.append(s);
                    date =bfDate.toString();
                }else if(showType==TYPE_YEAR){
                    // Index 3 maps to START_YEAR + 3, matching the start of the adapter.
                    date = String.valueOf(wheelView.getCurrentItem() + START_YEAR);
                }
                getMilkData(date);
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // Anchored to the bottom edge; y then offsets the dialog 10 pixels up from that edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 10;

        dialogWindow.setAttributes(lp);
        dialog.show();
    }
    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: at density 2.75, 22 dp is 60.5,
     * which becomes 61.0 and then 61.
     */
    public static int dipToPixels(Resources res, int dip) {
        float scale = res.getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Chooses the chart by visibility, so callers must make the target chart visible first. It
     * then applies the shared styling and returns the chart for notifyDataChanged.
     */
    private LineChart initChart() {
        LineChart mLineChart=null;
        if(chartMonth.getVisibility()== View.VISIBLE){
            mLineChart=chartMonth;
            // A minimum x scale of 4, or 2 for the year chart, keeps the chart zoomed in so only
            // part of the points fit and dragging scrolls to the rest; scaling is disabled below,
            // so users cannot zoom out.
            mLineChart.setScaleMinima(4f, 1f);
        }else if(chartYear.getVisibility() == View.VISIBLE){
            mLineChart=chartYear;
            mLineChart.setScaleMinima(2f, 1f);
        }

        mLineChart.setDescription("");
        mLineChart.setDescriptionTextSize(10);
        mLineChart.setUnbindEnabled(true);
        mLineChart.setGridBackgroundColor(getResources().getColor(R.color.prepareGR));

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // enable dragging, disable scaling
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);

        mLineChart.setBorderColor(getResources().getColor(R.color.prepareGR));
        Typeface tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        mLineChart.setDescriptionTypeface(tf);
        mLineChart.setScrollX(5);
        // A limit line at zero serves as the unit caption and is drawn at the top left of the
        // axis.
        LimitLine l = new LimitLine(0f, "单位:ml");
        l.setLineWidth(2f);
        l.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        l.setTextSize(15f);
        l.setTypeface(tf);
        l.setTextColor(getResources().getColor(R.color.prepareGR));

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tf);
        xAxis.setTextSize(10f);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setTextColor(getResources().getColor(R.color.prepareGR));
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTypeface(tf);
        leftAxis.setTextSize(10f);
        leftAxis.setTextColor(getResources().getColor(R.color.prepareGR));
        leftAxis.setAxisMinValue(60f);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(8, false);
        // Limit lines are cleared first because the same chart is restyled on every load; without
        // this the captions would pile up.
        leftAxis.removeAllLimitLines();
        leftAxis.addLimitLine(l);

        YAxis rightAxis = mLineChart.getAxisRight();
        // With the right axis off, only the left axis shows value labels.
        rightAxis.setEnabled(false);
        return mLineChart;
    }
    /**
     * Slides the highlight view by its own width, from 0 to 1.0 when leaving the month tab and
     * from 1.0 back to 0 when leaving the year tab, and swaps the tab text colours to match.
     * setFillAfter keeps the view at the end position once the 200 ms animation finishes.
     */
    private void moveTo(View view) {
        AnimationSet as = new AnimationSet(true);

        TranslateAnimation ta = null;
        if (nowShow == 1) {
            ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF
                    , 0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 1.0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 0f);


            tvYear.setTextColor(Color.WHITE);
            tvMonth.setTextColor(getResources().getColor(R.color.prepareTextColor));

        } else if (nowShow == 2) {
            ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF
                    , 1.0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 0f, TranslateAnimation.RELATIVE_TO_SELF
                    , 0f);


            tvYear.setTextColor(getResources().getColor(R.color.prepareTextColor));
            tvMonth.setTextColor(Color.WHITE);
        }
        as.addAnimation(ta);
        as.setFillAfter(true);
        as.setDuration(200);
        view.startAnimation(as);
    }
    /**
     * Configures and fills the chart; invalidate then forces a redraw with the new data.
     */
    private void notifyDataChanged(LineChart lineCharts, ArrayList<String> xValues, ArrayList<Entry> yValues) {
        lineCharts.animateX(200);//设置动画时间
        lineCharts.setDrawGridBackground(false);
        lineCharts.setNoDataTextDescription(getString(R.string.no_record));
        lineCharts.setDrawBorders(false);

        setData(lineCharts, xValues, yValues);

        lineCharts.invalidate();

    }
    private void setData(LineChart lineCharts, ArrayList<String> xVals, ArrayList<Entry> yVals) {
        String showStr = null;
        if(showType==TYPE_MONTH){
            showStr="本月数据";
        }else if(showType==TYPE_YEAR){
            showStr="本年数据";
        }
        // The legend label names the period, month or year, according to showType.
        LineDataSet dataSet = new LineDataSet(yVals, showStr);

        dataSet.setDrawCubic(false);//线是否根据曲线变化
        dataSet.setCubicIntensity(0.2f);//折线  转折点的圆角大小
        dataSet.setDrawFilled(false);//不填充折线下方区域
        dataSet.setDrawCircles(true); //设置有圆点
        dataSet.setLineWidth(1.25f);    //设置线的宽度
        dataSet.setCircleSize(3f);    //设置小圆点的大小
        // A text size of 0 hides the value labels drawn over the points.
        dataSet.setValueTextSize(0f);//设置值的字体大小
        dataSet.setCircleColor(getResources().getColor(R.color.prepareTextColor));

        dataSet.setHighLightColor(getResources().getColor(R.color.prepareTextColor));
        dataSet.setColor(getResources().getColor(R.color.prepareTextColor));


        // Labels and entries pair up by index, as they were built in getMilkData.
        LineData data = new LineData(xVals, dataSet);
        lineCharts.setData(data);
    }

}
