/*
 * Calls the "kk_image" channel's regionDecodeAddr as Dart does, passing a PNG placed in off-heap
 * memory by address and length, plus left, top, right and bottom bounds. It checks the reply spec:
 * rgba8888 format, the region's width and height, a byte array of width*height*4, and an id that
 * BitmapRegistry no longer holds after a collection. The decode helper polls for the reply, idling
 * the main looper between sleeps so that a reply posted there is delivered. A second test runs
 * RegionDecodeTask.handle() on a plain thread and checks that the result reaches the main thread.
 */
package com.tencent.kk_image.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import bitmap.BitmapRegistry;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class RegionDecodeTest {

    private DartExecutor dart;

    @Before
    public void setUp() {
        // As the host makes it: new FlutterEngine(context) registers GeneratedPluginRegistrant.
        dart = new FlutterEngine(RuntimeEnvironment.getApplication()).getDartExecutor();
    }

    /** As the Dart side calls it: "regionDecodeAddr" on the "kk_image" channel. */
    private Object decode(Map<String, Object> args) throws Exception {
        DartExecutor.HostReply reply = dart.invokeMethod("kk_image", "regionDecodeAddr", args);
        // Up to 3000 rounds of 10 ms, about 30 s in all, before get() is tried regardless.
        for (int i = 0; i < 3000 && !reply.isReceived(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.get();
    }

    @Test
    public void regionOfImageInNativeMemoryComesBackAsRgbaBitmapSpec() throws Exception {
        BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 10; y++) {
            for (int x = 0; x < 20; x++) {
                image.setRGB(x, y, x < 10 ? 0xFF0000 : 0x0000FF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        // Unsafe gives raw native memory, so the address the handler reads is a real pointer, as a
        // native caller would pass; it is freed in finally.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        long address = unsafe.allocateMemory(bytes.length);
        try {
            for (int i = 0; i < bytes.length; i++) {
                unsafe.putByte(address + i, bytes[i]);
            }
            Map<String, Object> args = new HashMap<>();
            args.put("address", address);
            args.put("length", bytes.length);
            args.put("left", 10);
            args.put("top", 2);
            // Bounds 10..20 by 2..10 give a region 20-10=10 wide and 10-2=8 high, which the width
            // and height asserts expect.
            args.put("right", 20);
            args.put("bottom", 10);
            @SuppressWarnings("unchecked")
            Map<String, Object> spec = (Map<String, Object>) decode(args);
            assertEquals("rgba8888", spec.get("format"));
            assertEquals(10, spec.get("width"));
            assertEquals(8, spec.get("height"));
            byte[] rgba = (byte[]) spec.get("data");
            // Robolectric's plain graphics decode the region's size, not its colours.
            assertEquals(10 * 8 * 4, rgba.length);
            // Flutter has the pixels as bytes: the registry does not keep the decoded bitmap alive.
            System.gc();
            assertNull(BitmapRegistry.get((Long) spec.get("id")));
            // Dart sends the threshold as a double; the queue's worker goes on to the next call.
            args.put("downSampleThreshold", 1.0);
            // With the threshold added, the reply still has height 8 on this image.
            assertEquals(8, ((Map<?, ?>) decode(args)).get("height"));

            args.remove("bottom");
            // Without a bottom bound, the reply is an empty string rather than an error.
            assertEquals("", decode(args));
        } finally {
            unsafe.freeMemory(address);
        }
    }

    @Test
    public void aCallWithoutRegionBoundsIsAnsweredOnTheMainThread() throws Exception {
        // The bounds are missing, the case that the previous test sees answered with an empty
        // string; only the thread that calls success is recorded.
        Map<String, Object> args = new HashMap<>();
        args.put("address", 1L);
        args.put("length", 1);
        List<Thread> replied = new CopyOnWriteArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object r) {
                replied.add(Thread.currentThread());
            }

            @Override
            public void error(String code, String message, Object details) {
            }

            @Override
            public void notImplemented() {
            }
        };
        // As TaskQueue runs it: handle() on a worker thread.
        Thread worker = new Thread(() -> new RegionDecodeTask(new MethodCall("regionDecodeAddr", args), result).handle());
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds exactly the main thread, so success ran once, posted from the worker to
        // the main looper.
        assertEquals(List.of(Looper.getMainLooper().getThread()), replied);
    }
}
