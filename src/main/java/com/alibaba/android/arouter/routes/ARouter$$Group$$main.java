/*
 * Fills ARouter's route table for the group "main", which the app's root table maps to this class;
 * ARouter calls loadInto when that group is first needed.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synerio.android.ui.activity.BrowserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the group "main", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path /main/browser opens BrowserActivity and declares one parameter, url.
    atlas.put("/main/browser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/main/browser", "main", new HashMap<String, Integer>(){{put("url", 8); }}, -1, -2147483648));
  }
}
