/*
 * Shows one machine's milk-brewing volumes as a bar chart, by hour for a day, by day for a week,
 * or by month for a year. The user switches period with three tabs and steps back or forward in
 * time with two buttons. Every change goes through getRecordByDate, which turns the shown date
 * into the date strings to request. loadRecords then requests them one after another, sums the
 * answers into a map, fills appRecordList and machineRecordList, and hands them to initChart.
 * modifyDate holds the date being viewed, and the visible chart is what the step buttons read as
 * the current period. moveTo slides the red tab background and posts messages that the handler
 * turns into tab text colours.
 */
package com.pelvovex.imberry.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.pelvovex.imberry.R;
import com.pelvovex.imberry.activity.base.BaseActivity;
import com.pelvovex.imberry.biz.PrepareMilkRecordBiz;
import com.pelvovex.imberry.biz.UICallBack;
import com.pelvovex.imberry.biz.UserBiz;
import com.pelvovex.imberry.biz.imp.PrepareMilkRecordBizImpl;
import com.pelvovex.imberry.biz.imp.UserBizImp;
import com.pelvovex.imberry.dto.ChartDTO;
import com.pelvovex.imberry.dto.RecordDTO;
import com.pelvovex.imberry.utils.Log;
import com.pelvovex.imberry.utils.StringUtil;
import com.pelvovex.imberry.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;

