/*
 * Tests the five-row score table kept in RMS's static names and scores arrays. clearTable() resets
 * those arrays to "---" and 0 so rows from another test cannot leak in. The first test points
 * user.home at a temp directory and runs with --rms file, so a second MIDlet start must read the
 * table back from disk. The other tests call RMS.writescore and readscore directly, or end games
 * through Emulator.endGame, and then check the order.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** Scores kept on the phone: Game.End(), RMS and the Top Score page, run by the MIDlet. */
public class ScoreTest
{
	static final int RIGHT_SOFT = -7;

	static void clearTable()
	{
		for(int i = 0; i < RMS.names.length; i++)
		{
			RMS.names[i] = "---";
			RMS.scores[i] = 0;
		}
	}

	static void openTopScore(OperationAntiVirus_320_240 midlet) throws Exception
	{
		while(midlet.intro.mitem != 3)
			Emulator.press(Canvas.KEY_NUM8);
		Emulator.press(Canvas.KEY_NUM5);
		assertEquals("topscore", midlet.intro.Menupage);
		IntroTest.paints(midlet, 2);
	}

	@Test
	public void twoGamesTwoNamesListedHighestFirstAndKeptAcrossRuns() throws Exception
	{
		File home = Files.createTempDirectory("rms").toFile();
		String userHome = System.getProperty("user.home");
		// user.home is restored in finally, even when an assertion fails.
		System.setProperty("user.home", home.getPath());
		try
		{
			clearTable();
			OperationAntiVirus_320_240 midlet = Emulator.menu("--rms", "file");
			Emulator.endGame(midlet, 300, "ann");
			Emulator.press(RIGHT_SOFT);
			Emulator.endGame(midlet, 500, "bob");
			Emulator.press(RIGHT_SOFT);
			openTopScore(midlet);
			assertEquals("bob", RMS.names[0]);
			assertEquals(300, RMS.scores[1]);
			midlet.destroyApp(true);
			// Clearing the arrays before the second start means only the stored records can refill
			// them.
			clearTable();
			midlet = Emulator.menu("--rms", "file");
			openTopScore(midlet);
			assertEquals("bob", RMS.names[0]);
			assertEquals(500, RMS.scores[0]);
			assertEquals("ann", RMS.names[1]);
			assertEquals(300, RMS.scores[1]);
		}
		finally
		{
			System.setProperty("user.home", userHome);
		}
	}

	@Test
	public void scoreTooLowForAPlaceAsksNoName() throws Exception
	{
		clearTable();
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		for(int i = 1; i <= 5; i++)
			RMS.writescore("p" + i, i * 1000);
		Emulator.endGame(midlet, 1000, "never asked");
		assertEquals(1, midlet.game.gameend);
		IntroTest.paints(midlet, 2);
		assertNotNull(midlet.intro.bg1);
		assertEquals("p1", RMS.names[4]);
		assertEquals(1000, RMS.scores[4]);
	}

	@Test
	public void emptyTopScoreShowsEmptyTableAndBackReturns() throws Exception
	{
		clearTable();
		OperationAntiVirus_320_240 midlet = Emulator.menu();
		openTopScore(midlet);
		assertSame(midlet.intro, midlet.display.getCurrent());
		assertEquals("---", RMS.names[0]);
		assertEquals(0, RMS.scores[0]);
		Emulator.press(RIGHT_SOFT);
		assertEquals("menu", midlet.intro.Menupage);
	}

	@Test
	public void tableKeepsRankOrderTiesBelowAndDropsTheLowestWhenFull() throws Exception
	{
		clearTable();
		Emulator.start();
		// Seven scores for five places: kept in order 700, 500, 500, 300, 200. n3's 500 ranks
		// below n1's earlier 500, and 100 and 50 drop out.
		int[] sent = {300, 500, 100, 500, 700, 200, 50};
		for(int i = 0; i < sent.length; i++)
			RMS.writescore("n" + i, sent[i]);
		clearTable();
		RMS.readscore(RMS.names, RMS.scores);
		String[] names = {"n4", "n1", "n3", "n0", "n5"};
		int[] scores = {700, 500, 500, 300, 200};
		for(int i = 0; i < 5; i++)
		{
			assertEquals(names[i], RMS.names[i]);
			assertEquals(scores[i], RMS.scores[i]);
		}
	}
}
