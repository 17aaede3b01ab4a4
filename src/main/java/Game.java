import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

/**
 * The play canvas: Captain Morton in the motherboard maze with the four distroyers and the power
 * boosters. Like Intro, everything moves one step a paint; the MIDlet repaints the shown canvas.
 */
public class Game extends Canvas implements CommandListener
{
	static final int CELL = 12, X0 = 10, Y0 = 22, COLS = 25, ROWS = 18;
	// frames: the level banner, the freeze after a bump, taking a distroyer out, its time away,
	// a booster's power, and the message after a level or the game ends
	static final int READY = 20, HOLD = 20, EAT = 10, BREAK = 100, POWER = 150, END = 60;
	// '#' is board, '.' an open cell, 'o' an open cell with a power booster
	static final String[] MAP = {
		"#########################",
		"#...........#...........#",
		"#.###.#####.#.#####.###.#",
		"#o###.#####.#.#####.###o#",
		"#.......................#",
		"#.###.#.#########.#.###.#",
		"#.....#.....#.....#.....#",
		"#####.#####.#.#####.#####",
		"#####.#...........#.#####",
		"#####.#.###.#.###.#.#####",
		"#.........#...#.........#",
		"#####.#.#########.#.#####",
		"#.....#.....#.....#.....#",
		"#.###.#####.#.#####.###.#",
		"#o..#...............#..o#",
		"###.#.#.#########.#.#.###",
		"#.....#.....#.....#.....#",
		"#########################"};
	// Start cells: each distroyer's first step ignores walls (parts 0 and 3 up, 1 left, 2 right),
	// so each cell is open that way. Morton starts at MORTON_X, MORTON_Y.
	static final int[] START_X = {11, 12, 12, 13}, START_Y = {10, 10, 8, 10}, AI = {1, 0, 1, 0};
	static final int MORTON_X = 12, MORTON_Y = 14;
	// Cell steps by way: 1 left, 2 right, 3 up, 4 down, as Distroy's dis_move.
	static final int[] DX = {0, -1, 1, 0, 0}, DY = {0, 0, 0, -1, 1};
	static final int[] TURN = {Sprite.TRANS_NONE, Sprite.TRANS_NONE, Sprite.TRANS_MIRROR, Sprite.TRANS_ROT90, Sprite.TRANS_ROT270};

	OperationAntiVirus_320_240 midlet;
	Image plate;
	Image left_man[] = new Image[3], left_man1[] = new Image[2], left_man2[] = new Image[2], left_man3[] = new Image[3], left_man4[] = new Image[2], graph[] = new Image[4];
	Image right_man1[], front_man1[], back_man1[], left_man2_f[], front_man2[], front_man2_180[], right_man3[], front_man3[], back_man3[], left_man4_f[], front_man4[], front_man4_180[];
	Image left_black1[], right_black1[], front_black1[], back_black1[], left_black2[], left_black2_f[], front_black2[], front_black2_180[];
	Image left_black3[], right_black3[], front_black3[], back_black3[], left_black4[], left_black4_f[], front_black4[], front_black4_180[];
	boolean sound = true, pause, collision, eatdis, power;
	int gameentered, gameend, discol_count = 4, level = 1, start, onlyfirst, score, lscore, gain;
	int level_fail, level_over, gc;
	// the maze edges (0 open, 1 wall) and the cells: 0 clean or board, 1 infected, 2 infected
	// with a booster; infected is how many are left
	int indexh[][] = new int[ROWS + 1][COLS], indexv[][] = new int[ROWS][COLS + 1], cells[][] = new int[ROWS][COLS];
	int infected;
	// Morton: his cell, his pixel position (the bottom left of his sprite, as Distroy's dis_x,
	// dis_y), his way, the way asked for and the steps taken in the current cell
	int distx, disty, mx, my, way, want, step;
	int colcnt, eatcnt, eaten, powercnt, endcnt;
	int breakcnt[] = new int[4];
	Distroy dis[] = new Distroy[4];
	Random rnd = new Random();
	Command ok = new Command("OK", Command.OK, 1);