public class PrepareMilkRecordActivity extends BaseActivity {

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
    @InjectView(R.id.tv_day)
    TextView tvDay;
    @InjectView(R.id.tv_week)
    TextView tvWeek;
    @InjectView(R.id.tv_month)
    TextView tvMonth;
    @InjectView(R.id.rl_type)
    RelativeLayout rlType;
    @InjectView(R.id.tv_show_date)
    TextView tvShowDate;
    @InjectView(R.id.iv_before)
    TextView ivBefore;
    @InjectView(R.id.iv_next)
    TextView ivNext;
    @InjectView(R.id.rl_change_date)
    RelativeLayout rlChangeDate;
    @InjectView(R.id.chart_day)
    BarChart chartDay;
    @InjectView(R.id.chart_week)
    BarChart chartWeek;
    @InjectView(R.id.chart_month)
    BarChart chartMonth;
    private Intent getMachineIntent;
    private static final String TAG = "冲奶记录";
    public static final String TYPE_DAY = "day";
    public static final String TYPE_WEEK = "week";
    /**
     * The third tab asks for "year" data and shows one bar per month.
     */
    public static final String TYPE_YEAR = "year";
    private PrepareMilkRecordBiz recordBiz = new PrepareMilkRecordBizImpl();
    private UserBiz userBiz = new UserBizImp();
    /**
     * Read from the starting Intent's "machineId" extra in initData and sent with every record
     * request.
     */
    private String machineId;
    /**
     * Assigned only when the activity object is built. Each tab tap returns the view to this date.
     */
    private Date nowTime = new Date();
    /**
     * The date being viewed. The step buttons move it in place, and a tab tap resets it to
     * nowTime.
     */
    private Date modifyDate = new Date();
    /**
     * Both lists are cleared and refilled by loadRecords with one entry per bar, and initChart
     * reads them by the same index. Entries in machineRecordList are always given volume 0 there.
     */
    private ArrayList<RecordDTO> appRecordList = new ArrayList<>();
    private ArrayList<RecordDTO> machineRecordList = new ArrayList<>();
    /**
     * Message code that greys all three tabs. The handler reads it in the same switch as the tab
     * ids sent by moveTo.
     */
    private static final int CHANGE_TEXT_COLOR = 0x01;
    private Typeface tf;
    /**
     * With no sizeOf override, LruCache counts each entry as 1, so this holds up to
     * maxMemory/1024/8 answers. For example, a 256 MB heap gives 262144 / 8 = 32768 entries. Keys
     * are the requested strings (yyyy-MM-dd, yyyy-MM or yyyy), and their lengths differ, so day,
     * month and year answers never share a key.
     */
    private LruCache<String, ChartDTO> recordDataCache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);

    @Override
    protected void onCreate() {
        // The layout must be set before ButterKnife.inject, because inject looks the views up by
        // id in it.
        setContentView(R.layout.activity_prepare_milk_record);
        ButterKnife.inject(this);
    }

    @Override
    public void initData() {
        ibtnLeft.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.brew_record);
        ivBefore.setText(R.string.yesterday);
        ivNext.setText(R.string.tomorrow);
        // The screen opens on today, so there is no later day to step to.
        ivNext.setVisibility(View.GONE);

        getMachineIntent = getIntent();
        machineId = getMachineIntent.getStringExtra("machineId");
        // The full timestamp is passed, but getRecordByDate parses only its leading yyyy-MM-dd
        // part; DateFormat.parse ignores the trailing time.
        getRecordByDate(TYPE_DAY, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime));
        // Draws whatever the lists hold at this moment. loadRecords draws the chart again by
        // itself once its answers have arrived.
        if (appRecordList.size() > 0 || machineRecordList.size() > 0) {
            initChart(TYPE_DAY, appRecordList, machineRecordList);
        }
        tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(nowTime));
    }

    /**
     * Loads the records of the period that ends on time's day and draws them: the day by hour, the
     * seven days up to it (one or two months asked), or its year by month. The answers are cached
     * by the date asked. The records do not tell machine brews apart, so those bars stay 0.
     */
    private void getRecordByDate(String dateType, String time) {
        // Parsing only the day gives local midnight, which is where the first hourly or daily bar
        // starts.
        Calendar from = Calendar.getInstance();
        try {
            from.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            // An unparsable time loads nothing and leaves the current chart as it is.
            return;
        }
        ArrayList<String> dates = new ArrayList<>();
        if (StringUtil.isEquals(dateType, TYPE_DAY)) {
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(from.getTime()));
        } else if (StringUtil.isEquals(dateType, TYPE_WEEK)) {
            // The week is the seven days ending on the given day, and the server is asked per
            // month. Example: for the 3rd of a month, going back six days lands in the previous
            // month, so two month strings are requested, earlier first. When both ends fall in the
            // same month, the contains check keeps it to a single request.
            String month = new SimpleDateFormat("yyyy-MM").format(from.getTime());
            from.add(Calendar.DATE, -6);
            dates.add(new SimpleDateFormat("yyyy-MM").format(from.getTime()));
            if (!dates.contains(month)) {
                dates.add(month);
            }
        } else if (StringUtil.isEquals(dateType, TYPE_YEAR)) {
            // Moves from to the first day of the year, so the twelve monthly bars start at that
            // year's first month.
            from.set(Calendar.DAY_OF_YEAR, 1);
            dates.add(new SimpleDateFormat("yyyy").format(from.getTime()));
        } else {
            return;
        }
        // A fresh map for each load, so sums from a previous period never mix into this one.
        loadRecords(dateType, from, dates, new HashMap<String, Long>());
    }

    /** Asks for the first of dates, adds its values to volumes, and draws the chart after the last. */
    private void loadRecords(final String dateType, final Calendar from, final ArrayList<String> dates, final HashMap<String, Long> volumes) {
        // The key of a value: its hour on the day chart, else its whole dateTime (day or month).
        final String keyFormat = StringUtil.isEquals(dateType, TYPE_DAY) ? "HH" : StringUtil.isEquals(dateType, TYPE_WEEK) ? "yyyy-MM-dd" : "yyyy-MM";
        // Every requested date has been answered, so the bars can be built from the summed
        // volumes.
        if (dates.isEmpty()) {
            int field = StringUtil.isEquals(dateType, TYPE_DAY) ? Calendar.HOUR_OF_DAY : StringUtil.isEquals(dateType, TYPE_WEEK) ? Calendar.DATE : Calendar.MONTH;
            // The period is 24 hours from midnight, 7 days from the week's first day, or 12 months
            // from the year's start.
            int steps = field == Calendar.HOUR_OF_DAY ? 24 : field == Calendar.DATE ? 7 : 12;
            appRecordList.clear();
            machineRecordList.clear();
            for (int i = 0; i < steps; i++) {
                // The key formatted from each bar's time must match the key cut from dateTime in
                // onSuccess. A bar with no matching values gets 0.
                Long volume = volumes.get(new SimpleDateFormat(keyFormat).format(from.getTime()));
                appRecordList.add(new RecordDTO(from.getTimeInMillis(), volume == null ? 0 : volume));
                machineRecordList.add(new RecordDTO(from.getTimeInMillis(), 0));
                // from is the same Calendar object passed down the whole chain, so it is advanced
                // in place here.
                from.add(field, 1);
            }
            initChart(dateType, appRecordList, machineRecordList);
            return;
        }
        // Removing the date from the shared list is what makes each recursive call request the
        // next date.
        final String date = dates.remove(0);
        UICallBack callBack = new UICallBack() {
            @Override
            public void onSuccess(Object data) {
                ChartDTO chartDTO = (ChartDTO) data;
                // Cached before summing, so a later visit to this date skips the network request.
                recordDataCache.put(date, chartDTO);
                if (chartDTO.getReturnMsg() != null && chartDTO.getReturnMsg().getValues() != null) {
                    for (ChartDTO.ReturnMsgBean.ValuesBean value : chartDTO.getReturnMsg().getValues()) {
                        // Keeps the first 2, 10 or 7 characters of dateTime, depending on
                        // keyFormat. dateTime must therefore begin with text in the same pattern
                        // as keyFormat.
                        String key = value.getDateTime().substring(0, keyFormat.length());
                        Long volume = volumes.get(key);
                        // Values sharing a key add up. For example, 120 and 90 in the same hour
                        // make one bar of 210.
                        volumes.put(key, (volume == null ? 0 : volume) + value.getValue());
                    }
                }
                // The next request starts only after this answer has arrived, so requests never
                // overlap and are summed in list order.
                loadRecords(dateType, from, dates, volumes);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request ends the chain: no chart is drawn, and the lists keep their
                // previous contents.
                ToastUtil.showMessage(PrepareMilkRecordActivity.this, R.string.brew_record_error);
            }

            @Override
            public void onFailure(int status) {
                ToastUtil.showMessage(PrepareMilkRecordActivity.this, R.string.brew_record_error);
            }
        };
        if (recordDataCache.get(date) != null) {
            // A cache hit runs onSuccess right away, without a request. That call puts the same
            // entry again, which marks it as recently used.
            callBack.onSuccess(recordDataCache.get(date));
        } else if (StringUtil.isEquals(dateType, TYPE_DAY)) {
            // Day data comes from a separate call taking a yyyy-MM-dd string. Week and year data
            // are requested with a yyyy-MM or yyyy string.
            recordBiz.getMilkInfoToDay(this, userBiz.getToken(this), machineId, date, callBack);
        } else {
            recordBiz.getPrepareMilkRecordByDateTimeDuration(this, userBiz.getToken(this), machineId, date, callBack);
        }
    }

    @OnClick({R.id.ibtn_left, R.id.tv_day, R.id.tv_week, R.id.tv_month, R.id.iv_before, R.id.iv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                // Leaving by the back button reports RESULT_CANCELED to the caller.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_day:
                // Slides the red background from where it is now to the tapped tab's x position.
                moveTo(tvBgRed, tvBgRed.getX(), view.getX(), R.id.tv_day);
                // Each tab tap loads from nowTime rather than modifyDate, then resets modifyDate,
                // so later steps count from nowTime.
                getRecordByDate(TYPE_DAY, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime));
                tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(nowTime));
                modifyDate.setTime(nowTime.getTime());
                ivBefore.setText(R.string.yesterday);
                ivNext.setText(R.string.tomorrow);
                // Back at the present period, so stepping forward is hidden.
                ivNext.setVisibility(View.GONE);
                break;
            case R.id.tv_week:
                moveTo(tvBgRed, tvBgRed.getX(), view.getX(), R.id.tv_week);
                getRecordByDate(TYPE_WEEK, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime));
                tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(nowTime));
                modifyDate.setTime(nowTime.getTime());
                ivBefore.setText(R.string.last_week);
                ivNext.setText(R.string.next_week);
                ivNext.setVisibility(View.GONE);
                break;
            case R.id.tv_month:
                moveTo(tvBgRed, tvBgRed.getX(), view.getX(), R.id.tv_month);
                getRecordByDate(TYPE_YEAR, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowTime));
                // The year tab shows only the year, since its chart covers all twelve months.
                tvShowDate.setText(new SimpleDateFormat("yyyy").format(nowTime));
                modifyDate.setTime(nowTime.getTime());
                ivBefore.setText(R.string.last_year);
                ivNext.setText(R.string.next_year);
                ivNext.setVisibility(View.GONE);
                break;
            case R.id.iv_before:
                onBeforeClick();
                break;
            case R.id.iv_next:
                onNextClick();
                break;
            default:
                break;
        }
    }

    private void onNextClick() {
        String type = null;
        // Formatting as yyyyMMdd makes day order the same as number order, because every field has
        // a fixed width. The local nowTime here is the current day, not the field of the same
        // name.
        long modifyTime = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(modifyDate));
        long nowTime = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Nothing happens if modifyDate is already today or later.
        if (modifyTime < nowTime) {
            // The visible chart, which the last initChart chose, decides which period to step by.
            if (chartDay.getVisibility() == View.VISIBLE) {
                type = TYPE_DAY;
                // 86400000 ms is 24 hours. Stepping by milliseconds keeps the time of day as it
                // was.
                modifyDate.setTime(modifyDate.getTime() + 86400000L);
                tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(modifyDate));
            } else if (chartWeek.getVisibility() == View.VISIBLE) {
                type = TYPE_WEEK;
                // 604800000 ms is seven days, so the week window moves by one full week.
                modifyDate.setTime(modifyDate.getTime() + 604800000L);
                tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(modifyDate));
            } else if (chartMonth.getVisibility() == View.VISIBLE) {
                type = TYPE_YEAR;
                // A calendar year, so a leap year's first or last day still lands in the next one.
                Calendar year = Calendar.getInstance();
                year.setTime(modifyDate);
                year.add(Calendar.YEAR, 1);
                modifyDate.setTime(year.getTimeInMillis());
                tvShowDate.setText(new SimpleDateFormat("yyyy").format(modifyDate));
            }
            // Once the step reaches today or later, the next button is hidden so the user cannot
            // go past the present.
            if (Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(modifyDate)) >= nowTime) {
                ivNext.setVisibility(View.GONE);
            }
            getRecordByDate(type, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modifyDate));
        }
    }

    /**
     * Stepping back has no lower limit. Each step moves modifyDate by one period of the visible
     * chart.
     */
    private void onBeforeClick() {
        String type = null;
        if (chartDay.getVisibility() == View.VISIBLE) {
            type = TYPE_DAY;
            modifyDate.setTime(modifyDate.getTime() - 86400000L);
            tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(modifyDate));
        } else if (chartWeek.getVisibility() == View.VISIBLE) {
            type = TYPE_WEEK;
            modifyDate.setTime(modifyDate.getTime() - 604800000L);
            tvShowDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(modifyDate));
        } else if (chartMonth.getVisibility() == View.VISIBLE) {
            type = TYPE_YEAR;
            Calendar year = Calendar.getInstance();
            year.setTime(modifyDate);
            year.add(Calendar.YEAR, -1);
            modifyDate.setTime(year.getTimeInMillis());
            tvShowDate.setText(new SimpleDateFormat("yyyy").format(modifyDate));
        }
        long modifyTime = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(modifyDate));
        long nowTime = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Any date before today means there is a later period to go to, so the next button is
        // shown again.
        if (modifyTime < nowTime) {
            ivNext.setVisibility(View.VISIBLE);
        }
        getRecordByDate(type, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(modifyDate));
    }

    public void moveTo(final View view, final float startX, final float endX, final int changeType) {
        // Animates the view's "x" property, which ObjectAnimator sets through setX, over 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "x", startX, endX);
        anim.setDuration(200);
        anim.start();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                // Greys all tabs once the slider is more than half its width from the start and
                // within half its width of the end. Example: width 100, start 0, end 200: at 120
                // the end is still 80 away, but at 160 both tests pass. Each later frame sends the
                // messages again. The grey message is queued before the white one, so the target
                // tab ends up white.
                if (Math.abs(value - startX) > view.getMeasuredWidth() / 2 && Math.abs(value - endX) < view.getMeasuredWidth() / 2) {
                    handler.sendEmptyMessage(CHANGE_TEXT_COLOR);
                }
                if (Math.abs(value - endX) < view.getMeasuredWidth() / 2) {
                    handler.sendEmptyMessage(changeType);
                }
            }
        });
    }

    /**
     * Created while the activity is built, so messages are handled on that thread's looper, where
     * the TextViews can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is either CHANGE_TEXT_COLOR or the tab id that moveTo passed as changeType.
            switch (msg.what) {
                case CHANGE_TEXT_COLOR:
                    tvDay.setTextColor(getResources().getColor(R.color.darkgray));
                    tvWeek.setTextColor(getResources().getColor(R.color.darkgray));
                    tvMonth.setTextColor(getResources().getColor(R.color.darkgray));
                    break;
                case R.id.tv_month:
                    tvMonth.setTextColor(getResources().getColor(R.color.white));
                    break;
                case R.id.tv_day:
                    tvDay.setTextColor(getResources().getColor(R.color.white));
                    break;
                case R.id.tv_week:
                    tvWeek.setTextColor(getResources().getColor(R.color.white));
                    break;
            }
        }
    };

    /**
     * Shows the chart for dateType and hides the other two. dateType must be TYPE_DAY, TYPE_WEEK
     * or TYPE_YEAR, otherwise barChart stays null and the next line throws. machineRecord must
     * have at least as many entries as appRecord, since it is indexed by the same i.
     */
    private void initChart(String dateType, ArrayList<? extends RecordDTO> appRecord, ArrayList<? extends RecordDTO> machineRecord) {
        Log.e(TAG, "initChart");
        BarChart barChart = null;
        //区分所要显示的图表
        if (StringUtil.isEquals(dateType, TYPE_DAY)) {
            chartWeek.setVisibility(View.GONE);
            chartMonth.setVisibility(View.GONE);
            barChart = chartDay;
            barChart.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEquals(dateType, TYPE_WEEK)) {
            chartDay.setVisibility(View.GONE);
            chartMonth.setVisibility(View.GONE);
            barChart = chartWeek;
            barChart.setVisibility(View.VISIBLE);
        } else if (StringUtil.isEquals(dateType, TYPE_YEAR)) {
            chartDay.setVisibility(View.GONE);
            chartWeek.setVisibility(View.GONE);
            barChart = chartMonth;
            barChart.setVisibility(View.VISIBLE);
        }
        // Clears the previous data before new data is set on the same chart.
        if (barChart.getBarData() != null) {
            barChart.clear();
        }
        barChart.animateY(800);
        barChart.setDescription("");
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.setNoDataText(getString(R.string.no_record));
        // The bar count comes from appRecord, and both lists are read by the same index up to it.
        int size = appRecord.size();
        // The font is loaded from assets again on every call.
        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        Legend l = barChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setTypeface(tf);
        l.setTextSize(13f);
        l.setTextColor(Color.rgb(69, 69, 69));

        XAxis xl = barChart.getXAxis();
        xl.setTypeface(tf);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setSpaceBetweenLabels(1);
        xl.setDrawGridLines(false);

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setValueFormatter(new LargeValueFormatter());
        // Resets the upper limit first, so the fixed maximum of 80 set for an all-zero chart does
        // not cap a later chart with data.
        leftAxis.resetAxisMaxValue();
        leftAxis.setAxisMinValue(0f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(Color.rgb(69, 69, 69));

        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        xVals.clear();
        yVals1.clear();
        yVals2.clear();
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        //设置图表数据
        if (StringUtil.isEquals(dateType, TYPE_DAY)) {
            for (int i = 0; i < size; i++) {
                xVals.add(new SimpleDateFormat("HH:mm").format(appRecord.get(i).getRecordDate()));
                long appVolumn = appRecord.get(i).getRecordVolumn();
                yVals1.add(new BarEntry(appVolumn, i));
                long machineVolumn = machineRecord.get(i).getRecordVolumn();
                yVals2.add(new BarEntry(machineVolumn, i));
            }
            BarDataSet set1 = new BarDataSet(yVals1, getString(R.string.app_concult));
            set1.setColor(Color.rgb(251, 127, 137));
            set1.setHighLightAlpha(0);
            set1.setDrawValues(false);
            BarDataSet set2 = new BarDataSet(yVals2, getString(R.string.machine_concult));
            set2.setColor(Color.rgb(213, 43, 79));
            set2.setHighLightAlpha(0);
            set2.setDrawValues(false);
            dataSets.add(set1);
            dataSets.add(set2);
        } else if (StringUtil.isEquals(dateType, TYPE_WEEK)) {
            int colors[] = {Color.rgb(251, 127, 137), Color.rgb(213, 43, 79)};
            for (int i = 0; i < size; i++) {
                xVals.add(new SimpleDateFormat("MM/dd").format(appRecord.get(i).getRecordDate()));
                long appvolumn = appRecord.get(i).getRecordVolumn();
                long machineVolumn = machineRecord.get(i).getRecordVolumn();
                // Week and year bars show app plus machine as one total bar in one colour, so the
                // legend is turned off.
                long totalVolumn = appvolumn + machineVolumn;
                yVals1.add(new BarEntry(totalVolumn, i));
            }
            BarDataSet set1 = new BarDataSet(yVals1, null);
            set1.setColor(Color.rgb(213, 43, 79));
            set1.setHighLightAlpha(0);
            set1.setDrawValues(false);
            dataSets.add(set1);
            barChart.getLegend().setEnabled(false);
        } else if (StringUtil.isEquals(dateType, TYPE_YEAR)) {
            Calendar calendar = Calendar.getInstance();
            for (int i = 0; i < size; i++) {
                calendar.setTimeInMillis(appRecord.get(i).getRecordDate());
                int month = calendar.get(Calendar.MONTH) + 1;
                // The label is the month number (1 to 12) followed by a suffix character.
                xVals.add(month + "月");
                long appvolumn = appRecord.get(i).getRecordVolumn();
                long machineVolumn = machineRecord.get(i).getRecordVolumn();
                long totalVolumn = appvolumn + machineVolumn;
                yVals1.add(new BarEntry(totalVolumn, i));
            }
            BarDataSet set1 = new BarDataSet(yVals1, null);
            set1.setColor(Color.rgb(213, 43, 79));
            set1.setHighLightAlpha(0);
            set1.setDrawValues(false);
            dataSets.add(set1);
            barChart.getLegend().setEnabled(false);
        }

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);
        data.setValueTypeface(tf);
        barChart.setData(data);
        // With more than 7 labels, the x axis is stretched by count/7 so that about seven bars fit
        // on screen. 24 hours gives about 3.43 and 12 months about 1.71, while a 7-day week stays
        // unscaled.
        Matrix matrix = new Matrix();
        if (xVals.size() > 7) {
            matrix.postScale(xVals.size() / 7.0f, 1);
        }
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
        // Looks for the first bar with any volume and scrolls so that it comes into view.
        for (int i = 0; i < size; i++) {
            float appvolumn = 0;
            float machineVolumn = 0;
            if (StringUtil.isEquals(dateType, TYPE_DAY)) {
                appvolumn = dataSets.get(0).getYValForXIndex(i);
                machineVolumn = dataSets.get(1).getYValForXIndex(i);
            } else {
                appvolumn = dataSets.get(0).getYValForXIndex(i);
            }
            if (appvolumn > 0 || machineVolumn > 0) {
                // Only on scaled charts, and only past the fourth bar, does the view scroll to
                // three bars before it. Example: on the day chart, first volume at hour 9 gives i
                // = 6 and moveViewToX(6 * 2.78 = 16.68). The break that follows ends the loop even
                // though i has been changed.
                if (xVals.size() > 7 && i > 3) {
                    i -= 3;
                    if (StringUtil.isEquals(dateType, TYPE_DAY)) {
                        barChart.moveViewToX(i * 2.78f);
                    } else {
                        barChart.moveViewToX(i);
                    }
                }
                break;
            } else if (i == size - 1) {
                leftAxis.setAxisMaxValue(80);
            }
        }
        // Makes the chart take in the axis and scroll changes made after setData.
        barChart.notifyDataSetChanged();
    }
}
