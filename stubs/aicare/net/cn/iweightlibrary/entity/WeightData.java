// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// A weight reading (kg) from the scale.
package aicare.net.cn.iweightlibrary.entity;

public class WeightData {

    private final double weight;

    public WeightData(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public String toString() {
        return "WeightData{weight=" + weight + "}";
    }
}
