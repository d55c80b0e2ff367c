// Stand-in scale device for the Aicare body-fat scale library stand-in (not a class of that library).
// No scale can be had here, so this plays one: a scan finds it (while inRange), WBYService links to
// it by its address, and once the app has sent it the user (syncUser) it reports each reading it
// is given, the way a scale reports a person stepping on it: a weight, then the body-fat figures.
// Readings are given by code (measure) or at start by the system property "aicare.scale.readings":
// readings separated by ';', each "weight,bmi,bfr,sfr,uvi,rom,bmr,bm,vwc,bodyAge,pp,age".
package aicare.net.cn.iweightlibrary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import aicare.net.cn.iweightlibrary.entity.BodyFatData;
import aicare.net.cn.iweightlibrary.wby.WBYService;

public final class StandInScale {

    public static final String ADDRESS = "0C:AE:00:5C:A1:E0";
    public static final int RSSI = -60;

    /** Whether a scan finds the scale and a link to it can be made. */
    public static volatile boolean inRange = true;

    private static final List<BodyFatData> waiting = new ArrayList<>();
    /** The service whose user stands on the scale (linked, user sent); null when none. */
    private static WBYService standing;

    static {
        String given = System.getProperty("aicare.scale.readings");
        if (given != null) {
            for (String reading : given.split(";")) {
                if (!reading.trim().isEmpty()) {
                    measure(parse(reading.trim()));
                }
            }
        }
    }

    private StandInScale() {
    }

    /** Puts a reading on the scale: reported now if a user stands on it, else when one does. */
    public static synchronized void measure(BodyFatData reading) {
        waiting.add(reading);
        report();
    }

    /** Called by WBYService once it has sent the user over its link. */
    public static synchronized void userOn(WBYService service) {
        standing = service;
        report();
    }

    /** Called by WBYService when its link is dropped. */
    public static synchronized void userOff(WBYService service) {
        if (standing == service) {
            standing = null;
        }
    }

    private static void report() {
        if (standing == null) {
            return;
        }
        for (BodyFatData reading : waiting) {
            standing.reportReading(reading);
        }
        waiting.clear();
    }

    private static BodyFatData parse(String reading) {
        String[] f = reading.split(",");
        double[] v = new double[12];
        for (int i = 0; i < v.length; i++) {
            v[i] = Double.parseDouble(f[i].trim());
        }
        Date now = new Date();
        return new BodyFatData(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now),
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(now),
                v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], (int) v[11]);
    }
}
