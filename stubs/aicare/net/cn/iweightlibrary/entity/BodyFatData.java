// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// One body-composition reading as the scale reports it (the scale computes the figures).
package aicare.net.cn.iweightlibrary.entity;

public class BodyFatData {

    private final String date;
    private final String time;
    private final double weight;
    private final double bmi;
    private final double bfr;
    private final double sfr;
    private final double uvi;
    private final double rom;
    private final double bmr;
    private final double bm;
    private final double vwc;
    private final double bodyAge;
    private final double pp;
    private final int age;

    /**
     * @param bfr body-fat rate, sfr subcutaneous-fat rate, uvi visceral-fat index, rom muscle rate,
     *            bmr basal metabolic rate, bm bone mass, vwc water content, pp protein percentage
     */
    public BodyFatData(String date, String time, double weight, double bmi, double bfr, double sfr,
                       double uvi, double rom, double bmr, double bm, double vwc, double bodyAge,
                       double pp, int age) {
        this.date = date;
        this.time = time;
        this.weight = weight;
        this.bmi = bmi;
        this.bfr = bfr;
        this.sfr = sfr;
        this.uvi = uvi;
        this.rom = rom;
        this.bmr = bmr;
        this.bm = bm;
        this.vwc = vwc;
        this.bodyAge = bodyAge;
        this.pp = pp;
        this.age = age;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public double getWeight() {
        return weight;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBfr() {
        return bfr;
    }

    public double getSfr() {
        return sfr;
    }

    public double getUvi() {
        return uvi;
    }

    public double getRom() {
        return rom;
    }

    public double getBmr() {
        return bmr;
    }

    public double getBm() {
        return bm;
    }

    public double getVwc() {
        return vwc;
    }

    public double getBodyAge() {
        return bodyAge;
    }

    public double getPp() {
        return pp;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return "BodyFatData{date=" + date + ", time=" + time + ", weight=" + weight + ", bmi=" + bmi
                + ", bfr=" + bfr + ", sfr=" + sfr + ", uvi=" + uvi + ", rom=" + rom + ", bmr=" + bmr
                + ", bm=" + bm + ", vwc=" + vwc + ", bodyAge=" + bodyAge + ", pp=" + pp + ", age=" + age + "}";
    }
}
