/*
 * Serves a PNG from a local HttpServer and checks that ImageLoader fetches it by URL, runs it
 * through a BitmapProcessor and sets the result on an ImageView. PngHandler writes a 3x2 image for
 * every request and Doubler scales whatever it gets by two, so a 6x4 bitmap proves the processor
 * ran on the downloaded image. The server binds to port 0 and is stopped in finally whether or not
 * the wait succeeds.
 */
package com.mimevel.client.common;

import static com.mimevel.client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mimevel.client.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	/** Serves one 3x2 PNG. */
	static class PngHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// Encodes a fresh 3x2 RGB image to PNG in memory, so its exact length can be sent in
			// the headers before the body.
			ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		}
	}

	static class Doubler implements BitmapProcessor {
		public Bitmap process(Bitmap bitmap) {
			// With filtering off the scale is nearest-neighbour, and 3x2 becomes 6x4.
			return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, false);
		}
	}

	@Test
	public void urlImageIsShownThroughTheProcessor() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress to build
		// the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/icon.png", new PngHandler());
		server.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			ImageLoader.getInstance().init(context);
			// a second init, as the app detail screen does, changes nothing
			ImageLoader.getInstance().init(context);
			// ic_stub is shown while loading, and the Doubler runs as post-processor with memory
			// and disk caching enabled.
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
					.cacheInMemory(true).cacheOnDisk(true).postProcessor(new Doubler()).build();
			ImageView view = new ImageView(context);
			ImageLoader.getInstance().displayImage(
					"http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png", view, options);

			// the stub shows until the loader's thread posts the image to the main looper
			waitFor(() -> view.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 6);
			// A height of 4 is 2 doubled, which confirms that both dimensions were scaled.
			assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
		} finally {
			server.stop(0);
		}
	}
}
