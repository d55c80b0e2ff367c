/*
 * Declares an activity with no members beyond what AppActivity provides.
 */
package com.calvetia.reducefat.module.qa.expert;

import com.calvetia.reducefat.common.AppActivity;

public class QAExpertHomeActivity extends AppActivity {
}
