/*
 * Drives the game's front-end screens on a single Canvas: a loading bar, a title screen, the main
 * and pause menus, instruction pages, score, credits and game-over pages. The String field
 * Menupage names the current page; paint draws whichever page it names and advances that page's
 * animation counters. keyPressed moves the selection, switches pages, or hands the display to the
 * game or to the global-score screens. Button images load on a background thread that paint starts
 * on its first loading frame, and createimg lazily fills sprite arrays owned by midlet.game for
 * the instruction pages. Page name, scroll offset and counters are fields shared between paint and
 * keyPressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Const so the anchor and key names used below resolve without qualification; Runnable
 * lets paint hand the button-image loading to a new Thread running this object.
 */
public class Intro extends Canvas implements Runnable, Const
{
	// Canvas.LEFT is a game action; this one, the anchor of Const, hides it.
	static final int LEFT = Const.LEFT;
	/**
	 * Owning MIDlet; every call into the game, the Display and the background sound player goes
	 * through it.
	 */
	OperationAntiVirus_320_240 midlet;
	/**
	 * Current page. It is compared with == as well as equals, which holds only because every value
	 * assigned to it is a string literal and Java interns equal literals; assigning a built string
	 * would break the == checks.
	 */
	String Menupage = "loading";
	/**
	 * mitem is the highlighted row, shared by the main menu (0 to 6) and the pause submenu (0 to
	 * 3); count is the width in pixels of the loading bar so far.
	 */
	int mitem = 0, count = 0;
	int scrolly;
	/**
	 * press holds 5 or 6 while up or down is held on the compete page and returns to 0 on any key
	 * release; stringy is the vertical text offset, which the About page lowers by one each frame.
	 */
	int press = 0, introcnt = 0, stringy = 0;
	int W, H;
	/**
	 * Stays true until the first menu frame, which stops and releases the background player once.
	 */
	boolean st = true;
	Image arrup, arrdown, arrleft, arrright,logo,intro1,menulogo,menubutton,bg1,bg2;
	/**
	 * sel and unsel hold the highlighted and plain button image of each main-menu row; entries 0
	 * and 2 are swapped at run time for the Play Again, Continue and sound-state images, and
	 * bsel/bunsel hold the four submenu rows.
	 */
	Image sel[] = new Image[7], unsel[] = new Image[7], bsel[] = new Image[4],bunsel[] = new Image[4],levelsel[] = new Image[3], levelunsel[] = new Image[3] , sel31, sel32,sel33,unsel31,unsel32,unsel33;
	/**
	 * Set, with selcnt cleared, on every up or down move in either menu.
	 */
	boolean sel1 = false;
	/**
	 * selinst is the instruction page shown, kept between 0 and 4 by the key handlers.
	 */
	int selcnt, selinst = 0;
	/**
	 * Frame counters for the instruction animations; createimg resets walkcnt whenever a page is
	 * entered.
	 */
	int circle_cnt,initialy,walkcnt;
	int img;
	/**
	 * Static, so each construction replaces the shared instance; used here for the soft-key
	 * labels.
	 */
	public static FP fp;
	/**
	 * paint draws the button images, not these labels; mmenu gives the row count, and entry 2
	 * holds the sound state that the Fire handler reads and flips.
	 */
	String[] mmenu = {"Start Game", "Instructions", "Sound(on)", "Top Score", "Global Scorecard", "About", "Exit"},
	 submenu = {"Continue", "New Game","Menu", "Exit"};		
	
	 /**
	  * Text blocks for instruction pages 0 to 4, inst1 through inst5 in order, one screen line per
	  * entry.
	  */
	 public String[] inst1={"Help Captain Morton","maneuver around the","motherboard of the","main server to","disinfect all the","areas affected by","the virus."};
	 public String[] inst2={"Avoid bumping into","the Sasser and Netsky","or Captain Morton","will be eliminated."};
	 public String[] inst3={"Prevent Captain Morton","in coming in the way","of the Trojan Horse or","he'll be eliminated."};
	 public String[] inst4={"However these lethal","obstacles can be taken","out with the help of","Power Boosters which","are limited and can","be found at specific","locations on the","motherboard"};
	 public String[] inst5={"Use KeyPad","or","2/4/6/8 to","navigate."};			 
	 public String[] gametext={"Bravo!You have proved","that Morton is a","stupendous anti-virus.","Your hard work","definitely going","to earn you loads","of money and","respect!"};
	 /**
	  * Credits scrolled upward on the About page, 15 pixels apart; empty entries leave a blank
	  * row.
	  */
	 public String about[]={"Operation Antivirus","Mobile  ","","www.brightwave.example","(c) 2013 Brightwave","All Rights Reserved.","Version 1.0","","Developed by Brightwave",""
		,"Brightwave Presents","Operation Antivirus","","In case of technical","problems, please","contact Brightwave at","support@brightwave.example","","Vendor - Brightwave"};
	 public String gscore[]={"Retrieval of Global","Scorecard will","depend on carrier","networks and handset","compatibility"};
	 public String wannacompete[]={"Submit your score","to compete with","gamers all round","the globe This","feature will depend","on carrier networks","and handset","compatibility."};
	 public String levelfail[]={"Alas!","that was a good","attempt but not","good enough.","Why don't you","try again?"};			
	 
	
	
	Game gm;