	Game(OperationAntiVirus_320_240 midlet)
	{
		this.midlet = midlet;
		setFullScreenMode(true);
		for(int y = 0; y < ROWS; y++)
			for(int x = 0; x < COLS; x++)
			{
				indexv[y][x] = wall(x - 1, y, x, y);
				indexh[y][x] = wall(x, y - 1, x, y);
			}
		for(int y = 0; y < ROWS; y++)
			indexv[y][COLS] = wall(COLS - 1, y, COLS, y);
		for(int x = 0; x < COLS; x++)
			indexh[ROWS][x] = wall(x, ROWS - 1, x, ROWS);
		try
		{
			plate = Image.createImage("/other/plate.png");
			left_man = load("/user/level1/left", 3);
			graph = load("/other/graph", 4);
			left_man1 = load("/opp/whiteleft", 2);
			right_man1 = turn(left_man1, Sprite.TRANS_MIRROR);
			front_man1 = load("/opp/whitefront", 2);
			back_man1 = load("/opp/whiteback", 2);
			left_man2 = load("/opp/cockroachside_0", 2);
			left_man2_f = turn(left_man2, Sprite.TRANS_MIRROR);
			front_man2 = load("/opp/cockroachfront_0", 2);
			front_man2_180 = turn(front_man2, Sprite.TRANS_ROT180);
			left_man3 = load("/opp/redleft", 3);
			right_man3 = turn(left_man3, Sprite.TRANS_MIRROR);
			front_man3 = load("/opp/redfront", 3);
			back_man3 = load("/opp/redback", 3);
			left_man4 = load("/opp/scorpio_side", 2);
			left_man4_f = turn(left_man4, Sprite.TRANS_MIRROR);
			front_man4 = load("/opp/scorpio_front", 2);
			front_man4_180 = turn(front_man4, Sprite.TRANS_ROT180);
			left_black1 = load("/opp/black/whiteleft", 2);
			right_black1 = turn(left_black1, Sprite.TRANS_MIRROR);
			front_black1 = load("/opp/black/whitefront", 2);
			back_black1 = load("/opp/black/whiteback", 2);
			left_black2 = load("/opp/black/cockroachside_0", 2);
			left_black2_f = turn(left_black2, Sprite.TRANS_MIRROR);
			front_black2 = load("/opp/black/cockroachfront_0", 2);
			front_black2_180 = turn(front_black2, Sprite.TRANS_ROT180);
			left_black3 = load("/opp/black/redleft", 3);
			right_black3 = turn(left_black3, Sprite.TRANS_MIRROR);
			front_black3 = load("/opp/black/redfront", 3);
			back_black3 = load("/opp/black/redback", 3);
			left_black4 = load("/opp/black/scorpio_side", 2);
			left_black4_f = turn(left_black4, Sprite.TRANS_MIRROR);
			front_black4 = load("/opp/black/scorpio_front", 2);
			front_black4_180 = turn(front_black4, Sprite.TRANS_ROT180);
		}
		catch(Exception e)
		{
			System.out.println("Exception in loading game images "+e);
		}
		Reset();
	}

	/**
	 * 1 where cell a and cell b differ, one open and the other board or off the maze, else 0.
	 */
	static int wall(int ax, int ay, int bx, int by)
	{
		return open(ax, ay) == open(bx, by) ? 0 : 1;
	}

	static boolean open(int x, int y)
	{
		return x >= 0 && y >= 0 && x < COLS && y < ROWS && MAP[y].charAt(x) != '#';
	}

	static Image[] load(String name, int frames) throws java.io.IOException
	{
		Image img[] = new Image[frames];
		for(int i = 0; i < frames; i++)
			img[i] = Image.createImage(name + i + ".png");
		return img;
	}

	static Image[] turn(Image src[], int transform)
	{
		Image img[] = new Image[src.length];
		for(int i = 0; i < src.length; i++)
			img[i] = Image.createImage(src[i], 0, 0, src[i].getWidth(), src[i].getHeight(), transform);
		return img;
	}

	/**
	 * A fresh game's state: no bonus, nothing ended, everyone at the start. Callers set level,
	 * lives (discol_count), score and start/onlyfirst, which bring the level banner and the
	 * infected maze back.
	 */
	public void Reset()
	{
		gain = 0;
		level_fail = 0;
		level_over = 0;
		place();
	}

	/**
	 * Morton and the four distroyers back at their starts, nothing pending.
	 */
	void place()
	{
		distx = MORTON_X;
		disty = MORTON_Y;
		mx = X0 + distx * CELL;
		my = Y0 + (disty + 1) * CELL;
		way = 0;
		want = 0;
		step = 0;
		power = false;
		collision = false;
		eatdis = false;
		for(int i = 0; i < 4; i++)
			dis[i] = distroyer(i);
	}

