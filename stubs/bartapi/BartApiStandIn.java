/*
 * Stand-in for the BART web API (api.bart.gov), which can't be reached here: a small HTTP server on a free
 * 127.0.0.1 port that answers the two requests the app makes, etd.aspx?cmd=etd and sched.aspx?cmd=depart|arrive,
 * from a timetable model of its own. The model: the lines of bart-lines.txt, trains both ways on every line
 * leaving each end every HEADWAY minutes from FIRST_TRAIN to LAST_TRAIN, HOP minutes between stations, a fare
 * from the distance; a trip takes the fewest changes of line, then the fewest stations. The app reaches it
 * through the JVM's proxy setting (http.proxyHost/http.proxyPort), so its requests arrive in absolute form.
 */
package bartapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BartApiStandIn {

	static final int HEADWAY = 15, HOP = 3, FIRST_TRAIN = 4 * 60, LAST_TRAIN = 24 * 60, TRANSFER = 100;
	static final Pattern DATE = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})");
	static final Pattern TIME = Pattern.compile("(0?[1-9]|1[0-2]):([0-5]\\d)\\s*([AP]M)", Pattern.CASE_INSENSITIVE);
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US);

	private final Map<String, String> names = new HashMap<>();
	private final List<List<String>> lines = new ArrayList<>();
	private final List<String> requests = new CopyOnWriteArrayList<>();
	private ServerSocket server;

	/** Reads "name|code" lines of stations and "line name|codes in order" lines of lines; '#' starts a comment. */
	public BartApiStandIn(Path stations, Path lineFile) throws IOException {
		for (String[] row : rows(stations)) {
			names.put(row[1], row[0]);
		}
		for (String[] row : rows(lineFile)) {
			lines.add(Arrays.asList(row[1].trim().split("\\s+")));
		}
	}

	private static List<String[]> rows(Path file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(file)) {
			if (line.contains("|") && !line.startsWith("#")) {
				rows.add(line.split("\\|"));
			}
		}
		return rows;
	}

	public int start() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try (Socket socket = server.accept()) {
					serve(socket);
				} catch (IOException closed) {
					// the server was stopped, or a client went away
				}
			}
		}, "bart-api-stand-in");
		accept.setDaemon(true);
		accept.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	/** The request targets served so far, oldest first. */
	public List<String> requests() {
		return requests;
	}

	private void serve(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
			// headers are not needed
		}
		// The target may hold a raw space (time=01:10 PM), so it ends at the last " HTTP/1."
		String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(" HTTP/1."));
		requests.add(target);
		byte[] body = answer(target).getBytes(StandardCharsets.UTF_8);
		OutputStream out = socket.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=utf-8\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	String answer(String target) {
		int query = target.indexOf('?');
		String path = query < 0 ? target : target.substring(0, query);
		Map<String, String> params = new HashMap<>();
		for (String pair : query < 0 ? new String[0] : target.substring(query + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq).toLowerCase(Locale.US), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		// Every other parameter, key included, is never checked, whereas the BART API requires a
		// key.
		String cmd = params.getOrDefault("cmd", "");
		try {
			if (path.endsWith("/etd.aspx") && cmd.equals("etd")) {
				// LocalDateTime.now() uses the JVM's default time zone, whereas the BART API gives
				// times in Pacific time.
				return etd(station(params.get("orig"), "orig"), LocalDateTime.now());
			}
			if (path.endsWith("/sched.aspx") && (cmd.equals("depart") || cmd.equals("arrive"))) {
				return sched(cmd.equals("arrive"), station(params.get("orig"), "orig"), station(params.get("dest"), "dest"),
						when(params.get("date"), params.get("time")), count(params.get("b")), count(params.get("a")));
			}
			throw new IllegalArgumentException("Invalid cmd or request: " + path + " cmd=" + cmd);
		} catch (IllegalArgumentException | DateTimeException e) {
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><message><error>" + xml(e.getMessage())
					+ "</error></message></root>";
		}
	}

	private String station(String code, String which) {
		String station = code == null ? "" : code.toLowerCase(Locale.US);
		for (List<String> line : lines) {
			if (line.contains(station)) {
				return station;
			}
		}
		throw new IllegalArgumentException("Invalid " + which + " station: " + code);
	}

	private static int count(String value) {
		if (value == null) {
			return 2;
		}
		if (!value.matches("[0-4]")) {
			throw new IllegalArgumentException("Invalid trip count: " + value);
		}
		return Integer.parseInt(value);
	}

	private static LocalDateTime when(String date, String time) {
		LocalDateTime now = LocalDateTime.now();
		LocalDate day = now.toLocalDate();
		if (date != null) {
			Matcher d = DATE.matcher(date.trim());
			if (!d.matches()) {
				throw new IllegalArgumentException("Invalid date: " + date);
			}
			day = LocalDate.of(Integer.parseInt(d.group(3)), Integer.parseInt(d.group(1)), Integer.parseInt(d.group(2)));
		}
		if (time == null) {
			return day.atTime(now.toLocalTime());
		}
		Matcher t = TIME.matcher(time.trim());
		if (!t.matches()) {
			throw new IllegalArgumentException("Invalid time: " + time);
		}
		return day.atTime(Integer.parseInt(t.group(1)) % 12 + (t.group(3).equalsIgnoreCase("PM") ? 12 : 0), Integer.parseInt(t.group(2)));
	}

	/** Minutes a train takes from the end of its line to a stop, one way or the other. */
	private int fromEnd(int line, int stop, boolean forward) {
		return HOP * (forward ? stop : lines.get(line).size() - 1 - stop);
	}

	/** Minutes after the start of the service day at which the next train of a line passes a stop. */
	private int nextTrain(int line, int stop, boolean forward, int notBefore) {
		int first = FIRST_TRAIN + 2 * line + fromEnd(line, stop, forward);
		return first + Math.floorDiv(notBefore - first + HEADWAY - 1, HEADWAY) * HEADWAY;
	}

	private String etd(String station, LocalDateTime now) {
		LocalDateTime serviceDay = serviceDay(now);
		int minute = (int) Duration.between(serviceDay, now).toMinutes();
		Map<String, TreeMap<Integer, Integer>> byDestination = new TreeMap<>();
		for (int l = 0; l < lines.size(); l++) {
			List<String> stops = lines.get(l);
			int stop = stops.indexOf(station);
			for (boolean forward : new boolean[] { true, false }) {
				String head = stops.get(forward ? stops.size() - 1 : 0);
				if (stop >= 0 && !head.equals(station)) {
					TreeMap<Integer, Integer> minutes = byDestination.computeIfAbsent(names.get(head), k -> new TreeMap<>());
					int train = nextTrain(l, stop, forward, minute);
					for (int i = 0; i < 3; i++) {
						// Train length is fixed at 10 or 8 by whether the line index is even, and
						// each estimate carries only minutes and length; the BART API's estimates
						// also give platform, direction, color and delay.
						minutes.put(train + i * HEADWAY - minute, l % 2 == 0 ? 10 : 8);
					}
				}
			}
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><station><name>")
				.append(xml(names.get(station))).append("</name><abbr>").append(station.toUpperCase(Locale.US)).append("</abbr>");
		byDestination.forEach((destination, minutes) -> {
			out.append("<etd><destination>").append(xml(destination)).append("</destination>");
			minutes.entrySet().stream().limit(3).forEach(e -> out.append("<estimate><minutes>")
					.append(e.getKey() == 0 ? "Leaving" : e.getKey()).append("</minutes><length>").append(e.getValue())
					.append("</length></estimate>"));
			out.append("</etd>");
		});
		return out.append("</station></root>").toString();
	}

	/** Service runs from FIRST_TRAIN to past midnight: before 3 AM a time belongs to the day before. */
	private static LocalDateTime serviceDay(LocalDateTime time) {
		return time.toLocalDate().minusDays(time.getHour() < 3 ? 1 : 0).atStartOfDay();
	}

	private static final class Leg {
		int line, from, to;
	}

	/** The legs from orig to dest with the fewest changes of line, then the fewest stations (Dijkstra). */
	private List<Leg> route(String orig, String dest) {
		Map<Integer, Integer> previous = new HashMap<>();
		PriorityQueue<int[]> queue = new PriorityQueue<>((a, b) -> a[0] - b[0]);
		for (int l = 0; l < lines.size(); l++) {
			if (lines.get(l).contains(orig)) {
				queue.add(new int[] { 0, l * 1000 + lines.get(l).indexOf(orig), -1 });
			}
		}
		int end = -1;
		while (!queue.isEmpty()) {
			int[] at = queue.poll();
			if (previous.putIfAbsent(at[1], at[2]) != null) {
				continue;
			}
			List<String> stops = lines.get(at[1] / 1000);
			int stop = at[1] % 1000;
			if (stops.get(stop).equals(dest)) {
				end = at[1];
				break;
			}
			for (int next = stop - 1; next <= stop + 1; next += 2) {
				if (next >= 0 && next < stops.size()) {
					queue.add(new int[] { at[0] + 1, at[1] - stop + next, at[1] });
				}
			}
			for (int l = 0; l < lines.size(); l++) {
				int same = lines.get(l).indexOf(stops.get(stop));
				if (same >= 0 && l != at[1] / 1000) {
					queue.add(new int[] { at[0] + TRANSFER, l * 1000 + same, at[1] });
				}
			}
		}
		List<Leg> legs = new ArrayList<>();
		for (int node = end; node >= 0; node = previous.get(node)) {
			Leg leg = legs.isEmpty() ? null : legs.get(0);
			if (leg == null || leg.line != node / 1000) {
				leg = new Leg();
				leg.line = node / 1000;
				leg.to = node % 1000;
				legs.add(0, leg);
			}
			leg.from = node % 1000;
		}
		return legs;
	}

	private String sched(boolean arrive, String orig, String dest, LocalDateTime time, int before, int after) {
		if (orig.equals(dest)) {
			throw new IllegalArgumentException("Invalid dest station: it is the orig station");
		}
		List<Leg> route = route(orig, dest);
		LocalDateTime serviceDay = serviceDay(time);
		int minute = (int) Duration.between(serviceDay, time).toMinutes();
		// Every trip of the service day: the departure and arrival minutes of each of its legs
		List<int[]> trips = new ArrayList<>();
		Leg start = route.get(0);
		for (int train = FIRST_TRAIN + 2 * start.line; train <= LAST_TRAIN; train += HEADWAY) {
			int[] trip = new int[2 * route.size()];
			int ready = train + fromEnd(start.line, start.from, start.to > start.from);
			for (int i = 0; i < route.size(); i++) {
				Leg leg = route.get(i);
				trip[2 * i] = nextTrain(leg.line, leg.from, leg.to > leg.from, ready);
				ready = trip[2 * i + 1] = trip[2 * i] + HOP * Math.abs(leg.to - leg.from);
			}
			if (!trips.isEmpty() && trips.get(trips.size() - 1)[trip.length - 1] == ready) {
				trips.remove(trips.size() - 1); // a later start that makes the same connection
			}
			trips.add(trip);
		}
		int earlier = 0;
		for (int[] trip : trips) {
			if (arrive ? trip[trip.length - 1] <= minute : trip[0] < minute) {
				earlier++;
			}
		}
		int from = Math.max(0, Math.min(earlier - before, trips.size() - before - after));
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><origin>")
				.append(orig.toUpperCase(Locale.US)).append("</origin><destination>").append(dest.toUpperCase(Locale.US))
				.append("</destination><schedule><request>");
		int stations = 0;
		for (Leg leg : route) {
			stations += Math.abs(leg.to - leg.from);
		}
		for (int[] trip : trips.subList(from, Math.min(trips.size(), from + before + after))) {
			out.append("<trip origin=\"").append(orig.toUpperCase(Locale.US)).append("\" destination=\"")
					.append(dest.toUpperCase(Locale.US)).append("\" fare=\"")
					.append(String.format(Locale.US, "%.2f", 1.95 + 0.15 * stations))
					.append("\" tripTime=\"").append(trip[trip.length - 1] - trip[0]).append("\"")
					.append(times(serviceDay, trip[0], trip[trip.length - 1])).append(">");
			for (int i = 0; i < route.size(); i++) {
				Leg leg = route.get(i);
				List<String> stops = lines.get(leg.line);
				out.append("<leg order=\"").append(i + 1).append("\" origin=\"")
						.append(stops.get(leg.from).toUpperCase(Locale.US)).append("\" destination=\"")
						.append(stops.get(leg.to).toUpperCase(Locale.US)).append("\"")
						.append(times(serviceDay, trip[2 * i], trip[2 * i + 1])).append(" trainHeadStation=\"")
						.append(xml(names.get(stops.get(leg.to > leg.from ? stops.size() - 1 : 0))))
						.append("\" bikeflag=\"1\"/>");
			}
			out.append("</trip>");
		}
		return out.append("</request></schedule></root>").toString();
	}

	private static String times(LocalDateTime serviceDay, int depart, int arrive) {
		LocalDateTime leave = serviceDay.plusMinutes(depart);
		LocalDateTime reach = serviceDay.plusMinutes(arrive);
		return " origTimeMin=\"" + CLOCK.format(leave) + "\" origTimeDate=\"" + DAY.format(leave) + "\" destTimeMin=\""
				+ CLOCK.format(reach) + "\" destTimeDate=\"" + DAY.format(reach) + "\"";
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
