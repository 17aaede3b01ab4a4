/*
 * Runs the global scorecard screens end to end against stubs/ScoreServer.java, started as a child
 * java process on a port found free, with a temporary JAD whose Score-Server line points the
 * MIDlet at it. submit() and scorecard() drive the MIDlet to the submit and table screens and wait
 * until their text changes; text() joins a Form's StringItems into one string for comparison. The
 * server is started once in @BeforeClass, so its in-memory table is shared by every test in the
 * class.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The global scorecard screens, run by the MIDlet, against the stand-in score server started
 * here on a free port and named in a JAD.
 */
public class GlobalTest
{
	static final int LEFT_SOFT = -6;
	static Process server;
	static int port;

	static int freePort() throws Exception
	{
		// Port 0 asks the OS for any free port; the socket is closed so the number can be handed
		// on.
		ServerSocket s = new ServerSocket(0);
		int p = s.getLocalPort();
		s.close();
		return p;
	}

	/** A JAD naming the score server on port p of this machine. */
	static String jad(int p) throws Exception
	{
		File f = File.createTempFile("game", ".jad");
		FileWriter w = new FileWriter(f);
		// Score-Server gives the base URL the MIDlet reads; the other three lines are the usual
		// MIDlet name, version and vendor attributes.
		w.write("MIDlet-Name: Test\nMIDlet-Version: 1.0\nMIDlet-Vendor: Test\nScore-Server: http://localhost:" + p + "\n");
		w.close();
		return f.getPath();
	}

	@BeforeClass
	public static void startServer() throws Exception
	{
		port = freePort();
		// Runs the server straight from its source file with the same JVM as the tests; the stubs/
		// path is relative to the working directory.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port).redirectErrorStream(true).start();
		// The server prints this line only after start(), so reading it blocks until the server is
		// listening; stderr is merged in, so any startup error would show in the failed assertion.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		assertEquals("score server on port " + port, line);
	}

	@AfterClass
	public static void stopServer()
	{
		server.destroy();
	}

	static String text(Form form)
	{
		StringBuilder all = new StringBuilder();
		// Only StringItems are kept, each followed by '|': a form holding one item with text X
		// gives X|.
		for(int i = 0; i < form.size(); i++)
		{
			Item item = form.get(i);
			if(item instanceof StringItem)
				all.append(((StringItem) item).getText()).append('|');
		}
		return all.toString();
	}

	/** From the compete page: left soft key, the name, Submit; the answer shown. */
	static String submit(final OperationAntiVirus_320_240 midlet, final String name) throws Exception
	{
		Emulator.press(LEFT_SOFT);
		final SubmitGlobal screen = midlet.submitglobal;
		Emulator.waitFor("the submit screen", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == screen; } });
		Emulator.onEventThread(new Runnable() { public void run()
		{
			screen.name.setString(name);
			screen.commandAction(screen.submit, screen);
		} });
		// The answer label begins with Sending until the request returns; any other text is the
		// result.
		Emulator.waitFor("the answer", new Emulator.Check() { boolean ok() { return !screen.answer.getText().startsWith("Sending"); } });
		String answer = screen.answer.getText();
		// Back is sent so the caller is left on the menu, as the empty-name test checks.
		Emulator.onEventThread(new Runnable() { public void run() { screen.commandAction(screen.back, screen); } });
		return answer;
	}

	/** From the menu: Global Scorecard, then its left soft key; the screen once loaded. */
	static GetGlobal scorecard(final OperationAntiVirus_320_240 midlet) throws Exception
	{
		// Steps down until index 4 is highlighted; the menu wraps, so the loop ends from any
		// starting entry.
		while(midlet.intro.mitem != 4)
			Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals("HOF", midlet.intro.Menupage);
		Emulator.press(LEFT_SOFT);
		final GetGlobal screen = midlet.getglobal;
		// The table reads Loading until the fetch returns.
		Emulator.waitFor("the table", new Emulator.Check() { boolean ok() { return !text(screen).startsWith("Loading"); } });
		return screen;
	}

	@Test
	public void twoSubmittedScoresAreListedHighestFirst() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu("--propertiesjad", jad(port));
		Emulator.endGame(midlet, 200, "ann");
		// The server inserts a score before the first lower one, so ann's 200 on an empty table is
		// rank 1, and bob's 700 above it is rank 1 too.
		assertEquals("Your global rank: 1", submit(midlet, "ann"));
		Emulator.endGame(midlet, 700, "bob");
		assertEquals("Your global rank: 1", submit(midlet, "bob"));
		GetGlobal screen = scorecard(midlet);
		String table = text(screen);
		// Rows read rank, dot, name, two spaces, score, and bob's row must come before ann's.
		assertTrue(table, table.indexOf("1. bob  700") >= 0);
		assertTrue(table, table.indexOf("2. ann  200") > table.indexOf("1. bob"));
	}

	@Test
	public void emptyNameIsRefusedAndNothingSent() throws Exception
	{
		OperationAntiVirus_320_240 midlet = Emulator.menu("--propertiesjad", jad(port));
		// The table is fetched directly; equal text before and after shows the blank name never
		// reached the server.
		String before = GetGlobal.request(midlet, null);
		Emulator.endGame(midlet, 400, "cy");
		assertEquals("Please enter a name.", submit(midlet, "  "));
		assertEquals(before, GetGlobal.request(midlet, null));
		assertEquals("menu", midlet.intro.Menupage);
	}

	@Test
	public void scorecardWithServerStoppedSaysSoAndBackReturns() throws Exception
	{
		// A fresh free port with nothing listening makes the server unreachable.
		final OperationAntiVirus_320_240 midlet = Emulator.menu("--propertiesjad", jad(freePort()));
		GetGlobal screen = scorecard(midlet);
		assertEquals("Could not reach the score server.|", text(screen));
		Emulator.onEventThread(new Runnable() { public void run() { midlet.getglobal.commandAction(midlet.getglobal.back, midlet.getglobal); } });
		assertEquals("menu", midlet.intro.Menupage);
		Emulator.waitFor("the menu shown", new Emulator.Check() { boolean ok() { return midlet.display.getCurrent() == midlet.intro; } });
	}
}