	Distroy distroyer(int part)
	{
		breakcnt[part] = 0;
		return new Distroy(X0 + START_X[part] * CELL, Y0 + (START_Y[part] + 1) * CELL, START_X[part], START_Y[part], 0, 0, 0, 0, this, part, AI[part]);
	}

	/**
	 * Every open cell of the level infected again.
	 */
	void infect()
	{
		infected = 0;
		for(int y = 0; y < ROWS; y++)
			for(int x = 0; x < COLS; x++)
			{
				char c = MAP[y].charAt(x);
				cells[y][x] = c == 'o' ? 2 : c == '.' ? 1 : 0;
				if(cells[y][x] > 0)
					infected++;
			}
	}

	/**
	 * Whether the edge on way w of cell x, y is open.
	 */
	boolean way_open(int x, int y, int w)
	{
		if(w == 1)
			return indexv[y][x] == 0;
		else if(w == 2)
			return indexv[y][x + 1] == 0;
		else if(w == 3)
			return indexh[y][x] == 0;
		else if(w == 4)
			return indexh[y + 1][x] == 0;
		return false;
	}

	/**
	 * One step of Morton: at a cell boundary he takes the way asked for if it is open, else goes
	 * on if he can, else stops at the wall. A cell takes 4 steps of 3 px; entering one cleans it.
	 */
	void moveMorton()
	{
		if(step == 0)
		{
			if(way_open(distx, disty, want))
				way = want;
			else if(!way_open(distx, disty, way))
				way = 0;
		}
		if(way == 0)
			return;
		mx += DX[way] * 3;
		my += DY[way] * 3;
		step++;
		if(step == 4)
		{
			step = 0;
			distx += DX[way];
			disty += DY[way];
			if(cells[disty][distx] == 2)
			{
				power = true;
				powercnt = POWER;
			}
			if(cells[disty][distx] > 0)
			{
				cells[disty][distx] = 0;
				infected--;
				score += 10;
			}
		}
	}

	/**
	 * The rules of one frame, after everyone has moved: the timers of the bump, the take-out and
	 * the level's end, then the touches and the cleared maze.
	 */
	void rules()
	{
		if(level_fail == 1 || level_over == 1)
		{
			endcnt--;
			if(endcnt > 0)
				return;
			if(level_fail == 1 || level == 5)
				finish();
			else
			{
				level++;
				onlyfirst = 0;
				start = 0;
				level_over = 0;
				place();
			}
		}
		else if(collision)
		{
			colcnt--;
			if(colcnt > 0)
				return;
			discol_count--;
			if(discol_count > 0)
				place();
			else
			{
				level_fail = 1;
				endcnt = END;
			}
		}
		else if(eatdis)
		{
			eatcnt--;
			if(eatcnt > 0)
				return;
			eatdis = false;
			dis[eaten].goinbreak = true;
			breakcnt[eaten] = BREAK;
		}
		else
		{
			if(power)
			{
				powercnt--;
				if(powercnt == 0)
					power = false;
			}
			for(int i = 0; i < 4; i++)
			{
				if(dis[i].goinbreak)
				{
					breakcnt[i]--;
					if(breakcnt[i] == 0)
						dis[i] = distroyer(i);
				}
				else if(!collision && !eatdis && Math.abs(dis[i].dis_x - mx) < 10 && Math.abs(dis[i].dis_y - my) < 10)
				{
					if(power)
					{
						eatdis = true;
						eatcnt = EAT;
						eaten = i;
						gain++;
						score += 100;
					}
					else
					{
						collision = true;
						colcnt = HOLD;
					}
				}
			}
			if(infected == 0)
			{
				level_over = 1;
				endcnt = END;
			}
		}
	}

	/**
	 * The game is over, lost or won: the popup with its scores.
	 */
	void finish()
	{
		lscore = score;
		show("gamepopup");
	}

	/**
	 * Intro's page, shown. Showing the shown Intro again would run its hideNotify after its
	 * showNotify and drop its background.
	 */
	void show(String page)
	{
		midlet.intro.Menupage = page;
		if(midlet.display.getCurrent() != midlet.intro)
			midlet.display.setCurrent(midlet.intro);
	}

