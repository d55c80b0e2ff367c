package com.brinonor.library.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brinonor.library.helper.wechat.SpannableClickable;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.hzlh.sdk.net.YFile;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 通用工具：格式化、日期、尺寸、软键盘、选择器、上传体
 */
public class Utils {

    /**
     * Two decimals (differences, BMI, cache size), e.g. 22.857 gives "22.86".
     */
    public static final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * One decimal (weights and chart labels), e.g. 65.34 gives "65.3".
     */
    public static final DecimalFormat df1 = new DecimalFormat("0.0");

    /**
     * Day only, "yyyy-MM-dd"; one formatter per thread because SimpleDateFormat is not thread safe.
     */
    public static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    /**
     * The server's time format; the app writes new records in it too.
     */
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Forms tried in order when reading a date text.
     */
    private static final String[] PARSE_FORMATS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * dp to px, rounded, e.g. 10dp at density 3 gives 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /************************** 日期 **************************/

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd". Anything else (null, "",
     * "null") gives null.
     */
    public static Date toDate(String sdate) {
        if (sdate == null) {
            return null;
        }
        String s = sdate.trim();
        for (String pattern : PARSE_FORMATS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
                sdf.setLenient(false);
                return sdf.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Same reading as toDate; used for birthdays and record times.
     */
    public static Date ConverToDate(String strDate) {
        return toDate(strDate);
    }

    /**
     * The day of date, "yyyy-MM-dd".
     */
    public static String ConverToDate(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * A new record time in the server's format, "yyyy-MM-dd HH:mm:ss".
     */
    public static String ConverToNewString(Date date) {
        return format(date, FULL);
    }

    /**
     * Day header of a record list, "MM月dd日".
     */
    public static String ConverToTime(Date date) {
        return format(date, "MM月dd日");
    }

    /**
     * Clock time, "HH:mm".
     */
    public static String ConverToString(Date date) {
        return format(date, "HH:mm");
    }

    /**
     * Date and time, "yyyy-MM-dd HH:mm".
     */
    public static String ConverToDateTime(Date date) {
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Short day label of a chart column, "MM-dd".
     */
    public static String ConverToYM(Date date) {
        return format(date, "MM-dd");
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String ConverToYMD(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    /**
     * Hour of day (0-23) of a time text, or -1 when it can't be read.
     */
    public static int ConverToInt(String sdate) {
        Date date = toDate(sdate);
        if (date == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Reformats a date text into pattern, e.g. ("1990-01-02 00:00:00", "yyyy-MM-dd") gives
     * "1990-01-02". Text that can't be read is returned unchanged.
     */
    public static String stringToDate(String sdate, String pattern) {
        Date date = toDate(sdate);
        return date == null ? sdate : format(date, pattern);
    }

    /**
     * Whether a date text falls on today. Text that can't be read is not today.
     */
    public static boolean isToday(String sdate) {
        Date date = toDate(sdate);
        if (date == null) {
            return false;
        }
        SimpleDateFormat day = dateFormater2.get();
        return day.format(date).equals(day.format(new Date()));
    }

    /**
     * Full years from birthday to today (not yet had this year's birthday counts one less). A null
     * birthday gives 0; a future one gives a negative age.
     */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * Greeting for the time of day, put before the user's name: before 11 "早上好，", before 13
     * "中午好，", before 18 "下午好，", otherwise "晚上好，".
     */
    public static String getDataStatus() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 11) {
            return "早上好，";
        } else if (hour >= 11 && hour < 13) {
            return "中午好，";
        } else if (hour >= 13 && hour < 18) {
            return "下午好，";
        }
        return "晚上好，";
    }

    private static long lastClickTime;

    /**
     * True when called again within interval ms of the last call that returned false, so a second
     * tap inside the window is ignored.
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < interval) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /************************** 软键盘 **************************/

    /**
     * 隐藏软键盘
     */
    public static void hintKbTwo(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 让 editText 获得焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /************************** 文本与图片 **************************/

    /**
     * Makes every web address in content a green link that opens the browser; the rest stays plain
     * text. A null content gives "".
     */
    public static CharSequence formatUrlString(String content, final Context context) {
        if (content == null) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        while (matcher.find()) {
            final String url = matcher.group();
            builder.setSpan(new SpannableClickable(context) {
                @Override
                public void onClick(View widget) {
                    String target = url.contains("://") ? url : "http://" + url;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The app's full-screen image pager; named by class so that the library needs no app classes.
     */
    private static final String IMAGE_BROWSER = "com.calvetia.reducefat.components.bigimage.BigImageActivity";

    /**
     * Opens the image pager on urls, starting at position. It reads an ArrayList of ImgListBean
     * under "list" and the start page under "position".
     */
    public static void imageBrower(Context context, int position, String[] urls) {
        ArrayList<ImgListBean> list = new ArrayList<>();
        for (String url : urls) {
            list.add(new ImgListBean(url, ""));
        }
        Intent intent = new Intent();
        intent.setClassName(context, IMAGE_BROWSER);
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /************************** 选择器 **************************/

    /**
     * Date picker for a birthday. It opens on the date shown in textView ("yyyy-MM-dd"), or on
     * today when that text is not a date (e.g. "未填写"), and writes the choice back as
     * "yyyy-MM-dd".
     */
    public static void onYearMonthDayTimePicker(Activity activity, final TextView textView, String current) {
        Calendar c = Calendar.getInstance();
        Date date = toDate(current);
        if (date != null) {
            c.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                textView.setText(ConverToYMD(picked.getTime()));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Whole-centimetre height picker, 50 to 250 cm. It opens on current (165 when 0) and writes the
     * choice as an integer text, e.g. "172".
     */
    public static void onHeightPicker(Activity activity, final TextView textView, String title, int current) {
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(50);
        picker.setMaxValue(250);
        picker.setValue(clamp(current == 0 ? 165 : current, 50, 250));
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(String.valueOf(picker.getValue()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Weight picker with one decimal, 20.0 to 200.9 kg. It opens on current (50 when 0) and writes
     * the choice as e.g. "60.5".
     */
    public static void onWeightPicker(Activity activity, TextView textView, String title, double current) {
        showWeightPicker(activity, textView, title, current);
    }

    /**
     * Same picker as onWeightPicker, for the target weight.
     */
    public static void onWeightTargetPicker(Activity activity, TextView textView, String title, double current) {
        showWeightPicker(activity, textView, title, current);
    }

    private static void showWeightPicker(Activity activity, final TextView textView, String title, double current) {
        int tenths = (int) Math.round((current == 0 ? 50 : current) * 10);
        final NumberPicker kg = new NumberPicker(activity);
        kg.setMinValue(20);
        kg.setMaxValue(200);
        kg.setValue(clamp(tenths / 10, 20, 200));
        final NumberPicker decimal = new NumberPicker(activity);
        decimal.setMinValue(0);
        decimal.setMaxValue(9);
        decimal.setValue(clamp(tenths % 10, 0, 9));
        TextView dot = new TextView(activity);
        dot.setText(".");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(kg);
        layout.addView(dot);
        layout.addView(decimal);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textView.setText(kg.getValue() + "." + decimal.getValue());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Province and city entry, filled with the current ones. The choice is written as
     * "province city" (just the province when the city is left empty); empty input changes nothing.
     */
    public static void onAddress3Picker(Activity activity, final TextView textView, String province, String city) {
        final EditText etProvince = new EditText(activity);
        etProvince.setHint("省份");
        etProvince.setSingleLine(true);
        etProvince.setText(province == null ? "" : province);
        final EditText etCity = new EditText(activity);
        etCity.setHint("城市");
        etCity.setSingleLine(true);
        etCity.setText(city == null ? "" : city);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dip2px(activity, 16);
        layout.setPadding(padding, padding / 2, padding, 0);
        layout.addView(etProvince);
        layout.addView(etCity);
        new AlertDialog.Builder(activity)
                .setTitle("所在地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String p = etProvince.getText().toString().trim();
                        String c = etCity.getText().toString().trim();
                        if (p.length() == 0) {
                            return;
                        }
                        textView.setText(c.length() == 0 ? p : p + " " + c);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /************************** 上传 **************************/

    /**
     * Multipart form for an upload to url: each map entry as a text part, each file as a file part
     * under its own key and name.
     */
    public static MultipartBody buildMultipartBody(String url, Map<String, String> map, List<YFile> files) {
        LogUtils.i("upload " + url);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        if (files != null) {
            for (YFile file : files) {
                RequestBody body = RequestBody.create(MediaType.parse(mimeOf(file.getFileName())), file.getFile());
                builder.addFormDataPart(file.getFileKey(), file.getFileName(), body);
            }
        }
        return builder.build();
    }

    private static String mimeOf(String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }
}
