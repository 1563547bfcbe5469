/*
 * Stand-in for the app's backend servers (the API host, the config service, the report service and COS object
 * storage), which cannot be reached from here. A local HTTPS server on 127.0.0.1 (OkHttp's MockWebServer) that
 * the app reaches as its HTTPS proxy: pointAppAt() sets the JVM's proxy settings (https/http.proxyHost and
 * proxyPort) and trusts the server's own certificate (javax.net.ssl.trustStore), the way a capture proxy is set up
 * on a device. The app's URLs stay as they are. Every reply is computed from the request:
 *  - POST /<group>.<Service>/<Method>?x-sx-timestamp&x-sx-nonce&x-sx-signature: the HMAC-SHA1 signature is
 *    recomputed over path, timestamp, nonce, the CommReq header and the body (401 if it differs), then
 *    CosSTSSrv.GetCosSTSTmpCredentials (protobuf) issues temporary credentials for a known bucket (ret 4001 for
 *    another), GCLogSrv.SetGCLogInfo (JSON) records the log registration, other methods echo the body.
 *  - GET https://api.config-service.example/config/get: the config put() for the project named in the Base64
 *    hippy-common-req header.
 *  - POST /GCReportSrv/GCReport: the length-delimited report messages are counted and kept.
 *  - PUT/GET on <bucket>.cos.<region>.myqcloud.com/<key>: the object is stored (only with the credentials issued
 *    above) and served back, ETag = MD5; any other GET serves what put() stored under that URL, else 404.
 * delay() and fail() hold back or fail the replies to a path, as a slow or failing server would.
 * Run alone: java backend.LocalBackend prints its port and the JVM settings that point an app at it.
 */
package backend;

