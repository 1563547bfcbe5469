/*
 * Fills ARouter's route table for the group "router" with one provider route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import router.CompatPathReplaceService;

/**
 * Routes of the group "router", as ARouter's annotation processor writes them.
 */
public class ARouter$$Group$$router implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The same CompatPathReplaceService is also listed in the app's provider table under ARouter's
    // PathReplaceService interface, so it can be found by path or by type.
    atlas.put("/router/service/compaturi", RouteMeta.build(RouteType.PROVIDER, CompatPathReplaceService.class, "/router/service/compaturi", "router", null, -1, -2147483648));
  }
}
