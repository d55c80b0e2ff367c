// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
// The person standing on the scale, as sent to it before a body-fat measurement.
package aicare.net.cn.iweightlibrary.entity;

public class User {

    private int id;
    private int sex;
    private int age;
    private int height;
    private double weight;
    private int adc;

    public User() {
    }

    public User(int id, int sex, int age, int height, double weight, int adc) {
        this.id = id;
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
        this.adc = adc;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", sex=" + sex + ", age=" + age + ", height=" + height
                + ", weight=" + weight + ", adc=" + adc + "}";
    }
}
