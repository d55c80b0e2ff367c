// Stand-in for the Aicare body-fat scale library (aicare.net.cn.iweightlibrary): written from the app's calls, not from the library's source.
package aicare.net.cn.iweightlibrary.utils;

public class AicareBleConfig {

    private AicareBleConfig() {
    }

    /** A scale's answer to a setting command. No scale is reached here, so none is ever reported. */
    public enum SettingStatus {
    }
}
