// Stand-in for the Face++ v2 API (detection/detect, recognition/compare), which can't be reached here:
// a plain server on this machine for runs and tests. It does no real face recognition: the "face" is the
// region whose pixels differ from the image's border colour, and its attributes are simple statistics of it.
package faceplusplus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.google.gson.Gson;

import fi.iki.elonen.NanoHTTPD;

public class StandInServer extends NanoHTTPD {

	/** Side of the grey grid a detected face is kept as, for compare. */
	private static final int GRID = 64;
	/** How far a pixel's grey may be from the border's and still count as background. */
	private static final int THRESHOLD = 40;

	private final Map<String, int[]> faces = new ConcurrentHashMap<String, int[]>();
	private final Gson gson = new Gson();

	public StandInServer(String host, int port) {
		super(host, port);
	}

	/** Starts a server at the base address the app is pointed at, e.g. http://127.0.0.1:18480. */
	public static StandInServer start(String base) throws IOException {
		URI uri = URI.create(base);
		StandInServer server = new StandInServer(uri.getHost(), uri.getPort());
		server.start(SOCKET_READ_TIMEOUT, true);
		return server;
	}

	@Override
	public Response serve(IHTTPSession session) {
		try {
			Map<String, String> files = new HashMap<String, String>();
			if (session.getMethod() == Method.POST) {
				session.parseBody(files);
			}
			Map<String, String> params = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> param : session.getParameters().entrySet()) {
				params.put(param.getKey(), param.getValue().get(0));
			}
			// NanoHTTPD keeps a multipart text part that has a Content-Type header as a file
			for (Map.Entry<String, String> file : files.entrySet()) {
				if (!file.getKey().equals("img")) {
					params.put(file.getKey(), new String(Files.readAllBytes(Paths.get(file.getValue())), "UTF-8"));
				}
			}
			// Only the presence of api_key and api_secret is checked, and any values pass, whereas
			// the real service rejects keys it doesn't know.
			if (params.get("api_key") == null || params.get("api_secret") == null) {
				return error(Response.Status.UNAUTHORIZED, "MISSING_ARGUMENTS: api_key or api_secret");
			}
			if (session.getUri().equals("/v2/detection/detect")) {
				byte[] image;
				if (files.containsKey("img")) {
					image = Files.readAllBytes(Paths.get(files.get("img")));
				} else if (params.get("url") != null) {
					try (InputStream in = new URL(params.get("url")).openStream()) {
						image = in.readAllBytes();
					} catch (IOException e) {
						return error(Response.Status.BAD_REQUEST, "IMAGE_ERROR_FAILED_TO_DOWNLOAD");
					}
				} else {
					return error(Response.Status.BAD_REQUEST, "MISSING_ARGUMENTS: img or url");
				}
				return detect(image);
			}
			if (session.getUri().equals("/v2/recognition/compare")) {
				return compare(faces.get(String.valueOf(params.get("face_id1"))),
						faces.get(String.valueOf(params.get("face_id2"))));
			}
			return error(Response.Status.NOT_FOUND, "API_NOT_FOUND");
		} catch (Exception e) {
			return error(Response.Status.INTERNAL_ERROR, "INTERNAL_ERROR: " + e);
		}
	}

	private Response detect(byte[] bytes) throws Exception {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null) {
			return error(Response.Status.BAD_REQUEST, "IMAGE_ERROR_UNSUPPORTED_FORMAT");
		}
		int w = image.getWidth(), h = image.getHeight();
		int[] grey = new int[w * h];
		long borderSum = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int c = image.getRGB(x, y);
				grey[y * w + x] = (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
				if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
					borderSum += grey[y * w + x];
				}
			}
		}
		int border = (int) (borderSum / (2 * w + 2 * h - 4));
		int left = w, top = h, right = -1, bottom = -1, count = 0;
		long faceSum = 0;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (Math.abs(grey[y * w + x] - border) > THRESHOLD) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
					count++;
					faceSum += grey[y * w + x];
				}
			}
		}
		String imgId = new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)).toString(16);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		Object[] found = {};
		// At most one face is ever reported per image, whereas the real detection service can
		// return several.
		if (count >= w * h / 100) {
			int fw = right - left + 1, fh = bottom - top + 1;
			int[] cells = new int[GRID * GRID];
			long sum = 0, squares = 0;
			for (int i = 0; i < cells.length; i++) {
				cells[i] = grey[(top + i / GRID * fh / GRID) * w + left + i % GRID * fw / GRID];
				sum += cells[i];
				squares += (long) cells[i] * cells[i];
			}
			double mean = (double) sum / cells.length;
			double spread = Math.sqrt(Math.max(0, (double) squares / cells.length - mean * mean));
			double skin = (double) faceSum / count;
			faces.put(imgId, cells);

			Map<String, Object> position = new LinkedHashMap<String, Object>();
			position.put("center", point(100.0 * (left + right + 1) / 2 / w, 100.0 * (top + bottom + 1) / 2 / h));
			position.put("width", 100.0 * fw / w);
			position.put("height", 100.0 * fh / h);
			Map<String, Object> attribute = new LinkedHashMap<String, Object>();
			attribute.put("age", value(Math.min(80, 12 + (int) (spread / 2)), 5));
			attribute.put("gender", value(fh > fw * 1.2 ? "Female" : "Male", 90));
			attribute.put("race", value(skin < 85 ? "Black" : skin > 170 ? "White" : "Asian", 80));
			Map<String, Object> face = new LinkedHashMap<String, Object>();
			face.put("face_id", imgId);
			face.put("position", position);
			face.put("attribute", attribute);
			found = new Object[] { face };
		}
		answer.put("face", found);
		answer.put("img_id", imgId);
		answer.put("img_width", w);
		answer.put("img_height", h);
		return json(answer);
	}

	/** Similarity of two stored faces, whole and by bands of the box, from their grey difference. */
	private Response compare(int[] face1, int[] face2) {
		if (face1 == null || face2 == null) {
			return error(Response.Status.BAD_REQUEST, "INVALID_FACE_ID");
		}
		Map<String, Object> parts = new LinkedHashMap<String, Object>();
		parts.put("eyebrow", similarity(face1, face2, 0.20, 0.32));
		parts.put("eye", similarity(face1, face2, 0.32, 0.45));
		parts.put("nose", similarity(face1, face2, 0.45, 0.65));
		parts.put("mouth", similarity(face1, face2, 0.65, 0.85));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("similarity", similarity(face1, face2, 0, 1));
		answer.put("component_similarity", parts);
		return json(answer);
	}

	private static double similarity(int[] face1, int[] face2, double from, double to) {
		long diff = 0;
		int start = (int) (from * GRID) * GRID, end = (int) (to * GRID) * GRID;
		for (int i = start; i < end; i++) {
			diff += Math.abs(face1[i] - face2[i]);
		}
		return 100.0 - 100.0 * diff / (end - start) / 255;
	}

	private static Map<String, Object> point(double x, double y) {
		Map<String, Object> point = new LinkedHashMap<String, Object>();
		point.put("x", x);
		point.put("y", y);
		return point;
	}

	private static Map<String, Object> value(Object value, int confidence) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("value", value);
		map.put(value instanceof Number ? "range" : "confidence", confidence);
		return map;
	}

	private Response json(Object answer) {
		return newFixedLengthResponse(Response.Status.OK, "application/json", gson.toJson(answer));
	}

	private Response error(Response.Status status, String message) {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("error", message);
		answer.put("error_code", status.getRequestStatus());
		return newFixedLengthResponse(status, "application/json", gson.toJson(answer));
	}
}
