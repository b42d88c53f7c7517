/*
 * Stand-in for the statistics server behind StatisticsPinger's URL, written with the JDK alone:
 * HTTPS on 127.0.0.1:443, where each /1px.gif request's decoded j is printed and kept. The JVM
 * reaches it through the hosts file and keystore beside this file (see README).
 * Run alone from the project's root: java stubs/server/StatisticsServer.java
 */
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StatisticsServer {
	public static final BlockingQueue<String> received = new LinkedBlockingQueue<>();

	public static HttpsServer start(String dir) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(dir + "/keystore.p12")) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/1px.gif", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("j=")) {
					String j = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
					System.out.println("j=" + j);
					received.add(j);
				}
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start("stubs/server");
		System.out.println("statistics server stand-in on https://127.0.0.1:443/1px.gif");
	}
}
