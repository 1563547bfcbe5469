/*
 * Implements ISyringe for BrowserActivity: inject looks up the SerializationService through
 * ARouterHelper, stores it in a field, then casts the target and reads its "url" intent extra.
 */
package com.synerio.android.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import router.ARouterHelper

class `BrowserActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    serializationService = ARouterHelper.getInstance().navigation(SerializationService::class.java)
    var substitute: BrowserActivity = `object` as BrowserActivity
    substitute.getIntent().getStringExtra("url")
  }
}