	Intro(OperationAntiVirus_320_240 midlet)
	{
		this.midlet = midlet;
		// The screen is fixed at 320 by 240 rather than read from the canvas, so every layout
		// below assumes that size.
		W=320;
		H=240;	
		// Font setup comes before anything that draws text.
		Fontclass.initFontclass();
		fp=new FP();
		// A missing image is ignored here and leaves its field null; the loading page reads logo's
		// size, so it depends on this load succeeding.
		try
		{
		 logo=Image.createImage("/other/introimg/Logo.png");
		 intro1=Image.createImage("/other/introimg/intro.png");
		 menulogo=Image.createImage("/other/introimg/menulogo.png"); 
		}
		catch(Exception e)
		{
			
		}
	}		
	
	

	/**
	 * Reloads the two backgrounds that hideNotify drops, so they exist again before the canvas is
	 * next painted.
	 */
	public void showNotify()
	{
		try
		{
			if(menubutton==null)
			menubutton=Image.createImage("/other/introimg/menubutton.png");
			if(bg1==null)
			 bg1=Image.createImage("/other/introimg/menubg.png");
		}
		catch(Exception e)
		{}
	}
	/**
	 * Frees the menu button and background images while the canvas is hidden and stops the music;
	 * a stop failure is only logged.
	 */
	public void hideNotify()
	{
		 menubutton=null;
		 bg1=null;
		try
		{midlet.bgsound.stop();}
		catch(Exception e)
		{System.out.println("exception caught");}
	}		
	
	
	/**
	 * Loads the button images on the thread paint starts. One try covers the whole load, so the
	 * first failing file stops it and leaves every later slot null.
	 */
	public void run()
	{
		try
		{
			arrup = Image.createImage("/arrup.png");
			arrdown = Image.createImage("/arrdown.png");
			for (int i = 0; i < 7; i++)
		    {
				// Row 2 is the sound toggle, whose files are named sel31 to sel33 rather than by
				// index; it starts with the sound-on pair, and paint swaps it each frame to match
				// game.sound.
				if(i==2)
				{
					sel[i] = Image.createImage("/intro/btn/sel32.png");
					unsel[i] = Image.createImage("/intro/btn/unsel32.png");
				}
				else
				{
		      sel[i] = Image.createImage("/intro/btn/sel" + i + ".png");
		      unsel[i] = Image.createImage("/intro/btn/unsel" + i + ".png");
				}
		    }
			
			// Four submenu rows, in the order of the submenu labels.
			for (int i = 0; i < 4; i++)
		    {
				bsel[i] = Image.createImage("/intro/btn/bsel" + i + ".png");
				bunsel[i] = Image.createImage("/intro/btn/bunsel" + i + ".png");
		    }
			// Alternates that paint swaps into rows 0 and 2: 31 for sound off, 32 for sound on, 33
			// for Play Again.
			sel31 = Image.createImage("/intro/btn/sel31.png");
	        sel32 = Image.createImage("/intro/btn/sel32.png");
	        sel33 = Image.createImage("/intro/btn/sel33.png");
	        unsel31 = Image.createImage("/intro/btn/unsel31.png");
	        unsel32 = Image.createImage("/intro/btn/unsel32.png");
	        unsel33 = Image.createImage("/intro/btn/unsel33.png");
	    

			
			
	  		System.out.println("images loaded");
		}
		catch(Exception e)
		{
			System.out.println("Exception caught "+e);
		}
		
		
	}
	