	public void paint(Graphics g)
	{
		// a paint queued before the pause was shown: nothing moves while paused
		if(pause)
			return;
		gc++;
		if(onlyfirst == 0)
		{
			infect();
			onlyfirst = 1;
		}
		g.setColor(0, 50, 30);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(120, 230, 140);
		for(int y = 0; y <= ROWS; y++)
			for(int x = 0; x <= COLS; x++)
			{
				if(x < COLS && indexh[y][x] == 1)
					g.drawLine(X0 + x * CELL, Y0 + y * CELL, X0 + (x + 1) * CELL, Y0 + y * CELL);
				if(y < ROWS && indexv[y][x] == 1)
					g.drawLine(X0 + x * CELL, Y0 + y * CELL, X0 + x * CELL, Y0 + (y + 1) * CELL);
			}
		g.setColor(230, 40, 40);
		for(int y = 0; y < ROWS; y++)
			for(int x = 0; x < COLS; x++)
			{
				if(cells[y][x] == 1)
					g.fillRect(X0 + x * CELL + 4, Y0 + y * CELL + 4, 4, 4);
				else if(cells[y][x] == 2)
					g.drawImage(graph[(gc / 2) % 4], X0 + x * CELL, Y0 + y * CELL, Graphics.TOP | Graphics.LEFT);
			}
		Fontclass.drawMenuString(g, "Score " + score, X0, 4, 0, 0xFFFFFF, Fontclass.MenuFont1);
		Fontclass.drawMenuString(g, "Level " + level, getWidth() / 2, 4, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, Fontclass.MenuFont1);
		Fontclass.drawMenuString(g, "Lives " + discol_count, getWidth() - 70, 4, 0, 0xFFFFFF, Fontclass.MenuFont1);
		if(start < READY)
		{
			start++;
			drawMorton(g);
			Fontclass.drawMenuString(g, "Level " + level + "  Get ready", getWidth() / 2, getHeight() / 2 - 30, Graphics.TOP | Graphics.LEFT, 0xFFFFFF, Fontclass.MenuFont1);
			return;
		}
		if(level_fail == 0 && level_over == 0 && !collision && !eatdis)
			moveMorton();
		for(int i = 0; i < 4; i++)
			dis[i].movedistroyer(g, i);
		drawMorton(g);
		rules();
		if(level_fail == 1)
			message(g, midlet.intro.levelfail);
		else if(level_over == 1 && level == 5)
			message(g, midlet.intro.gametext);
		else if(level_over == 1)
			message(g, new String[] {"Level " + level, "cleared!"});
	}

	void drawMorton(Graphics g)
	{
		Image img = left_man[way == 0 || collision ? 0 : new int[] {0, 1, 2, 1}[(gc / 4) % 4]];
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), TURN[way], mx, my - CELL, Graphics.TOP | Graphics.LEFT);
	}

	void message(Graphics g, String text[])
	{
		g.drawImage(plate, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
		for(int i = 0; i < text.length; i++)
			Fontclass.drawMenuString(g, text[i], getWidth() / 2, getHeight() / 2 - text.length * 8 + i * 16, Graphics.TOP | Graphics.LEFT, 0, Fontclass.MenuFont1);
	}

	public void keyPressed(int keyCode)
	{
		int action = getGameAction(keyCode);
		if(keyCode == -7 || keyCode == KEY_POUND || keyCode == -22 || keyCode == 22)
		{
			pause = true;
			midlet.intro.mitem = 0;
			show("submenu");
		}
		else if(action == LEFT || keyCode == KEY_NUM4)
			want = 1;
		else if(action == RIGHT || keyCode == KEY_NUM6)
			want = 2;
		else if(action == UP || keyCode == KEY_NUM2)
			want = 3;
		else if(action == DOWN || keyCode == KEY_NUM8)
			want = 4;
	}

	/**
	 * FIRE on the game-over popup: the game is over for good. A score that earns a place in the
	 * top score table asks the player's name first; then the offer to compete globally.
	 */
	public void End()
	{
		gameend = 1;
		RMS.readscore(RMS.names, RMS.scores);
		if(score > RMS.scores[RMS.scores.length - 2])
		{
			TextBox name = new TextBox("Top score! Your name", "", 10, TextField.ANY);
			name.addCommand(ok);
			name.setCommandListener(this);
			midlet.display.setCurrent(name);
		}
		else
			show("wannacompete");
	}

	public void commandAction(Command c, Displayable d)
	{
		RMS.writescore(((TextBox) d).getString(), score);
		show("wannacompete");
	}
}
