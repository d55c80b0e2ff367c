/*
 * Adds no code; all behavior comes from Umeng's WBShareCallBackActivity.
 */
package com.calvetia.sdyt;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
