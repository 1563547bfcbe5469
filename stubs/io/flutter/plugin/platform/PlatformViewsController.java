/*
 * Stand-in for the Flutter embedding's PlatformViewsController (io.flutter.*, not served by any registry).
 * Plain: it keeps the factories and creates and disposes views on the Dart side's calls on the
 * "flutter/platform_views" method channel: "create" {id, viewType, params: the factory codec's bytes}
 * and "dispose" {id}. Views are made with the attached activity (else the application context) and
 * kept by id; nothing is composited.
 */
package io.flutter.plugin.platform;

import android.content.Context;
import android.util.SparseArray;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final SparseArray<PlatformView> views = new SparseArray<>();
    private final Context applicationContext;
    private Context context;

    public PlatformViewsController(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            if (call.method.equals("create")) {
                create(((Number) args.get("id")).intValue(), (String) args.get("viewType"),
                        (byte[]) args.get("params"), result);
            } else if (call.method.equals("dispose")) {
                int id = ((Number) args.get("id")).intValue();
                PlatformView view = views.get(id);
                if (view == null) {
                    result.error("error", "Trying to dispose a platform view with unknown id: " + id, null);
                    return;
                }
                views.remove(id);
                view.dispose();
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    private void create(int id, String viewType, byte[] params, MethodChannel.Result result) {
        PlatformViewFactory factory = factories.get(viewType);
        if (factory == null) {
            result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
            return;
        }
        if (views.get(id) != null) {
            result.error("error", "Trying to create an already created platform view, view id: " + id, null);
            return;
        }
        Object createParams = null;
        MessageCodec<Object> codec = factory.getCreateArgsCodec();
        if (params != null && codec != null) {
            createParams = codec.decodeMessage(ByteBuffer.wrap(params));
        }
        views.put(id, factory.create(context != null ? context : applicationContext, id, createParams));
        result.success(null);
    }

    /** Set while an activity is attached to the engine (null after). */
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** The view created for the id, or null. */
    public PlatformView getPlatformViewById(int id) {
        return views.get(id);
    }
}
