/*
 * Stand-in for the ticket server at VariableDefine.HOST_ADDRESS, which can't be had here.
 * Written from the app's own callers: POST /ws/<method> with a JSON body, answered with a
 * Result as JSON ({"success", "msg", "data"}), computed from data.json beside this file.
 * Start it alone: see README; point the app at it with -Dpasstrain.host=http://127.0.0.1:<port>/ws/
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TicketServer implements HttpHandler {

	/** The server's whole state: regions, trips, users (phone to password, null for a visitor), orders, version. */
	public final JsonObject data;
	/** The verification code last sent to each phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	private HttpServer server;
	private final Random random = new Random();

	public TicketServer() throws IOException {
		InputStreamReader reader = new InputStreamReader(
				TicketServer.class.getResourceAsStream("data.json"), "UTF-8");
		data = JsonParser.parseReader(reader).getAsJsonObject();
		reader.close();
	}

	/** Listens on 127.0.0.1 at the port (0 for a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ws/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/ws/".length());
		InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), "UTF-8");
		JsonObject request = JsonParser.parseReader(reader).getAsJsonObject();
		JsonObject reply = answer(method, request);
		byte[] body = (reply == null ? "" : new Gson().toJson(reply)).getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized JsonObject answer(String method, JsonObject request) {
		JsonObject users = data.getAsJsonObject("users");
		String phone = text(request, "phoneNum");
		if ("appQueryRegion".equals(method)) {
			return ok(data.get("regions"));
		} else if ("appQueryFrequencyList".equals(method)) {
			String date = text(request, "departuredate");
			if (date == null || date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
				return fail("出发日期无效");
			}
			JsonArray trips = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("trips")) {
				JsonObject trip = element.getAsJsonObject();
				if (text(trip, "departureCode").equals(text(request, "departureCode"))
						&& text(trip, "destinationCode").equals(text(request, "destinationCode"))) {
					JsonObject copy = trip.deepCopy();
					copy.addProperty("departuredate", date);
					trips.add(copy);
				}
			}
			return ok(trips);
		} else if ("appGenValidCode".equals(method)) {
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("手机号不正确");
			}
			codes.put(phone, String.format("%06d", random.nextInt(1000000)));
			return ok(new JsonPrimitive(codes.get(phone)));
		} else if ("appResetPwd".equals(method)) {
			String newPwd = text(request, "newPwd");
			if (phone == null || newPwd == null) {
				return fail("手机号或密码为空");
			}
			// A visitor sets a first password without a code; any other phone needs the code sent to it.
			boolean visitor = users.has(phone) && users.get(phone).isJsonNull();
			String code = codes.get(phone);
			if (!visitor && (code == null || !code.equals(text(request, "validCode")))) {
				return fail("验证码不正确");
			}
			codes.remove(phone);
			users.addProperty(phone, newPwd);
			return ok(JsonNull.INSTANCE);
		} else if ("appUpdatePwd".equals(method)) {
			if (phone == null || !users.has(phone) || users.get(phone).isJsonNull()
					|| !users.get(phone).getAsString().equals(text(request, "oldPwd"))) {
				return fail("原密码不正确");
			}
			users.addProperty(phone, text(request, "newPwd"));
			return ok(JsonNull.INSTANCE);
		} else if ("appQueryAndroidVersion".equals(method)) {
			return ok(data.get("version"));
		} else if ("appQueryVisitor".equals(method)) {
			boolean visitor = phone != null && (!users.has(phone) || users.get(phone).isJsonNull());
			return ok(new JsonPrimitive(String.valueOf(visitor)));
		} else if ("appQueryOrderDetail".equals(method)) {
			for (JsonElement order : data.getAsJsonArray("orders")) {
				if (text(order.getAsJsonObject(), "orderID").equals(text(request, "orderID"))) {
					JsonArray list = new JsonArray();
					list.add(order);
					return ok(list);
				}
			}
			return fail("订单不存在");
		}
		return null;
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static JsonObject ok(JsonElement value) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		reply.add("data", value);
		return reply;
	}

	private static JsonObject fail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("msg", msg);
		return reply;
	}

	public static void main(String[] args) throws IOException {
		int port = new TicketServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8003);
		System.out.println("Ticket server stand-in at http://127.0.0.1:" + port + "/ws/");
	}
}
