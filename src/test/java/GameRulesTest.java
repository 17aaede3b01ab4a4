/*
 * Runs Game's rules frame by frame on a Game of the running MIDlet that is never shown, painting
 * it into an off-screen 320 by 240 image. Each test starts once the level banner is over, moves
 * pieces by setting Game's and Distroy's fields between paints, and checks the counters, cells and
 * Intro page that follow.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that Game and Distroy rest on, frame by frame: a Game of the running MIDlet, not
 * shown, painted by the test.
 */
public class GameRulesTest
{
	OperationAntiVirus_320_240 midlet;
	Game game;
	Graphics g;

	@Before
	public void newGame() throws Exception
	{
		midlet = Emulator.start();
		game = new Game(midlet);
		g = Image.createImage(320, 240).getGraphics();
		// The READY banner frames go first, so the next paint already moves Morton and runs the
		// rules.
		frames(Game.READY);
	}

	void frames(int n)
	{
		for(int i = 0; i < n; i++)
			game.paint(g);
	}

	/** Every distroyer but part away for good. */
	void onlyDistroyer(int part)
	{
		for(int i = 0; i < 4; i++)
			if(i != part)
			{
				game.dis[i].goinbreak = true;
				// A count this large never reaches 0 within a test, so these distroyers never come
				// back.
				game.breakcnt[i] = 100000;
			}
	}

	void bump(int part)
	{
		// Same pixel position as Morton, so the next paint's rules see a touch (closer than 10
		// px).
		game.dis[part].dis_x = game.mx;
		game.dis[part].dis_y = game.my;
	}

	void clearAllBut(int x, int y)
	{
		for(int r = 0; r < Game.ROWS; r++)
			for(int c = 0; c < Game.COLS; c++)
				game.cells[r][c] = 0;
		game.cells[y][x] = 1;
		// Entering this one cell brings infected to 0 and ends the level.
		game.infected = 1;
	}

	@Test
	public void wallsFollowTheMapAndMortonStepsCellByCell()
	{
		for(int y = 0; y < Game.ROWS; y++)
			for(int x = 0; x < Game.COLS; x++)
				if(Game.open(x, y))
				{
					assertEquals(Game.open(x - 1, y) ? 0 : 1, game.indexv[y][x]);
					assertEquals(Game.open(x + 1, y) ? 0 : 1, game.indexv[y][x + 1]);
					assertEquals(Game.open(x, y - 1) ? 0 : 1, game.indexh[y][x]);
					assertEquals(Game.open(x, y + 1) ? 0 : 1, game.indexh[y + 1][x]);
				}
		int[] first = {3, 1, 2, 3};
		for(int i = 0; i < 4; i++)
			assertTrue(game.way_open(Game.START_X[i], Game.START_Y[i], first[i]));
		onlyDistroyer(-1);
		int mx = game.mx;
		game.want = 3;
		// The cell above the start is board, so the way stays 0 and nothing moves.
		frames(8);
		assertEquals(mx, game.mx);
		assertEquals(14, game.disty);
		game.want = 2;
		frames(3);
		assertEquals(12, game.distx);
		// Three steps of 3 px: mid-cell, so the new want waits until the cell is done.
		assertEquals(mx + 9, game.mx);
		game.want = 4;
		frames(1);
		assertEquals(13, game.distx);
		assertEquals(10, game.score);
		frames(16);
		// Down is board at column 13, so he goes on right, four cells in 16 frames, until column
		// 17 opens downward.
		assertEquals(17, game.distx);
		assertEquals(14, game.disty);
		frames(16);
		assertEquals(16, game.disty);
		assertEquals(0, game.way);
		assertEquals(17, game.distx);
	}

	@Test
	public void bumpWithoutPowerCostsALifeAndTheLastEndsTheGame()
	{
		bump(0);
		// The touching frame sets colcnt to HOLD and the next 19 frames count it down to 1, so the
		// life is only lost on the frame after.
		frames(Game.HOLD);
		assertTrue(game.collision);
		assertEquals(4, game.discol_count);
		frames(1);
		assertFalse(game.collision);
		assertEquals(3, game.discol_count);
		assertEquals(Game.MORTON_X, game.distx);
		assertEquals(Game.START_Y[0], game.dis[0].dispos_y);
		game.discol_count = 1;
		game.score = 230;
		bump(2);
		frames(Game.HOLD + 1);
		assertEquals(1, game.level_fail);
		assertEquals(0, game.discol_count);
		// endcnt goes from 60 down to 1; the popup comes on the frame that takes it to 0.
		frames(Game.END - 1);
		assertEquals("loading", midlet.intro.Menupage);
		frames(1);
		assertEquals("gamepopup", midlet.intro.Menupage);
		assertEquals(230, game.lscore);
	}

	@Test
	public void poweredBumpTakesADistroyerOutUntilItsBreakEnds()
	{
		onlyDistroyer(1);
		game.distx = 22;
		game.mx = Game.X0 + 22 * Game.CELL;
		game.want = 2;
		// Entering cell 23, 14, an 'o', gives power with 150 frames and 10 points.
		frames(4);
		assertTrue(game.power);
		Distroy old = game.dis[1];
		bump(1);
		frames(1);
		assertTrue(game.eatdis);
		assertEquals(1, game.gain);
		assertEquals(110, game.score);
		frames(Game.EAT);
		assertFalse(game.eatdis);
		assertTrue(old.goinbreak);
		assertEquals(4, game.discol_count);
		frames(Game.BREAK);
		assertNotSame(old, game.dis[1]);
		assertFalse(game.dis[1].goinbreak);
		assertEquals(Game.START_X[1], game.dis[1].dispos_x);
		assertTrue(game.power);
		// Power counts down only outside the take-out freeze: 149 after entering, 148 on the
		// touch, 48 after the break, so 48 more frames end it.
		frames(Game.POWER - Game.BREAK - 2);
		assertFalse(game.power);
	}

	@Test
	public void clearedMazeGoesUpALevelWithFasterDistroyersAndLevelFiveEnds()
	{
		clearAllBut(13, 14);
		game.want = 2;
		frames(4);
		assertEquals(1, game.level_over);
		frames(Game.END);
		assertEquals(2, game.level);
		assertEquals(0, game.level_over);
		frames(Game.READY);
		assertEquals(1, game.cells[14][13]);
		assertEquals(Game.START_Y[0], game.dis[0].dispos_y);
		frames(4);
		assertEquals(Game.START_Y[0] - 1, game.dis[0].dispos_y);
		game.level = 5;
		game.score = 900;
		clearAllBut(game.distx + 1, game.disty);
		game.want = 2;
		frames(4 + Game.END);
		assertEquals("gamepopup", midlet.intro.Menupage);
		// The last cleaned cell's 10 points count before the popup takes the score.
		assertEquals(900 + 10, game.lscore);
	}
}
