/*
 * Stand-in for the app's server, which can't be had here: a small working replacement on
 * NanoHTTPD. It answers <base>/widget/common?cmd=...&rd=... (rd as JSON, in the query or in a form
 * body) in the app's envelope {resCode, resDesc, returnObject}, works from its own data in
 * stubs/server/data (draw results, versions, notice, update APK, promotion page) and keeps users,
 * invoices, captchas and feedback in memory.
 */
package lotteryserver;

import fi.iki.elonen.NanoHTTPD;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class LotteryServer extends NanoHTTPD {
	/** app.properties: latest and minimum versions, the update file, the notice. */
	public final Properties settings = new Properties();
	/** What cmd 112 received: user_id, content, phone_info. */
	public final List<JSONObject> feedback = new ArrayList<>();

	private final File dataDir;
	private final List<String[]> draws = new ArrayList<>();
	private final Map<String, Map<String, JSONObject>> invoices = new HashMap<>();
	private final Map<String, String> captchas = new LinkedHashMap<>();
	private final Random random = new Random();
	private int lastId = 0;

	public LotteryServer(File dataDir) throws IOException {
		super("127.0.0.1", 0);
		this.dataDir = dataDir;
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dataDir, "app.properties")), StandardCharsets.UTF_8)) {
			settings.load(in);
		}
		// draws.tsv: code, number, invoice name, prize, bonus, beneficiary, draw term
		for (String line : Files.readAllLines(new File(dataDir, "draws.tsv").toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#"))
				draws.add(line.split("\t"));
		}
	}

	public String base() {
		return "http://127.0.0.1:" + getListeningPort();
	}

	/** The code drawn into the newest captcha image, as a person would read it. */
	public synchronized String lastCaptcha() {
		String code = null;
		for (String c : captchas.values())
			code = c;
		return code;
	}

	@Override
	public Response serve(IHTTPSession session) {
		String uri = session.getUri();
		try {
			if (uri.startsWith("/captcha/"))
				return captchaImage(uri.substring("/captcha/".length()).replace(".png", ""));
			if (!uri.equals("/widget/common")) {
				File file = new File(dataDir, uri.substring(1));
				if (!file.isFile())
					return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
				byte[] bytes = Files.readAllBytes(file.toPath());
				String type = uri.endsWith(".html") ? MIME_HTML : "application/vnd.android.package-archive";
				return newFixedLengthResponse(Response.Status.OK, type, new ByteArrayInputStream(bytes), bytes.length);
			}
			if (session.getMethod() == Method.POST)
				session.parseBody(new HashMap<>());
			Map<String, String> params = session.getParms();
			String rdText = params.get("rd");
			JSONObject rd = rdText == null ? new JSONObject() : new JSONObject(rdText);
			JSONObject answer = new JSONObject().put("resCode", 200).put("resDesc", "成功");
			try {
				answer.put("returnObject", command(params.get("cmd"), rd));
			} catch (Refusal r) {
				answer.put("resCode", r.code).put("resDesc", r.getMessage());
			}
			return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", answer.toString());
		} catch (Exception e) {
			return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
		}
	}

	private synchronized Object command(String cmd, JSONObject rd) throws JSONException, IOException, Refusal {
		switch (cmd == null ? "" : cmd) {
		case "101": {
			String userId = "u" + (++lastId);
			invoices.put(userId, new LinkedHashMap<>());
			return new JSONObject().put("userId", userId);
		}
		case "102": {
			JSONObject invoice = new JSONObject().put("id", String.valueOf(++lastId))
					.put("invoiceCode", rd.optString("code")).put("invoiceNumber", rd.optString("number"))
					.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			userInvoices(rd).put(invoice.getString("id"), invoice);
			return new JSONObject();
		}
		case "103": {
			String sessionId = UUID.randomUUID().toString();
			captchas.put(sessionId, String.format("%04d", random.nextInt(10000)));
			return new JSONObject().put("codeImgStr", base() + "/captcha/" + sessionId + ".png")
					.put("cookies", new JSONObject().put("session", sessionId).toString());
		}
		case "104":
			return query(rd);
		case "105":
			return new JSONArray(userInvoices(rd).values());
		case "106": {
			JSONArray wins = new JSONArray();
			for (JSONObject invoice : userInvoices(rd).values()) {
				String[] draw = draw(invoice.getString("invoiceCode"), invoice.getString("invoiceNumber"));
				if (draw != null)
					wins.put(new JSONObject().put("invoiceCode", draw[0]).put("invoiceNumber", draw[1]).put("invoiceName", draw[2])
							.put("prize", draw[3]).put("bonus", draw[4]).put("beneficiary", draw[5]));
			}
			return wins;
		}
		case "107": {
			JSONObject invoice = invoice(rd);
			invoice.put("invoiceCode", rd.optString("code")).put("invoiceNumber", rd.optString("number"));
			return new JSONObject();
		}
		case "108":
			userInvoices(rd).remove(invoice(rd).getString("id"));
			return new JSONObject();
		case "109": {
			String url = settings.getProperty("notice.url", "");
			return new JSONObject().put("title", settings.getProperty("notice.title"))
					.put("content", settings.getProperty("notice.content"))
					.put("url", url.startsWith("/") ? base() + url : url)
					.put("version", Integer.parseInt(settings.getProperty("notice.version")))
					.put("status", Integer.parseInt(settings.getProperty("notice.status")));
		}
		case "110": {
			String version = rd.optString("version");
			int upgrade = older(version, settings.getProperty("minimum")) ? 2 : older(version, settings.getProperty("latest")) ? 1 : 0;
			return new JSONObject().put("ifUpgrade", upgrade).put("downLoadUrl", base() + "/" + settings.getProperty("apk"));
		}
		case "112":
			feedback.add(rd);
			return new JSONObject();
		default:
			throw new Refusal(400, "未知的请求");
		}
	}

	private JSONObject query(JSONObject rd) throws JSONException {
		JSONObject cookies = rd.optJSONObject("cookies");
		String expected = cookies == null ? null : captchas.remove(cookies.optString("session"));
		if (expected == null || !expected.equals(rd.optString("verifyCode")))
			return new JSONObject().put("result", "验证码输入错误，请重新输入").put("status", "0");
		String[] draw = draw(rd.optString("invoiceCode"), rd.optString("invoiceNumber"));
		if (draw == null)
			return new JSONObject().put("result", "很遗憾，您查询的发票未中奖").put("status", "0");
		return new JSONObject().put("result", "").put("status", "1").put("invoiceName", draw[2])
				.put("prize", draw[3]).put("bonus", draw[4]).put("lotteryTerm", draw[6]);
	}

	private String[] draw(String code, String number) {
		for (String[] draw : draws) {
			if (draw[0].equals(code) && draw[1].equals(number))
				return draw;
		}
		return null;
	}

	private Map<String, JSONObject> userInvoices(JSONObject rd) throws Refusal {
		Map<String, JSONObject> list = invoices.get(rd.optString("userId"));
		if (list == null)
			throw new Refusal(401, "用户不存在，请重新启动应用");
		return list;
	}

	private JSONObject invoice(JSONObject rd) throws Refusal {
		JSONObject invoice = userInvoices(rd).get(rd.optString("invoiceId"));
		if (invoice == null)
			throw new Refusal(404, "发票不存在");
		return invoice;
	}

	/** Whether dotted version a is older than b. */
	private static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p < q;
		}
		return false;
	}

	private synchronized Response captchaImage(String sessionId) throws IOException {
		String code = captchas.get(sessionId);
		if (code == null)
			return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "no such captcha");
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.BLUE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		g.drawString(code, 14, 23);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return newFixedLengthResponse(Response.Status.OK, "image/png", new ByteArrayInputStream(png.toByteArray()), png.size());
	}

	private static class Refusal extends Exception {
		final int code;

		Refusal(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
