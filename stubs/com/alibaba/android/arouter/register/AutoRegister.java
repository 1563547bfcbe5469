/*
 * Stand-in for ARouter's build plugin com.alibaba:arouter-register (a Gradle plugin; this Maven build
 * does not run it). At build time that plugin finds every class of the package
 * com.alibaba.android.arouter.routes (what ARouter's annotation processor generated for the app and for
 * each library) and writes a register(className) call for each into LogisticsCenter.loadRouterMap, so
 * that ARouter.init does not have to scan the installed dex files, which this host has none of.
 * Here the same classes are found on the class path and handed to the same register method, once,
 * before ARouter.init.
 */
package com.alibaba.android.arouter.register;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class AutoRegister {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static boolean registered;

    private AutoRegister() {
    }

    public static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : findRouteClasses()) {
                register.invoke(null, className);
            }
        } catch (Exception e) {
            throw new IllegalStateException("ARouter route registration failed", e);
        }
    }

    private static TreeSet<String> findRouteClasses() throws Exception {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> urls = AutoRegister.class.getClassLoader().getResources(ROUTES);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                for (String file : files == null ? new String[0] : files) {
                    add(names, file);
                }
            } else if ("jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String entry = e.nextElement().getName();
                        if (entry.startsWith(ROUTES + "/") && entry.indexOf('/', ROUTES.length() + 1) < 0) {
                            add(names, entry.substring(ROUTES.length() + 1));
                        }
                    }
                }
            }
        }
        return names;
    }

    private static void add(TreeSet<String> names, String file) {
        // Only the tables register() takes: roots, providers and interceptors (groups load on demand).
        if (file.endsWith(".class") && (file.startsWith("ARouter$$Root$$") || file.startsWith("ARouter$$Providers$$")
                || file.startsWith("ARouter$$Interceptors$$"))) {
            names.add(ROUTES.replace('/', '.') + "." + file.substring(0, file.length() - ".class".length()));
        }
    }
}
