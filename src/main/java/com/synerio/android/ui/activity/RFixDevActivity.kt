/*
 * Adds no code; all behavior comes from RFixBaseActivity.
 */
package com.synerio.android.ui.activity

import rfix.RFixBaseActivity

class RFixDevActivity: RFixBaseActivity()