import android.util.Base64;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class LocalBackend extends Dispatcher {
    private static final String SIGNING_KEY = "SIGNING_KEY_PLACEHOLDER";
    private static final List<String> BUCKETS = java.util.Arrays.asList(
            "knock-user", "knock-im", "knock-user-test", "knock-im-test");

    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate;
    /** Objects by full URL (COS objects and files put()). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Config replies by project code. */
    private final Map<String, String> configs = new ConcurrentHashMap<>();
    /** Temporary credentials issued: secret id -> session token. */
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    /** Log registrations received by GCLogSrv.SetGCLogInfo, as JSON. */
    public final List<String> logRegistrations = Collections.synchronizedList(new ArrayList<String>());
    /** Report messages received (common header first in each batch). */
    public final List<byte[]> reports = Collections.synchronizedList(new ArrayList<byte[]>());
    private final Map<String, Long> delays = new ConcurrentHashMap<>();
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();

    public LocalBackend() {
        certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("localhost")
                .addSubjectAlternativeName("*.example")
                .addSubjectAlternativeName("*.app.example")
                .addSubjectAlternativeName("*.config-service.example")
                .addSubjectAlternativeName("*.alpha.example")
                .addSubjectAlternativeName("*.beta.example")
                .addSubjectAlternativeName("*.gamma.example")
                .addSubjectAlternativeName("*.ap-shanghai.myqcloud.com")
                .addSubjectAlternativeName("*.cos.ap-shanghai.myqcloud.com")
                .build();
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server.useHttps(serverCerts.sslSocketFactory(), true);
        server.setDispatcher(this);
    }

    public LocalBackend start() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public int getPort() {
        return server.getPort();
    }

    /** Points this JVM's HTTP(S) traffic at the server and trusts its certificate. */
    public void pointAppAt() throws Exception {
        String port = String.valueOf(getPort());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", writeTrustStore().getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** A PKCS12 trust store (password changeit) holding the server's certificate. */
    public File writeTrustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("local-backend", certificate.certificate());
        File file = File.createTempFile("local-backend", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "changeit".toCharArray());
        }
        return file;
    }

    public void stop() throws IOException {
        for (String key : new String[]{"https.proxyHost", "https.proxyPort", "http.proxyHost", "http.proxyPort",
                "javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"}) {
            System.clearProperty(key);
        }
        server.shutdown();
    }

    /** Serves {@code json} as the config reply for {@code projectCode}. */
    public void putConfig(String projectCode, String json) {
        configs.put(projectCode, json);
    }

    /** Serves {@code data} at {@code url}. */
    public void put(String url, byte[] data) {
        objects.put(url, data);
    }

    /** Answers requests to {@code path} only after {@code ms} milliseconds. */
    public void delay(String path, long ms) {
        delays.put(path, ms);
    }

    /** Answers the next {@code times} requests to {@code path} with 503. */
    public void fail(String path, int times) {
        failures.put(path, times);
    }

    /** Every connection comes through the tunnel: after CONNECT the socket turns to TLS. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if ("CONNECT".equals(request.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        try {
            String host = request.getHeader("Host") != null ? request.getHeader("Host") : request.getHeader(":authority");
            if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            HttpUrl url = HttpUrl.get("https://" + host + request.getPath());
            Integer failing = failures.get(url.encodedPath());
            if (failing != null && failing > 0) {
                failures.put(url.encodedPath(), failing - 1);
                return new MockResponse().setResponseCode(503).setBody("unavailable");
            }
            MockResponse response = route(url, request);
            Long delay = delays.get(url.encodedPath());
            if (delay != null) response.setHeadersDelay(delay, TimeUnit.MILLISECONDS);
            return response;
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private MockResponse route(HttpUrl url, RecordedRequest request) throws Exception {
        String host = url.host();
        String path = url.encodedPath();
        byte[] body = request.getBody().readByteArray();
        if (host.contains(".cos.")) {
            return cos(url, request, body);
        }
        if (path.equals("/config/get")) {
            String req = new String(Base64.decode(request.getHeader("hippy-common-req"), Base64.NO_WRAP),
                    StandardCharsets.UTF_8);
            for (String part : req.split(";")) {
                if (part.startsWith("projectCode=") && configs.containsKey(part.substring(12))) {
                    return json(configs.get(part.substring(12)));
                }
            }
            return json("{\"code\":404,\"msg\":\"no config\"}");
        }
        if (path.equals("/GCReportSrv/GCReport")) {
            CodedInputStream in = CodedInputStream.newInstance(body);
            int count = 0;
            while (!in.isAtEnd()) {
                reports.add(in.readBytes().toByteArray());
                count++;
            }
            return json("{\"ret\":0,\"count\":" + count + "}");
        }
        if (path.matches("/[\\w]+\\.[\\w]+/[\\w]+") && url.queryParameter("x-sx-signature") != null) {
            return api(url, request, body);
        }
        byte[] data = objects.get(url.toString());
        if (data == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setBody(new Buffer().write(data));
    }

    private MockResponse api(HttpUrl url, RecordedRequest request, byte[] body) throws Exception {
        String path = url.encodedPath();
        String commReq = request.getHeader("CommReq");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SIGNING_KEY.getBytes(), "HmacSHA1"));
        mac.update(path.getBytes());
        mac.update(url.queryParameter("x-sx-timestamp").getBytes());
        mac.update(url.queryParameter("x-sx-nonce").getBytes());
        mac.update(commReq == null ? new byte[0] : commReq.getBytes());
        mac.update(body);
        if (!hex(mac.doFinal()).equals(url.queryParameter("x-sx-signature"))) {
            return new MockResponse().setResponseCode(401).setBody("bad signature");
        }
        String method = path.substring(path.indexOf('.') + 1);
        MockResponse response;
        if (method.equals("CosSTSSrv/GetCosSTSTmpCredentials")) {
            response = stsCredentials(body);
        } else if (method.equals("GCLogSrv/SetGCLogInfo")) {
            logRegistrations.add(new String(body, StandardCharsets.UTF_8));
            response = json("{\"ret\":0,\"msg\":\"ok\"}");
        } else {
            response = new MockResponse().setBody(new Buffer().write(body))
                    .setHeader("Content-Type", request.getHeader("Content-Type"));
        }
        return response.setHeader("sys-timestamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private MockResponse stsCredentials(byte[] body) throws IOException {
        String bucket = "";
        CodedInputStream in = CodedInputStream.newInstance(body);
        for (int tag; (tag = in.readTag()) != 0; ) {
            if (tag >>> 3 == 1) bucket = in.readString(); else in.skipField(tag);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        if (!BUCKETS.contains(bucket)) {
            out.writeInt32(1, 4001);
            out.writeString(2, "unknown bucket: " + bucket);
        } else {
            String secretId = UUID.randomUUID().toString();
            String token = UUID.randomUUID().toString();
            credentials.put(secretId, token);
            long now = System.currentTimeMillis() / 1000;
            out.writeString(3, secretId);
            out.writeString(4, UUID.randomUUID().toString());
            out.writeString(5, token);
            out.writeInt64(6, now);
            out.writeInt64(7, now + 1800);
        }
        out.flush();
        return new MockResponse().setBody(new Buffer().write(bytes.toByteArray()))
                .setHeader("Content-Type", "application/pb");
    }

    private MockResponse cos(HttpUrl url, RecordedRequest request, byte[] body) throws Exception {
        String key = url.newBuilder().query(null).build().toString();
        if ("PUT".equals(request.getMethod())) {
            String auth = request.getHeader("Authorization");
            String token = request.getHeader("x-cos-security-token");
            boolean known = false;
            for (Map.Entry<String, String> e : credentials.entrySet()) {
                known |= auth != null && auth.contains(e.getKey()) && e.getValue().equals(token);
            }
            if (!known) return new MockResponse().setResponseCode(403).setBody("AccessDenied");
            objects.put(key, body);
            return new MockResponse().setHeader("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(body)) + "\"");
        }
        byte[] data = objects.get(key);
        if (data == null) return new MockResponse().setResponseCode(404).setBody("NoSuchKey");
        return new MockResponse().setBody(new Buffer().write(data));
    }

    private static MockResponse json(String json) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(json);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static void main(String[] args) throws Exception {
        LocalBackend backend = new LocalBackend().start();
        System.out.println("local backend on 127.0.0.1:" + backend.getPort() + "; run the app's JVM with"
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + backend.getPort()
                + " -Djavax.net.ssl.trustStore=" + backend.writeTrustStore().getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }
}