	/**
	 * Draws the page Menupage names and advances its animation state, so the paint rate sets the
	 * speed of the loading bar, the walk cycles and the credit scroll.
	 */
	public void paint(Graphics g)
	{
		introcnt++;
		
		 g.setColor(255,255,255);
		 g.fillRect(0,0,W,H);
		
		
		
		// These five pages share the menu background and the centred plate from the game; their
		// own branch below draws only text and sprites on top.
		if(Menupage=="instruction" ||Menupage=="about" || Menupage=="topscore" || Menupage=="HOF" || Menupage=="gamepopup")
		 {
			 g.drawImage(bg1,0,0,LEFT|TOP);
			 g.setClip(0,0,W,H);			 			 
			 g.drawImage(midlet.game.plate,W/2,H/2,HCENTER|VCENTER);
			 
		 }
		
		
		// Runs on the first menu frame only; st stays false afterwards, so later menu visits skip
		// this.
		if(st && Menupage.equals("menu"))
    	{
			try
			{
			 
				midlet.bgsound.stop();
				midlet.bgsound.deallocate();	
				
				 
			}
			catch(Exception e)
			{
			System.out.println("Exception in Playing Intro Sound "+e);
			}
			st=false;
    	}
		// Loading page: the bar grows 5 pixels per frame and the title follows once it reaches the
		// logo width; a 200-pixel logo, for example, takes 40 frames.
		if (Menupage.equals("loading"))
		{
			 g.setColor(0, 0, 0);
		    	g.fillRect(0, 0, W, H);
			// count is 0 only on the first loading frame, since it returns to 0 only as the page
			// changes to intro, so the loader thread starts once.
			if (count == 0)
				new Thread(this).start();
			g.drawImage(logo,W/2,H/2,HCENTER|VCENTER);
			g.setColor(255,255,255);
			// The bar is left-aligned with the logo and 20 pixels below it: H/2 - h/2 + h + 20 is
			// the logo's bottom edge plus 20.
			g.fillRect(W/2-logo.getWidth()/2,H/2-logo.getHeight()/2+logo.getHeight()+20,logo.getWidth(),3);
			g.setColor(0,0,255);
			g.fillRect(W/2-logo.getWidth()/2,H/2-logo.getHeight()/2+logo.getHeight()+20,count,3);
			count = count + 5;
			if (count >= logo.getWidth())
			{
				Menupage = "intro";
				count = 0;
			}
		}
		
		else if (Menupage.equals("intro"))
		{			
			// The logo is dropped to free memory; nothing here sets the page back to loading.
			logo=null;
			// start is called on every intro frame while sound is on.
			if(midlet.game.sound)
			{
				try
				{
				midlet.bgsound.start();
				 
				}
				catch(Exception e)
				
				{
				System.out.println("exception caught");	
				}
			}			 
			g.drawImage(bg1,0,0,TOP|LEFT);	
			g.drawImage(intro1,0,0,TOP|LEFT);
			 g.setColor(0,0,0);
			 Fontclass.drawMenuString(g, "Press 5/Fire", W / 2, H - 20, TOP | LEFT, 0, Fontclass.MenuFont1);
			
		
			
		}
		
		else if(Menupage.equals("submenu"))
		{			
			// Row i's button sits at by + i*sp; the plain label is drawn 5 pixels lower and the
			// highlighted one 1 pixel higher over it, so row 2 puts button, plain and highlighted
			// images at y 126, 131 and 125.
			int sp = 28,ty=70,by=70;	
			if(sel1)
			{
			 g.drawImage(bg1,0,0,LEFT|TOP);	
			for(int i = 0; i < submenu.length; i++)
			   {
				 g.drawImage(menubutton,W/2,by+i*sp,TOP|HCENTER);
				 
				 if(i==mitem)
				{
					// The plain label goes down first so the highlighted image covers it.
					g.drawImage(bunsel[i],W/2,ty+i*sp+5,TOP|HCENTER);
					g.drawImage(bsel[i],W/2,ty+i*sp-1,TOP|HCENTER);
				}
				 else
				 {
					 g.drawImage(bunsel[i],W/2,ty+i*sp+5,TOP|HCENTER);
				 }		
			   }
			}
			else
			{
				 g.drawImage(bg1,0,0,LEFT|TOP);	
				for(int i = 0; i < submenu.length; i++)
				   {
					 g.drawImage(menubutton,W/2,by+i*sp,TOP|HCENTER);
					   g.drawImage(bunsel[i],W/2,ty+i*sp+5,TOP|HCENTER);
					if(i==mitem)
					{
						g.drawImage(bsel[i],W/2,ty+i*sp-1,TOP|HCENTER);
						
					}
					g.setClip(0,0,W,H+80);
				
				   }
			}
			g.setClip(0,0,W,H);			 
		}
		
		
		
		else if (Menupage.equals("menu"))
		{
			// The title art is dropped once the menu shows; the intro page is reached only from
			// loading, so it is not shown again.
			intro1=null;
			// Stops the music on each menu frame while sound is on.
			if(midlet.game.sound)
			{
				try
				{
					midlet.bgsound.stop();
				 
				}
				catch(Exception e)
				
				{
				System.out.println("exception caught");	
				}
			}
			// Seven rows 28 pixels apart starting at 45 put the last button at 213, inside the
			// 240-pixel height.
			int sp = 28,ty=45,by=45;
			// A game in progress keeps row 0 as the submenu's Menu item left it; only a finished
			// game turns it into Play Again.
			if(midlet.game.gameentered == 1 && midlet.game.gameend==0)
			{
			}
			else if(midlet.game.gameentered == 1 && midlet.game.gameend==1)
			{
				mmenu[0] = "Play Again";
				sel[0] = sel33;
				unsel[0] = unsel33;														
			}
			// The sound row's images follow game.sound every frame, so changing the flag anywhere
			// updates the button.
			if(!midlet.game.sound)
			   {						
				sel[2] = sel31;
				 unsel[2]=unsel31;	
				   
			   }
			 else if(midlet.game.sound)
			 {
				sel[2] =sel32;
				 unsel[2]=unsel32;	
				 	
			 }
			
			if(sel1)
			{			
				 g.drawImage(bg1,0,0,LEFT|TOP);	
				for(int i = 0; i < mmenu.length; i++)
				   {
					 g.drawImage(menubutton,W/2,by+i*sp,TOP|HCENTER);
					   g.drawImage(unsel[i],W/2,ty+i*sp+5,TOP|HCENTER);
					   if(i==mitem)
					   {
						   // Row 3's highlighted image is placed 1 pixel further right than the
						   // others.
						   if(i==3)
						   {
							   g.drawImage(sel[i],W/2+2,ty+i*sp-1,TOP|HCENTER);
						   }
						   else
						   {
						   g.drawImage(sel[i],W/2+1,ty+i*sp-1,TOP|HCENTER);
						   }
					   }
					   g.setClip(0,0,W,H);
						
						
					  g.setClip(0,0,W,H);
				   }
			}
			else
			{
				 g.drawImage(bg1,0,0,LEFT|TOP);
				for(int i = 0; i < mmenu.length; i++)
				   {
					 g.drawImage(menubutton,W/2,by+i*sp,TOP|HCENTER);
					   g.drawImage(unsel[i],W/2,ty+i*sp+5,TOP|HCENTER);
					   if(i==mitem)
					   {
					   if(i==3)
					   {
						   g.drawImage(sel[i],W/2+2,ty+i*sp-1,TOP|HCENTER);
					   }
					   else
					   {
					   g.drawImage(sel[i],W/2+1,ty+i*sp-1,TOP|HCENTER);
					   }
					   g.setClip(0,0,W,H);
					   }
					  g.setClip(0,0,W,H);
				   }
			}
		}



		else if (Menupage.equals("instruction"))				
		{
			// Shifts every instruction element up 59 pixels.
			int diff=59;
			if(selinst==0)
			{
			int x=W/2,y=115,yspace=13;				
		    // walkcnt 0 to 15 steps through frames 0, 1, 2, 1, four paints each, a 16-paint walk
		    // cycle.
		    if(walkcnt<4)
				img=0;
			else if(walkcnt<8)
				img=1;
			else if(walkcnt<12)
				img=2;
			else if(walkcnt<16)
				img=1;
			if(walkcnt>=15)
				walkcnt=0;
			else walkcnt++;	
								
				 g.drawImage(midlet.game.left_man[img],x-15,y-diff,TOP|LEFT);
				 y=167;
				 for(int i=0;i<inst1.length;i++)
			      Fontclass.drawMenuString(g,inst1[i],W/2,y+i*yspace+stringy-10-diff,TOP|LEFT,0,Fontclass.MenuFont1);
				 g.setClip(0,0,W,H+80);		
			}
			else if(selinst==1)
			{
				 int x=W/2,y=125,yspace=13;				
			    // This page's two sprites have two frames each, so walkcnt runs 0 to 7: frame 0
			    // for 0 to 3, frame 1 for 4 to 7.
			    if(walkcnt<4)
					img=0;
				else if(walkcnt<8)
					img=1;
			
				if(walkcnt>=7)
					walkcnt=0;
				else walkcnt++;	
				
				g.drawImage(midlet.game.left_man1[img],x-42,y-diff,TOP|LEFT);
		    	g.drawImage(midlet.game.left_man2[img],x+20,y-diff,TOP|LEFT);
		    	Fontclass.drawMenuString(g, "Moltar", x-35, 155-diff, TOP | LEFT, 0, Fontclass.MenuFont1);
		        Fontclass.drawMenuString(g, "Flurious",x+30, 155-diff, TOP | LEFT, 0, Fontclass.MenuFont1);
				g.setClip(0,0,W,H);				
					y=185;
				 for(int i=0;i<inst2.length;i++)
				      Fontclass.drawMenuString(g,inst2[i],W/2,y+i*yspace+stringy-diff,TOP|LEFT,0,Fontclass.MenuFont1);
				 g.setClip(0,0,W,H);	  
			}
			else if(selinst==2)
			{				
				int x=W/2,y=180,yspace=13;
			    if(walkcnt<4)
					img=0;
				else if(walkcnt<8)
					img=1;
				else if(walkcnt<12)
					img=2;
				else if(walkcnt<16)
					img=1;
				if(walkcnt>=15)
					walkcnt=0;
				else walkcnt++;	
				g.drawImage(midlet.game.left_man3[img],x-42,125-diff,TOP|LEFT);				
				// The second sprite shows frame 0 for walkcnt below 8 and frame 1 from 8 to 15.
				if(walkcnt<4 || walkcnt<8)
		    		g.drawImage(midlet.game.left_man4[0],x+20,125-diff,TOP|LEFT);
		    	else if( walkcnt<12 || walkcnt<16)
		    		g.drawImage(midlet.game.left_man4[1],x+20,125-diff,TOP|LEFT);
		    	
				for(int i=0;i<inst3.length;i++)
				      Fontclass.drawMenuString(g,inst3[i],W/2,y+i*yspace+stringy-diff,TOP|LEFT,0,Fontclass.MenuFont1);
			  	 g.setClip(0,0,W,H);	
			}
			else if(selinst==3)
			{   
				int x=W/2,y=120,yspace=13;
				g.setColor(255,0,0);
				// expanding rings around the booster
				if(circle_cnt<4)
				 g.drawArc(x-10-4,y-4-diff,20,20,0,360);
				// Each ring is 4 pixels wider than the last and 2 pixels further up and left, so
				// all share one centre; each shows only in its window of circle_cnt: 0 to 3, 9 to
				// 11, 17 to 19, 25 to 27.
				if(circle_cnt>8 && circle_cnt<12)
					g.drawArc(x-10-4-2,y-4-2-diff,24,24,0,360);
				if(circle_cnt>16 && circle_cnt<20)
					g.drawArc(x-10-4-2-2,y-4-2-2-diff,28,28,0,360);
				if(circle_cnt>24 && circle_cnt<28)
					g.drawArc(x-10-4-2-2-2,y-4-2-2-2-diff,32,32,0,360);
				
				// circle_cnt counts 0 to 32 and wraps, one ripple per 33 paints.
				if(circle_cnt>=32)
				circle_cnt=0;
				else
				circle_cnt++;
				g.setColor(0,0,0);
				// Four booster frames, two paints each, over walkcnt 0 to 7.
				if(walkcnt<2)
				   g.drawImage(midlet.game.graph[0],x-10,y-diff,TOP|LEFT);
				else if(walkcnt<4)
				   g.drawImage(midlet.game.graph[1],x-10,y-diff,TOP|LEFT);	
				else if(walkcnt<6)
				   g.drawImage(midlet.game.graph[2],x-10,y-diff,TOP|LEFT);	
				else if(walkcnt<8)
				   g.drawImage(midlet.game.graph[3],x-10,y-diff,TOP|LEFT);
				if(walkcnt>=7)
					walkcnt=0;
				else walkcnt++;
				y=145;
				for(int i=0;i<inst4.length;i++)
				      Fontclass.drawMenuString(g,inst4[i],W/2,y+i*yspace+stringy-diff,TOP|LEFT,0,Fontclass.MenuFont1);	      			      
			    g.setClip(0,0,W,H);
		   }
		   else if(selinst==4)
		   {
			   int y=155;
			   for(int i=0;i<inst5.length;i++)
			      Fontclass.drawMenuString(g,inst5[i],W/2,y+i*14+stringy-diff,TOP|LEFT,0,Fontclass.MenuFont1);
			   g.setClip(0,0,W,H);
		   }
			  		
		   // The arrows show which way more pages lie: down until page 4, up after page 0.
		   if(selinst<4)
			g.drawImage(arrdown,W/2+65,H-45,HCENTER|BOTTOM);
		   if(selinst>0)
			g.drawImage(arrup,W/2+65,125-diff,HCENTER|BOTTOM);
		   fp.drawString(g, "Back", W - 25, H - 20, TOP | LEFT, false, FP.MenuFont1);
		   g.setClip(0,0,W,H);			
		}
		
		else if(Menupage.equals("HOF"))
		{	      
		// Notice text for the global scorecard; the left soft key goes on to the fetch screen and
		// the right one returns to the menu.
		for(int i=0;i<gscore.length;i++)
		{
	      Fontclass.drawMenuString(g,gscore[i],W/2,90+i*15+stringy,TOP|LEFT,0,Fontclass.MenuFont1);
	      
		}
		fp.drawString(g, "Continue", W / 2 - 120, H - 20, TOP | LEFT, false, FP.MenuFont1);
	      fp.drawString(g, "Back", W - 25, H - 20, TOP | LEFT, false, FP.MenuFont1);		   
			g.setClip(0,0,W,H);				
		}	
		
		else if(Menupage.equals("wannacompete"))
		{
		// Not in the shared-background list, so it draws its own background and puts the plate 80
		// pixels above centre.
		int y=50;
		g.drawImage(bg1,0,0,LEFT|TOP);
		g.drawImage(midlet.game.plate,W/2,H/2-80,TOP|HCENTER);
		for(int i=0;i<wannacompete.length;i++)
		{
	      Fontclass.drawMenuString(g,wannacompete[i],W/2,y+i*15+stringy+30,TOP|LEFT,0,Fontclass.MenuFont1);
	      
		}
		fp.drawString(g, "Yes", W / 2 - 130, H - 17, TOP | LEFT, false, FP.MenuFont1);
	      fp.drawString(g, "No", W - 25, H - 17, TOP | LEFT, false, FP.MenuFont1);		   
			g.setClip(0,0,W,H);				
		}
		
			
		else if(Menupage.equals("topscore"))
		{
			int y=150,yspace=18,diff=59;
			// Reads the stored scores into RMS.names and RMS.scores on every frame before listing
			// them.
			RMS.readscore(RMS.names,RMS.scores);				
	     Fontclass.drawMenuString(g,"Name",W/2-40,135-diff,TOP|LEFT,0,Fontclass.MenuFont1);
	     Fontclass.drawMenuString(g,"Score",W/2+40,135-diff,TOP|LEFT,0,Fontclass.MenuFont1);
			// Rows run to scores.length - 1, leaving the final stored entry out; after the
			// 59-pixel shift, row i sits at 101 + 18i.
			for(int i=0;i<RMS.scores.length-1;i++)
			{
		      Fontclass.drawMenuString(g,""+RMS.names[i],W/2-40,i*yspace+y-diff+10,TOP|LEFT,0,Fontclass.MenuFont1);
		      Fontclass.drawMenuString(g,""+RMS.scores[i],W/2+40,i*yspace+y-diff+10,TOP|LEFT,0,Fontclass.MenuFont1);
			}
				g.setClip(0,0,W,H);
				g.setColor(255,215,75);				
				fp.drawString(g, "Back", W - 25, H - 20, TOP | LEFT, false, FP.MenuFont1);
				g.setClip(0,0,W,H);
		}
		
		
		
		
		 else if(Menupage.equals("about"))
		  {
				
				 int y=15;
				
		   		// Shifts the credits down 20 pixels; undone below before the Back label.
		   		g.translate(0,20);
				// scrolling credits, only lines inside the visible band are drawn
				for(int i=0;i<about.length;i++)
				{			
						// Only lines whose unshifted y lies strictly between 60 and 150 are drawn,
						// a window the text scrolls through.
						if(150+stringy+i*15>60 &&150+stringy+i*15<150)
				   Fontclass.drawMenuString(g,about[i],W/2,150+i*15+stringy,TOP|LEFT,0,Fontclass.MenuFont1);									
				}
				g.setClip(0,0,W,H+80);
			    stringy--;
			    // With 19 lines this test is stringy < -355, so the scroll restarts from 0 after
			    // 356 frames.
			    if(stringy+(about.length*y)<-70)
			      stringy=0;
			   g.translate(0,-20);
			   fp.drawString(g, "Back", W - 25, H - 20, TOP | LEFT, false, FP.MenuFont1);		   
			   g.setClip(0,0,W,H);
		}		
		  	  
		else if(Menupage.equals("gamepopup"))
		{
			 int y=50;
			Fontclass.drawMenuString(g,"Game over",W/2,y+30-7,TOP|LEFT,0,Fontclass.MenuFont1);
			        
			Fontclass.drawMenuString(g,"score ",100,y+70-7-10,0,0,Fontclass.MenuFont1);
			Fontclass.drawMenuString(g,": ",180,y+70-7-10,0,0,Fontclass.MenuFont1);
			// The score line excludes the bonus: with lscore 1500 and gain 3 it prints 1200, and
			// Bonus prints 300.
			Fontclass.drawMenuString(g,""+(midlet.game.lscore-midlet.game.gain*100),190,y+70-7-10,0,0,Fontclass.MenuFont1);
			
			Fontclass.drawMenuString(g,"Bonus ",100,y+90-7-10,0,0,Fontclass.MenuFont1);
			Fontclass.drawMenuString(g,": ",180,y+90-7-10,0,0,Fontclass.MenuFont1);
			Fontclass.drawMenuString(g,""+(midlet.game.gain*100),190,y+90-7-10,0,0,Fontclass.MenuFont1);
			
			Fontclass.drawMenuString(g,"Total score ",100,y+110-7-10,0,0,Fontclass.MenuFont1);
			Fontclass.drawMenuString(g,": ",180,y+110-7-10,0,0,Fontclass.MenuFont1);
			Fontclass.drawMenuString(g,""+midlet.game.score,190,y+110-7-10,0,0,Fontclass.MenuFont1);
			
			Fontclass.drawMenuString(g,"Press 5/Fire",W/2,y+123+5,TOP|LEFT,0,Fontclass.MenuFont1);
		    g.setClip(0,0,W,H);
				
		}
	    		
}
	
	
	
	
	/**
	 * Keys mapped to UP, DOWN or FIRE go through the first three cases. Every other key, including
	 * number keys the device maps to no such action, reaches default, where raw key codes repeat
	 * the same actions.
	 */
	public void keyPressed(int keyCode)
	{
		switch(getGameAction(keyCode))
		{
			case UP:
				if (Menupage.equals("menu"))
				{
					mitem--;
					// Wraps from the top row to the bottom one, row 6 here.
					if (mitem < 0)
						mitem = mmenu.length -1;
					sel1 = true;
					selcnt = 0;
				}
				else if (Menupage.equals("submenu"))
				{
					mitem--;
					if (mitem < 0)
						mitem = submenu.length -1;
					sel1 = true;
					selcnt = 0;
				}
				else if(Menupage.equals("instruction") )
				{
					
                         // Steps back a page, not below 0; createimg(4) only resets walkcnt, then
                         // createimg(selinst) loads the new page's sprites.
                         if(selinst>0)
                        	 selinst--;
                         createimg(4);
                         createimg(selinst);
					
				}
				else if(Menupage.equals("wannacompete") )
				{
					
                         // No page change here; press records the direction until release.
                         press=5;
						
				}
				break;				
			case DOWN:
				if (Menupage.equals("menu"))
				{
					mitem++;
					if (mitem > mmenu.length-1)
						mitem = 0;
					sel1 = true;
					selcnt = 0;
				}
				else if (Menupage.equals("submenu"))
				{
					mitem++;
					if (mitem > submenu.length-1)
						mitem = 0;
					sel1 = true;
					selcnt = 0;
				}	
				else if(Menupage.equals("instruction"))
				{
								         if(selinst<4)
				        	 selinst++;
				         createimg(4);
				         createimg(selinst);			
				}
				else if(Menupage.equals("wannacompete") )
				{
					
                         press=6;
						
				}
				break;
			case FIRE:
				scrolly = 0;
				if(Menupage.equals("intro"))
				{
					Menupage = "menu";
				}
				else if (Menupage.equals("menu"))
				{					
					// Start or Play Again: a finished game is reset to level 1 with a zero score
					// before the display switches to the game canvas.
					if(mitem == 0)
					{
						midlet.game.gameentered = 1;
						if(midlet.game.gameend == 1)
						{
							midlet.game.Reset();
							midlet.game.discol_count = 4;
							midlet.game.level = 1;
							 midlet.game.start=0;
							  midlet.game.onlyfirst = 0;
							  midlet.game.gameend = 0;
							  midlet.game.score = 0;
							  midlet.game.gameend=0;
						}
						stringy = 0;
						midlet.game.pause = false;
						midlet.display.setCurrent(midlet.game);
					}
					else if(mitem==1)
					{													
						scrolly=0;
						stringy=0;
						// selinst is 0 here, since the only way out of the instructions sets it to
						// 0.
						createimg(4);
						createimg(selinst);
						Menupage="instruction";						
					}
					else if(mitem==2)
					{
						// Flips the label and game.sound together; the label, not the flag,
						// decides the direction, so the two must stay in step.
						if(mmenu[mitem].equals("Sound(on)"))					
						{
							mmenu[mitem] = "Sound(off)";							
							midlet.game.sound = false;
						}
						else if(mmenu[mitem].equals("Sound(off)"))					
						{
							mmenu[mitem] = "Sound(on)";
							midlet.game.sound = true;
						}
					}
					else if(mitem==3)
					{
						Menupage="topscore";
						
					}
					else if(mitem==4)
					{
						// the About credits leave stringy scrolled; this page draws with it too
						stringy=0;
						Menupage="HOF";
					}
					else if(mitem==5)
					{
						Menupage="about";
					}
					else if(mitem==6)
					{
						destroy();
					}
				}
				else if (Menupage.equals("submenu"))
				{					
					if(mitem == 0)
					{
						// Continue resumes the paused game as it stands.
						midlet.game.pause = false;
						midlet.display.setCurrent(midlet.game);					
					}
					else if(mitem == 1)
					{
						// New Game also clears lscore, which the Start path above leaves alone.
						midlet.game.lscore=0;	
						midlet.game.level = 1;
						midlet.game.Reset();
						midlet.game.discol_count = 4;
						midlet.game.start=0;
						midlet.game.onlyfirst=0;
						midlet.game.gameend = 0;
						midlet.game.score = 0;
						midlet.game.gameend=0;
						midlet.game.pause = false;
						midlet.display.setCurrent(midlet.game);
					}
					else if(mitem==2)
					{
						// Row 0 of the main menu becomes Continue with the submenu's first images,
						// so choosing it resumes the game unless the game has ended.
						mmenu[0] = "Continue";
						sel[0] = bsel[0];
						unsel[0] = bunsel[0];
						Menupage = "menu";
						mitem = 0;						
					}
					else if(mitem==3)
					{
						destroy();
					}					
				}
				else if(Menupage.equals("gamepopup"))
				{
					// Fire on the game-over page hands control to the game's End routine.
					midlet.game.End();
				}
				break;
			default:
				// left soft key and star variants across handsets
				if(keyCode == -6 || keyCode == -21 || keyCode == KEY_STAR || keyCode == 21)
				{
					// From the scorecard notice this opens a new GetGlobal screen, from the
					// compete prompt a new SubmitGlobal screen; on other pages it does nothing.
					if(Menupage.equals("HOF"))
			    	{
						midlet.getglobal = new GetGlobal(midlet);
						midlet.display.setCurrent(midlet.getglobal);
			    	}
					else if(Menupage.equals("wannacompete"))
			    	{
						midlet.submitglobal = new SubmitGlobal(midlet);
						midlet.display.setCurrent(midlet.submitglobal);
			    	}	
			
				}
				// right soft key and pound variants
				else if(((keyCode == -7 || keyCode == KEY_POUND || keyCode==-22 || keyCode==22)) && Menupage != "loading" && Menupage != "intro")
				{
					// Leaving the instructions resets the walk counter and the page, so they
					// reopen at page 0.
					if(Menupage == "instruction")
					{
						createimg(4);
						selinst=0;																	
					}
					// Every page except loading and intro returns here, including the pause
					// submenu and the game-over page.
					Menupage="menu";					
				}
				else if (keyCode == KEY_NUM2 || keyCode == 116)
				{
					// Same as the UP case, for keys the device does not map to UP.
					if (Menupage.equals("menu"))
					{
						mitem--;
						if (mitem < 0)
							mitem = mmenu.length -1;
						sel1 = true;
						selcnt = 0;
					}
					else if (Menupage.equals("submenu"))
					{
						mitem--;
						if (mitem < 0)
							mitem = submenu.length -1;
						sel1 = true;
						selcnt = 0;
					}
					else if(Menupage.equals("instruction") )
					{
						
                             if(selinst>0)
                            	 selinst--;
                             createimg(4);
                             createimg(selinst);
						
					}
					else if(Menupage.equals("wannacompete") )
					{
						
                             press=5;
							
					}
				}	
				else if (keyCode == KEY_NUM8 || keyCode == 98)
				{
					if (Menupage.equals("menu"))
					{
						// Same as the DOWN case.
						mitem++;
						if (mitem > mmenu.length-1)
							mitem = 0;
						sel1 = true;
						selcnt = 0;
					}
					else if (Menupage.equals("submenu"))
					{
						mitem++;
						if (mitem > submenu.length-1)
							mitem = 0;
						sel1 = true;
						selcnt = 0;
					}
					else if(Menupage.equals("instruction"))
					{
							
						 if(selinst<4)
					        	 selinst++;
					         createimg(4);
					         createimg(selinst);
                           
					}
					else if(Menupage.equals("wannacompete") )
					{
						
                             press=6;
							
					}
				}	
				else if (keyCode == KEY_NUM4 || keyCode == 102)
				{}	
				else if (keyCode == KEY_NUM5 || keyCode == 103)
				{
					// Repeats the whole FIRE case for key 5 and its alternate code; a change to
					// one copy needs the same change in the other.
					scrolly = 0;
					if(Menupage.equals("intro"))
					{
						Menupage = "menu";
					}
					else if (Menupage.equals("menu"))
					{					
						if(mitem == 0)
						{
							midlet.game.gameentered = 1;
							if(midlet.game.gameend == 1)
							{
								midlet.game.Reset();
								midlet.game.discol_count = 4;
								midlet.game.level = 1;
								 midlet.game.start=0;
								  midlet.game.onlyfirst = 0;
								  midlet.game.gameend = 0;
								  midlet.game.score = 0;
								  midlet.game.gameend=0;
							}
							stringy = 0;
							midlet.game.pause = false;
							midlet.display.setCurrent(midlet.game);
						}
						else if(mitem==1)
						{													
							scrolly=0;
							stringy=0;
							createimg(4);
							createimg(selinst);
							Menupage="instruction";						
						}
						else if(mitem==2)
						{
							if(mmenu[mitem].equals("Sound(on)"))					
							{
								mmenu[mitem] = "Sound(off)";							
								midlet.game.sound = false;
							}
							else if(mmenu[mitem].equals("Sound(off)"))					
							{
								mmenu[mitem] = "Sound(on)";
								midlet.game.sound = true;
							}
						}
						else if(mitem==3)
						{
							Menupage="topscore";
							
						}
						else if(mitem==4)
						{
							stringy=0;
							Menupage="HOF";
						}
						else if(mitem==5)
						{
							Menupage="about";
						}
						else if(mitem==6)
						{
							destroy();
						}
					}
					else if (Menupage.equals("submenu"))
					{					
						if(mitem == 0)
						{
							midlet.game.pause = false;
							midlet.display.setCurrent(midlet.game);					
						}
						else if(mitem == 1)
						{
							midlet.game.lscore=0;	
							midlet.game.level = 1;
							midlet.game.Reset();
							midlet.game.discol_count = 4;
							midlet.game.start=0;
							midlet.game.onlyfirst=0;
							midlet.game.gameend = 0;
							midlet.game.score = 0;
							midlet.game.gameend=0;
							midlet.game.pause = false;
							midlet.display.setCurrent(midlet.game);
						}
						else if(mitem==2)
						{
							mmenu[0] = "Continue";
							sel[0] = bsel[0];
							unsel[0] = bunsel[0];
							Menupage = "menu";
							mitem = 0;						
						}
						else if(mitem==3)
						{
							destroy();
						}					
					}
					else if(Menupage.equals("gamepopup"))
					{
						midlet.game.End();
					}
				}	
				break;
		}
	}
		
	
	/**
	 * Any key release clears press, whichever key it was.
	 */
	public void keyReleased(int keyCode)
	{
		press=0;
	}
	/**
	 * Loads, only where still null, the sprites an instruction page needs into arrays owned by
	 * midlet.game, so images the game already holds are reused. status matches selinst: 0 the
	 * player walk, 1 and 2 two enemy pairs, 3 the booster frames; any other value loads nothing.
	 */
	public void createimg(int status)
	{
		try
		{	
			if(status==0)
			{		     
				
				if(midlet.game.left_man[0]==null)
		  		{
		  			midlet.game.left_man[0]=Image.createImage("/user/level1/left0.png");
		  		}
		  		if(midlet.game.left_man[1]==null)
		  		{
		  			midlet.game.left_man[1]=Image.createImage("/user/level1/left1.png");
		  		} 
		  		if(midlet.game.left_man[2]==null)
		  		{				  			
		  			midlet.game.left_man[2]=Image.createImage("/user/level1/left2.png");
		  		} 
			  	
		     }  
			else if(status==1)
			{
				
	  		   if(midlet.game.left_man1[0]==null)
		  		{
		  			midlet.game.left_man1[0]=Image.createImage("/opp/whiteleft0.png");
		  		}
		  		if(midlet.game.left_man1[1]==null)
		  		{
		  			midlet.game.left_man1[1]=Image.createImage("/opp/whiteleft1.png");
		  		}
		  		
		  		
		  		if(midlet.game.left_man2[0]==null)
		  		{
		  			midlet.game.left_man2[0]=Image.createImage("/opp/cockroachside_00.png");
		  		}
		  		if(midlet.game.left_man2[1]==null)
		  		{
		  			midlet.game.left_man2[1]=Image.createImage("/opp/cockroachside_01.png");
		  		}
				
		     }
			else if(status==2)
			{
				
	  		    if(midlet.game.left_man3[0]==null)
		  		{
		  			midlet.game.left_man3[0]=Image.createImage("/opp/redleft0.png");
		  		}
		  		if(midlet.game.left_man3[1]==null)
		  		{
		  			midlet.game.left_man3[1]=Image.createImage("/opp/redleft1.png");
		  		}
		  		if(midlet.game.left_man3[2]==null)
				{				  			
				  	midlet.game.left_man3[2]=Image.createImage("/opp/redleft2.png");
				} 
		  		
		  		if(midlet.game.left_man4[0]==null)
				{				  			
				  	midlet.game.left_man4[0]=Image.createImage("/opp/scorpio_side0.png");
				} 
		  		if(midlet.game.left_man4[1]==null)
				{				  			
				  	midlet.game.left_man4[1]=Image.createImage("/opp/scorpio_side1.png");
				} 
		  		
		     }
		
			else if(status==3)
			{
				// graph0 to graph3, the four booster frames.
				for(int i=0;i<4;i++)
				{
			  			if(midlet.game.graph[i]==null)
			  			{
			  				midlet.game.graph[i]=Image.createImage("/other/graph"+i+".png");
			  			}
				}
			}						
			 // Restarts the animation for the new page; skipped if a load throws, since the catch
			 // follows.
			 walkcnt=0;			
			}
			catch(Exception e)
			{}
			
			}
	
	
	/**
	 * destroyApp runs the MIDlet's cleanup, then notifyDestroyed tells the platform the
	 * application has ended.
	 */
	void destroy()
	{
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
	
}
