/*
 * A stand-in for the global score server, which is not part of this project: plain HTTP on this
 * machine, scores kept in memory while it runs. Start it with `java stubs/ScoreServer.java [port]`
 * (port 8123 unless given, the one the JAD names).
 *   GET  /scores  the table, highest first, one "name TAB score" line a row
 *   POST /scores  body "score NEWLINE name": stores it and answers its rank; 400 with no name
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer
{
	static final List<String> names = new ArrayList<>();
	static final List<Integer> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scores", ScoreServer::handle);
		server.start();
		System.out.println("score server on port " + port);
	}

	static synchronized void handle(HttpExchange x) throws IOException
	{
		int status = 200;
		StringBuilder answer = new StringBuilder();
		if (x.getRequestMethod().equals("POST"))
		{
			String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			int nl = body.indexOf('\n');
			String name = nl < 0 ? "" : body.substring(nl + 1).trim();
			int score = 0;
			try
			{
				score = Integer.parseInt(body.substring(0, nl < 0 ? body.length() : nl).trim());
			}
			catch (NumberFormatException e)
			{
				name = "";
			}
			if (name.isEmpty())
			{
				status = 400;
				answer.append("a name and a score are needed");
			}
			else
			{
				int at = 0;
				while (at < scores.size() && scores.get(at) >= score)
					at++;
				names.add(at, name);
				scores.add(at, score);
				answer.append(at + 1);
			}
		}
		else
		{
			for (int i = 0; i < names.size(); i++)
				answer.append(names.get(i)).append('\t').append(scores.get(i)).append('\n');
		}
		byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		x.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = x.getResponseBody())
		{
			out.write(bytes);
		}
	}
}
