// Stand-in for ARouter: arouter-api is an AAR on the old support library and finds routes
// by scanning the APK's dex files or with a Gradle plugin; a JVM host has neither. This one
// builds its route table from the @Route paths of the app's own manifest activities.
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();
    private static final String ROUTE_DESCRIPTOR = "L" + Route.class.getName().replace('.', '/') + ";";

    private static volatile Application sApplication;
    private static volatile Map<String, Class<?>> sRoutes = Collections.emptyMap();

    private ARouter() {
    }

    /** Builds the route table from the app's own activities. */
    public static synchronized void init(Application application) {
        Map<String, Class<?>> routes = new HashMap<>();
        PackageInfo info;
        try {
            info = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
        }
        if (info != null && info.activities != null) {
            ClassLoader loader = application.getClassLoader();
            for (ActivityInfo activity : info.activities) {
                Class<?> clazz;
                try {
                    clazz = Class.forName(activity.name, false, loader);
                } catch (ClassNotFoundException | LinkageError e) {
                    continue;
                }
                String path = routePath(clazz);
                if (path != null && !path.isEmpty()) {
                    routes.put(path, clazz);
                }
            }
        }
        sApplication = application;
        sRoutes = Collections.unmodifiableMap(routes);
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Runs the generated "$$ARouter$$Autowired" injector of thiz, if there is one. */
    public void inject(Object thiz) {
        String name = thiz.getClass().getName() + "$$ARouter$$Autowired";
        Class<?> clazz;
        try {
            clazz = Class.forName(name, true, thiz.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        ISyringe syringe;
        try {
            syringe = (ISyringe) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + name, e);
        }
        syringe.inject(thiz);
    }

    /** No providers are registered here. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Postcard build(String path) {
        Class<?> destination = path == null ? null : sRoutes.get(path);
        return new Postcard(sApplication, destination);
    }

    /**
     * The path of the class's @Route. Route is kept only in the class file
     * (RetentionPolicy.CLASS), so reflection cannot see it; read the class file instead.
     */
    private static String routePath(Class<?> clazz) {
        ClassLoader loader = clazz.getClassLoader();
        String resource = clazz.getName().replace('.', '/') + ".class";
        try (InputStream in = loader == null
                ? ClassLoader.getSystemResourceAsStream(resource)
                : loader.getResourceAsStream(resource)) {
            if (in == null) {
                return null;
            }
            // A byte array stream skips exactly as many bytes as asked.
            return readRoutePath(new DataInputStream(new ByteArrayInputStream(in.readAllBytes())));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Reads the "path" of a Route annotation on the class from class file bytes. */
    private static String readRoutePath(DataInputStream in) throws IOException {
        in.skipBytes(8); // magic, minor and major version
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1: // Utf8
                    utf8[i] = in.readUTF();
                    break;
                case 5: // Long
                case 6: // Double
                    in.skipBytes(8);
                    i++;
                    break;
                case 3: // Integer
                case 4: // Float
                case 9: // Fieldref
                case 10: // Methodref
                case 11: // InterfaceMethodref
                case 12: // NameAndType
                case 17: // Dynamic
                case 18: // InvokeDynamic
                    in.skipBytes(4);
                    break;
                case 15: // MethodHandle
                    in.skipBytes(3);
                    break;
                case 7: // Class
                case 8: // String
                case 16: // MethodType
                case 19: // Module
                case 20: // Package
                    in.skipBytes(2);
                    break;
                default:
                    throw new IOException("Unknown constant pool tag " + tag);
            }
        }
        in.skipBytes(6); // access flags, this class, super class
        in.skipBytes(2 * in.readUnsignedShort()); // interfaces
        skipMembers(in); // fields
        skipMembers(in); // methods
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if ("RuntimeInvisibleAnnotations".equals(name) || "RuntimeVisibleAnnotations".equals(name)) {
                int annotations = in.readUnsignedShort();
                for (int n = 0; n < annotations; n++) {
                    String path = readAnnotation(in, utf8);
                    if (path != null) {
                        return path;
                    }
                }
            } else {
                in.skipBytes(length);
            }
        }
        return null;
    }

    private static void skipMembers(DataInputStream in) throws IOException {
        int members = in.readUnsignedShort();
        for (int m = 0; m < members; m++) {
            in.skipBytes(6); // access flags, name, descriptor
            int attributes = in.readUnsignedShort();
            for (int a = 0; a < attributes; a++) {
                in.skipBytes(2);
                in.skipBytes(in.readInt());
            }
        }
    }

    /** Reads one annotation; returns its "path" if it is a Route, else null. */
    private static String readAnnotation(DataInputStream in, String[] utf8) throws IOException {
        boolean isRoute = ROUTE_DESCRIPTOR.equals(utf8[in.readUnsignedShort()]);
        String path = null;
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String element = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            if (isRoute && "path".equals(element) && tag == 's') {
                path = utf8[in.readUnsignedShort()];
            } else {
                skipElementValue(in, tag);
            }
        }
        return path;
    }

    /** Skips an element value whose tag byte has already been read. */
    private static void skipElementValue(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 'e':
                in.skipBytes(4);
                break;
            case '@':
                in.skipBytes(2);
                int pairs = in.readUnsignedShort();
                for (int p = 0; p < pairs; p++) {
                    in.skipBytes(2);
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) {
                    skipElementValue(in, in.readUnsignedByte());
                }
                break;
            default: // constants, strings and classes
                in.skipBytes(2);
                break;
        }
    }
}
