// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): written from the app's calls, not from the library's source.
package com.tbruyelle.rxpermissions2;

/**
 * The answer for one permission: whether it is granted and, if not, whether the system would
 * still show a rationale (false after "never ask again").
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
