// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.ui;

import android.support.v4.app.Fragment;

/** Base fragment; the app's subclass only uses what Fragment itself offers. */
public class BaseFragment extends Fragment {
}
