/*
 * Moves and draws one maze chaser, one frame per call of movedistroyer. It works on a grid of
 * cells that are always 12 pixels across on levels 1 to 5. When the previous cell move has
 * finished (rnddis 0), a call first picks a direction. The first decision is fixed by part; later
 * ones come from cal_ai or a same row/column chase, with cal_normal as the random fallback. The
 * call then draws the sprite for that direction and steps the pixel position. All state is shared
 * with the Game object gm: its flags gate every step, indexh and indexv hold the cell edges (0
 * open), and its image arrays and counter gc supply the sprites.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

/**
 * The Class Distroy holds the state of one distroyer and handles its movement and drawing.
 */
public class Distroy 
{
    /**
     * Pixel position used for drawing. While a cell move is in progress it changes by 2 to 6
     * pixels per frame, depending on level.
     */
    int dis_x; 
    int dis_y; //pos of distroyer
    /**
     * Cell coordinates used as indices into gm.indexh and gm.indexv and compared with the target
     * cell gm.distx/gm.disty. They change by exactly one when a cell move completes.
     */
    int dispos_x;
    int dispos_y;
    /**
     * Frames spent on the current cell move. When it reaches the per-level limit it resets to 0.
     */
    int count;
    /**
     * Runs 0..15 and wraps. It is mapped to img frames 0,1,2,1 in blocks of four calls.
     */
    int walkcnt; //count for display distroy picture
    /**
     * Move state: 0 means a direction must be chosen on the next call, 1 means a cell move is
     * under way. cal_normal always sets it to 1; cal_ai and the part 3 chase set it only when they
     * find an open edge.
     */
    int rnddis;
    /**
     * Direction coding used throughout: 1 left, 2 right, 3 up, 4 down. Any other value makes
     * movedistroyer draw and move nothing.
     */
    int dis_move;
    /**
     * Random picks inside cal_normal: dis_movernd is 0..2 and dis_movernd1 is 0..1.
     */
    int dis_movernd;
    int dis_movernd1;
    /**
     * Direction of the last completed cell move, in the same 1..4 coding, and cal_normal chooses
     * relative to it. For a value outside 1..4, cal_normal leaves dis_move unchanged.
     */
    int prevmove;
    int gen;
    /**
     * When 1, chasers other than part 3 steer with cal_ai. On level 5 they then move 4 pixels over
     * three frames instead of 6 over two.
     */
    int ai;
    int ml;
    int mr;
    int mu;
    int md;
    /**
     * While true, movedistroyer neither decides, draws nor moves this chaser.
     */
    boolean goinbreak=false;
    /**
     * False until the first decision of movedistroyer. That decision uses a fixed start direction
     * instead of the maze.
     */
    boolean started=false;
    /**
     * Shared game state read on every call: the collision, eatdis, power, level_fail and
     * level_over flags, the level, the wall arrays, the target cell, the gc counter, the rnd
     * source and the sprite arrays.
     */
    Game gm;
    Random rnd=new Random();
    /**
     * Walk frame index 0..2 derived from walkcnt. Only part 2 sprites use it; the other parts
     * alternate on gm.gc.
     */
    int img;
    
 // Distroyer constructor.
    Distroy(int dis_x,int dis_y,int dispos_x,int dispos_y,int count,int walkcnt,int rnddis,int dis_move,Game gm,int gen,int ai)
    {
    	// Values are stored as given. prevmove, started and img keep their defaults until the
    	// first movedistroyer call sets them.
    	this.dis_x=dis_x; 
    	this.dis_y=dis_y; 
        this.dispos_x=dispos_x;
        this.dispos_y=dispos_y;
        this.count=count;                   
        this.walkcnt=walkcnt;
        this.rnddis=rnddis;
        this.dis_move=dis_move;
        this.gm=gm;
        this.gen=gen;
        this.ai=ai;
    }
    
 // distroyer movement 
    public void movedistroyer(Graphics g,int part)
    {
	
           // Decisions happen only between cell moves (rnddis 0) and only while no collision, eat,
           // break, fail or over flag is set. Otherwise the current direction carries on, or the
           // sprite is just redrawn below.
           if(rnddis==0 && gm.collision==false && gm.eatdis==false && goinbreak==false && gm.level_fail==0 && gm.level_over==0)
           {
        	  
        	    if(started==false)
        	    {
        	    	  // The first decision ignores the walls: parts 0 and 3 go up, part 1 goes
        	    	  // left and part 2 goes right. rnddis becomes 1, so the pixel step starts in
        	    	  // this same call. A part outside 0..3 keeps the dis_move passed to the
        	    	  // constructor.
        	    	  started=true;
                  rnddis=1;
                  if(part==0 || part==3) //initial movement direction corresponding to generaton 
                  {
                   dis_move=3; 
                       prevmove=3;
                  }
                  else if(part==1)
                  {
                  	dis_move=1; 
                      prevmove=1;
                  }
                  else if(part==2)
                  {
                  	dis_move=2;
                       prevmove=2;
                  }
                  
        	    }
        	      else  //loop from all gereration to move to pacman
                  {
                    // Chasers with ai 1 (except part 3) aim at the target cell through cal_ai.
                    // Part 3 follows only while it shares a row or column with the target. Every
                    // other case is left to the rnddis check below.
                    if(ai==1 && part!=3)
                    cal_ai();
                    else if(part==3) //ghost
                    {
                  	//move up  
                 	   if(gm.distx==dispos_x)
                     {
                       // Same column as the target: go up if the target is above and this cell's
                       // top edge indexh[y][x] is open. Go down if it is below and the bottom edge
                       // indexh[y+1][x] is open.
                       if(gm.disty<dispos_y && gm.indexh[dispos_y][dispos_x]==0)
                       {
                          dis_move=3;
                          rnddis=1;
                       }                	   
                  //move down
                       else if(gm.disty>dispos_y && gm.indexh[dispos_y+1][dispos_x]==0)
                       {
                          dis_move=4;
                          rnddis=1;
                       }
                     }
                //move left	  
                      else if (gm.disty==dispos_y)
                      {
                       	// Same row: the left edge is indexv[y][x] and the right edge is
                       	// indexv[y][x+1], where 0 means open.
                       	if(gm.distx<dispos_x && gm.indexv[dispos_y][dispos_x]==0)
                       	{
                       	  dis_move=1;
                       	  rnddis=1;
                       	}
                       	//move right
                       	else if(gm.distx>dispos_x && gm.indexv[dispos_y][dispos_x+1]==0) // Check for the maze structure data 
                       	{
                       	  dis_move=2;
                       	  rnddis=1;
                       	}
                      }
                             
                    }
                    // rnddis is still 0 when no chase rule fired: ai 0, a target in another row
                    // and column, or the wanted edge walled. cal_normal then always sets a
                    // direction and rnddis 1.
                    if(rnddis==0)
                    cal_normal(); // calculate the random move
                  }
              }//end else          
         // Each of the four direction blocks has the same three stages: draw the sprite, step the
         // pixel position, then check whether a whole cell has been crossed. Drawing still happens
         // while decisions are blocked by a collision or a failed or finished level. Only eatdis
         // and goinbreak suppress it.
         if(dis_move==1 && gm.eatdis==false && goinbreak==false) // move toward left
         {       
        	 // In normal play the sprite animates. When the level failed or is over, or a
        	 // collision is set, the else branch draws a fixed frame instead.
        	 if(gm.level_fail!=1 && gm.level_over!=1 && gm.collision!=true)
        	 {
        		// While gm.power is set, the black sprite arrays replace the man arrays for every
        		// part.
        		if(gm.power) // blue distroy will display 
        		{
        		 // walkcnt 0-3 gives frame 0, 4-7 gives frame 1, 8-11 gives frame 2 and 12-15
        		 // gives frame 1 again. The walk therefore cycles 0,1,2,1 with four calls per
        		 // frame.
        		 if(walkcnt<4)
                    img=0;
                 else if(walkcnt<8)
                    img=1;
                 else if(walkcnt<12)
                    img=2;
                 else if(walkcnt<16)
                    img=1;
        
                 // The counter resets at 15 rather than reaching 16, so one full walk cycle spans
                 // 16 calls.
                 if(walkcnt>=15) //restart walk animation after 15
                   walkcnt=0;
                 else
            	 walkcnt++;
    
                 // Parts 0, 1 and 3 alternate two frames on the shared counter gm.gc, while part 2
                 // uses the walk frame img. Each part has its own offset from dis_x,dis_y.
                 if(part==0)
                 {
                	// Frame 0 is shown only when gm.gc%8 is 0; the other seven values show frame
                	// 1. The offsets place the sprite's top-left corner.
                	if(gm.gc%8==0)
                      g.drawImage(gm.left_black1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);//draw left ghost picture 
                   	else
                      g.drawImage(gm.left_black1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                 }
                 else if(part==1)
                 {
                	if(gm.gc%8==0)
                	  g.drawImage(gm.left_black2_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                    else
                      g.drawImage(gm.left_black2_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }      
                 else if(part==2) 
                      g.drawImage(gm.left_black3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                 else if(part==3)
                 {
                	if(gm.gc%8==0)
                      g.drawImage(gm.left_black4_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                	else
                      g.drawImage(gm.left_black4_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }
        		}
        		else 
        		{
        		 // Same walk-frame mapping as the power branch, applied to the normal man arrays.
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
                 else
                    walkcnt++;
        
                 if(part==0)
                 {
                    if(gm.gc%8==0)
                        g.drawImage(gm.left_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   	else
                        g.drawImage(gm.left_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(part==1)
                  {
                   	if(gm.gc%8==0)
                	      g.drawImage(gm.left_man2_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                    else
                       g.drawImage(gm.left_man2_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                  }
                  else if(part==2)
                         g.drawImage(gm.left_man3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                  else if(part==3)
                  {
                   	if(gm.gc%8==0)
                        g.drawImage(gm.left_man4_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                   	else
                        g.drawImage(gm.left_man4_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                  }
        		 }
        	 }
        	 else //when level is failed, over or a collision happened
        	 {
                 // In this fixed-frame branch part 2 always shows frame 0. walkcnt is not
                 // advanced, so the walk resumes where it stopped.
                 if(part==0)
                 {
                      	if(gm.gc%8==0)
                	     g.drawImage(gm.left_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                        else
                     	 g.drawImage(gm.left_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                 }
                 else if(part==1)
                 {
                     if(gm.gc%8==0)
                	   g.drawImage(gm.left_man2_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                     else
                       g.drawImage(gm.left_man2_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }
                 else if(part==2)
                   g.drawImage(gm.left_man3[0],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                 else if(part==3)
                 {
                	if(gm.gc%8==0)
                       g.drawImage(gm.left_man4_f[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                	else
                       g.drawImage(gm.left_man4_f[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }
        	 }
        	 // Pixels per frame by level: 2, 3, 4 and 4. On level 5 it is 4 for ai chasers other
        	 // than part 3 and 6 for the rest. A level outside 1..5 moves nothing, although count
        	 // still increments.
        	 if(rnddis==1 && gm.level_over==0 && gm.collision==false) // actual movement of distroyer
        	 {
        		 if(gm.level==1)
        			 dis_x-=2; //distroyer movement horizontally with different speed on different level
        		 else if(gm.level==2)
                		dis_x-=3;
                 else if(gm.level==3)
                		dis_x-=4;
                	else if(gm.level==4)
                		dis_x-=4;
                	else if(gm.level==5)
                	{
                		if(part!=3 && ai==1)
                			dis_x-=4;
                		else
                			dis_x-=6;
                	}
        		 // count times the step always covers 12 pixels: level 1 is 6×2, level 2 is 4×3,
        		 // levels 3 and 4 are 3×4, and level 5 is 2×6 or 3×4. At that point the cell
        		 // coordinate moves by one, and rnddis 0 requests a new decision on the next call.
        		 count++;
        		 // On level 5 the outer test passes every frame, so the inner test sets the frame
        		 // count. It is 2 for part 3 and for ai 0 chasers and 3 for ai 1 chasers, matching
        		 // their 6 and 4 pixel steps.
        		 if((count==6 && gm.level==1) || (count==4 && gm.level==2) || (count==3 && gm.level==3) || 
                	(count==3 && gm.level==4) || (gm.level==5))
                	{
                		if(gm.level!=5)
                		{
                		// Recording prevmove here lets cal_normal choose relative to the move that
                		// just finished.
                		dispos_x-=1;
                		prevmove=1;
                		rnddis=0;
                		count=0;
                		}
                		else if((part==3 && count==2) || (part!=3 && ai==0 && count==2) ||(part!=3 && ai==1 && count==3))
                		{
                		 dispos_x-=1;
                       	 prevmove=1;
                      	 rnddis=0;
                       	 count=0;
                		}
                	}
        	 }
         } 	 //end if(dis_move==1)
         else if(dis_move==2 && gm.eatdis==false && goinbreak==false) // Movement towards right , same as left movement
         {        
        	 // Mirrors the left block with right-facing arrays. Parts 1 and 3 draw from
        	 // left_black2/left_black4 (or left_man2/left_man4), the arrays without the _f suffix
        	 // that the left block uses.
        	 if(gm.level_fail!=1 && gm.level_over!=1 && gm.collision!=true)
        	 {
        		if(gm.power)
         		{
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
        		else
                  walkcnt++;	
        
        		if(part==0)
        		 {
        			if(gm.gc%8==0)
                       g.drawImage(gm.right_black1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   	else
                       g.drawImage(gm.right_black1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
        		}
        		else if(part==1)
        		{
                   	if(gm.gc%8==0)
                      g.drawImage(gm.left_black2[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                   	else
                      g.drawImage(gm.left_black2[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
        		}
        		else if(part==2)
                  g.drawImage(gm.right_black3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
        		else if(part==3)
        		{
                	if(gm.gc%8==0)
                      g.drawImage(gm.left_black4[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                	else
                      g.drawImage(gm.left_black4[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
        		}
             		}
        		else
        		{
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
                    else
                      walkcnt++;
        
                    if(part==0)
                    {
                       if(gm.gc%8==0)
                          g.drawImage(gm.right_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                       else
                      	  g.drawImage(gm.right_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                    }
                    else if(part==1)
                    {
                       if(gm.gc%8==0)
                          g.drawImage(gm.left_man2[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                       else
                          g.drawImage(gm.left_man2[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                    }
                    else if(part==2)
                         g.drawImage(gm.right_man3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                    else if(part==3)
                    {
                	   if(gm.gc%8==0)
                          g.drawImage(gm.left_man4[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                	   else
                          g.drawImage(gm.left_man4[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                    }	
        		}
        	 }
        	 else
        	 {
                 if(part==0)
                 {
                    if(gm.gc%8==0)
                       g.drawImage(gm.right_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                    else
                       g.drawImage(gm.right_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                 }
                 else if(part==1)
                 {
                    if(gm.gc%8==0)
                	    g.drawImage(gm.left_man2[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                    else
                       g.drawImage(gm.left_man2[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }
                 else if(part==2)
                    g.drawImage(gm.right_man3[0],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                 else if(part==3)
                 {
                	if(gm.gc%8==0)
                	   g.drawImage(gm.left_man4[0],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                	else
                	   g.drawImage(gm.left_man4[1],dis_x+4,dis_y-8,Graphics.TOP|Graphics.LEFT);
                 }
        
        		
        	 }
        	 // dis_x grows by the same per-level step as in the left block, and the cell x rises
        	 // by one once the count is reached.
        	 if(rnddis==1 && gm.level_over==0 && gm.collision==false)
        	 {
        		if(gm.level==1)
        		  dis_x+=2;
                else if(gm.level==2)
                	dis_x+=3;
                else if(gm.level==3)
                	dis_x+=4;
               	else if(gm.level==4)
                	dis_x+=4;
                else if(gm.level==5)
                {
                	if(part!=3 && ai==1)
                		dis_x+=4;
                	else
                		dis_x+=6;
                }
        		count++;
        		if((count==6 && gm.level==1) || (count==4 && gm.level==2) || (count==3 && gm.level==3) || 
                        (count==3 && gm.level==4) || (gm.level==5))
                {
        			if(gm.level!=5)
        			{
                     dispos_x+=1;
                     prevmove=2;
                     rnddis=0;
                     count=0;
        			}
                   else if((part==3 && count==2) || (part!=3 && ai==0 && count==2) ||(part!=3 && ai==1 && count==3))
                   {
                     dispos_x+=1;
                     prevmove=2;
                     rnddis=0;
                     count=0;
                   }
                }
        	 }
        	 
         }
         else if(dis_move==3 && gm.eatdis==false && goinbreak==false) //move upward 
         {         
        	 // Upward block: parts 0 and 2 use the back arrays. Parts 1 and 3 use the front arrays
        	 // drawn 4 pixels left and 12 up.
        	 if(gm.level_fail!=1 && gm.level_over!=1 && gm.collision!=true)
        	 {
        		if(gm.power)
        		{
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
        		  else
        			walkcnt++;
        
        		  if(part==0)
        		  {
        			if(gm.gc%8==0)
                        g.drawImage(gm.back_black1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
            	    else
                        g.drawImage(gm.back_black1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
        		  }
        		  else if(part==1)
        		  {
                	if(gm.gc%8==0)
                      g.drawImage(gm.front_black2[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                	else
                      g.drawImage(gm.front_black2[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
        		  }
        		  else if(part==2)
                     g.drawImage(gm.back_black3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);

        		  else if(part==3)
        		  {
                	if(gm.gc%8==0)
                      g.drawImage(gm.front_black4[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                	else
                      g.drawImage(gm.front_black4[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
        		  }
        		}
        		else
        		{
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
                     else
                         walkcnt++;
        
                     if(part==0)
                     {
                 	   if(gm.gc%8==0)
                          g.drawImage(gm.back_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                       else
                          g.drawImage(gm.back_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                     }
                     else if(part==1)
                     {
                        if(gm.gc%8==0)
                          g.drawImage(gm.front_man2[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                    	else
                          g.drawImage(gm.front_man2[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                     }
                     else if(part==2)
                          g.drawImage(gm.back_man3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);

                     else if(part==3)
                     {
                       if(gm.gc%8==0)
                          g.drawImage(gm.front_man4[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                       else
                          g.drawImage(gm.front_man4[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                     }
        		}
        	 }
        	 else 
        	 {
                if(part==0)
                {
                   if(gm.gc%8==0)
                      g.drawImage(gm.back_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.back_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
                else if(part==1)
                {
                   if(gm.gc%8==0)
                	  g.drawImage(gm.front_man2[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.front_man2[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
                else if(part==2)
                     g.drawImage(gm.back_man3[0],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                else if(part==3)
                {
                   if(gm.gc%8==0)
                      g.drawImage(gm.front_man4[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.front_man4[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
        		
        	 }
        	 // Upward steps subtract from dis_y, and the cell y drops by one when the count is
        	 // reached.
        	 if(rnddis==1 && gm.level_over==0 && gm.collision==false)
        	 {
        		if(gm.level==1)
        		  dis_y-=2;
                else if(gm.level==2)
                	dis_y-=3;
                else if(gm.level==3)
                	dis_y-=4;
                else if(gm.level==4)
                	dis_y-=4;
                else if(gm.level==5)
                {
                	if(part!=3 && ai==1)
                		dis_y-=4;
                	else
                		dis_y-=6;
                }
        		count++;
        		if((count==6 && gm.level==1) || (count==4 && gm.level==2) || (count==3 && gm.level==3) ||
                        (count==3 && gm.level==4) || (gm.level==5))
                {
        			if(gm.level!=5)
        			{
        			  dispos_y-=1;
        			  prevmove=3;
        			  rnddis=0;
        			  count=0;
        			}
        			else if((part==3 && count==2) || (part!=3 && ai==0 && count==2) ||(part!=3 && ai==1 && count==3))
        			{
        			  dispos_y-=1;
        			  prevmove=3;
        			  rnddis=0;
        			  count=0;
        			}
                    
                }
        	 }
         } //end dis_move==3
         else if(dis_move==4 && gm.eatdis==false && goinbreak==false) //move downward
         {        
        	 // Downward block: parts 1 and 3 use the _180 front arrays, and parts 0 and 2 use the
        	 // plain front arrays.
        	 if(gm.level_fail!=1 && gm.level_over!=1 && gm.collision!=true)
        	 {
        		if(gm.power)
        		 {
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
        	  else
                walkcnt++;
        
        	  if(part==0)
        	  {
        		if(gm.gc%8==0)
                    g.drawImage(gm.front_black1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
            	else
                    g.drawImage(gm.front_black1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
        	  }
        	  else if(part==1)
        	  {
        		if(gm.gc%8==0)
                   g.drawImage(gm.front_black2_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
            	else
                   g.drawImage(gm.front_black2_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
        	  }
        	  else if(part==2)
                 g.drawImage(gm.front_black3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);

        	  else if(part==3)
        	  {
        		if(gm.gc%8==0)
                   g.drawImage(gm.front_black4_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
            	else
                   g.drawImage(gm.front_black4_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
        	  }
        	 }
        	 else
        	 {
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
                else
                    walkcnt++;
            
                if(part==0)
                {
                   if(gm.gc%8==0)
                      g.drawImage(gm.front_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.front_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
                else if(part==1)
                {
                   if(gm.gc%8==0)
                      g.drawImage(gm.front_man2_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.front_man2_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
                else if(part==2)
                     g.drawImage(gm.front_man3[img],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
                else if(part==3)
                {
                   if(gm.gc%8==0)
                      g.drawImage(gm.front_man4_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                   else
                      g.drawImage(gm.front_man4_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                }
        			
        	 }
        	} 
            else 
            {
               if(part==0)
               {
                  if(gm.gc%8==0)
                     g.drawImage(gm.front_man1[0],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
                  else
                     g.drawImage(gm.front_man1[1],dis_x,dis_y-12,Graphics.TOP|Graphics.LEFT);
               }
               else if(part==1)
               {
                  if(gm.gc%8==0)
                	 g.drawImage(gm.front_man2_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                  else
                     g.drawImage(gm.front_man2_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
               }
               else if(part==2)
                    g.drawImage(gm.front_man3[0],dis_x-5,dis_y-18,Graphics.TOP|Graphics.LEFT);
               else if(part==3)
               {
                 if(gm.gc%8==0)
                    g.drawImage(gm.front_man4_180[0],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
                 else
                    g.drawImage(gm.front_man4_180[1],dis_x-4,dis_y-12,Graphics.TOP|Graphics.LEFT);
               }      		
            }
            // Downward steps add to dis_y under the same count rule as the other three directions.
            if(rnddis==1 && gm.level_over==0 && gm.collision==false)
        	{
        		if(gm.level==1)
        	      dis_y+=2;
                else if(gm.level==2)
                	dis_y+=3;
                else if(gm.level==3)
                	dis_y+=4;
                else if(gm.level==4)
                	dis_y+=4;
                else if(gm.level==5)
                {
                	if(part!=3 && ai==1)
                		dis_y+=4;
                	else
                		dis_y+=6;
                }
        		count++;
        		if((count==6 && gm.level==1) || (count==4 && gm.level==2) || (count==3 && gm.level==3) ||
                        (count==3 && gm.level==4) || (gm.level==5))
                {
        			if(gm.level!=5)
        			{
                      dispos_y+=1;
                      prevmove=4;
                      rnddis=0;
                      count=0;
        			}
                    else if((part==3 && count==2) || (part!=3 && ai==0 && count==2) ||(part!=3 && ai==1 && count==3))
                    {
                      dispos_y+=1;
                      prevmove=4;
                      rnddis=0;
                      count=0;
                    }
                    
                }
        	}
         }//end dis_move==4
    }//end movedistroyer
       
 
    /**
     * Chooses the next ghost move at random.
     * Only considers the maze boundary and its previous direction.
     */
    public void cal_normal()
    {
    // Case for a chaser that was moving left. If the left, top and bottom edges are all nonzero it
    // reverses to the right. Otherwise it draws 0..2. A draw of 0 keeps left if open, else tries
    // up or down at random and falls back to right. A draw of 1 tries up and 2 tries down, each
    // falling back to right.
    if(prevmove==1)
    {
     if(gm.indexv[dispos_y][dispos_x]!=0 && gm.indexh[dispos_y][dispos_x]!=0 && gm.indexh[dispos_y+1][dispos_x]!=0)
     {
      dis_move=2; //just go against the direction
     }
     else
     {
     // nextInt() can be negative and Java's % keeps the sign, so the remainder is -2..2, which
     // Math.abs folds to 0..2. Example: nextInt() = -7 gives -1, which becomes 1.
     dis_movernd=Math.abs(gm.rnd.nextInt()%3);
     if(dis_movernd==0)
     {
        if(gm.indexv[dispos_y][dispos_x]==0)
        {
          dis_move=1;
        }
        else
        {
          dis_movernd1=Math.abs(gm.rnd.nextInt()%2);
          if(dis_movernd1==0 && gm.indexh[dispos_y][dispos_x]==0)
          {
            dis_move=3;
          }
          else if(dis_movernd1==1 && gm.indexh[dispos_y+1][dispos_x]==0)
          {
            dis_move=4;
          }
          else
          {
           dis_move=2;
          }
        }
     }
     else if(dis_movernd==1 && gm.indexh[dispos_y][dispos_x]==0)
     {
      dis_move=3;
     }
     else if(dis_movernd==2 && gm.indexh[dispos_y+1][dispos_x]==0)
     {
      dis_move=4;
     }
     else
     {
      dis_move=2;
     }
 
    // These overrides run after the random pick and test only for the value 1. With walls above
    // and below, the chaser keeps going left; with walls left and above it goes down; with walls
    // left and below it goes up. Example: in a horizontal corridor a draw of 1 finds the top
    // closed, falls back to 2, and this rule restores 1.
    if(gm.indexh[dispos_y][dispos_x]==1 && gm.indexh[dispos_y+1][dispos_x]==1)
        dis_move=1;
    else if(gm.indexv[dispos_y][dispos_x]==1 && gm.indexh[dispos_y][dispos_x]==1)
        dis_move=4;
    else if(gm.indexv[dispos_y][dispos_x]==1 && gm.indexh[dispos_y+1][dispos_x]==1)
        dis_move=3;
     } 
    } 
    else if(prevmove==2)
    {
     
    // Moving right mirrors the left case, using the right edge indexv[y][x+1] as the forward edge.
    // A cell walled on all three sides reverses to the left.
    if(gm.indexv[dispos_y][dispos_x+1]!=0 && gm.indexh[dispos_y][dispos_x]!=0 && gm.indexh[dispos_y+1][dispos_x]!=0)
    {
      dis_move=1;
    }
    else
    {  
     dis_movernd=Math.abs(gm.rnd.nextInt()%3);
     if(dis_movernd==0)
     {
        if(gm.indexv[dispos_y][dispos_x+1]==0)
        {
          dis_move=2;
        }
        else
        {
          dis_movernd1=Math.abs(gm.rnd.nextInt()%2);
          if(dis_movernd1==0 && gm.indexh[dispos_y][dispos_x]==0)
          {
            dis_move=3;
          }
          else if(dis_movernd1==1 && gm.indexh[dispos_y+1][dispos_x]==0)
          {
            dis_move=4;
          }
          else
          {
           dis_move=1;
          }
        }
     }
     else if(dis_movernd==1 && gm.indexh[dispos_y][dispos_x]==0)
     {
      dis_move=3;
     }
     else if(dis_movernd==2 && gm.indexh[dispos_y+1][dispos_x]==0)
     {
      dis_move=4;
     }
     else
     {
      dis_move=1;
     }
    
    // Same overrides as for the left case: a horizontal corridor keeps going right, right plus top
    // walls send it down, and right plus bottom walls send it up.
    if(gm.indexh[dispos_y][dispos_x]==1 && gm.indexh[dispos_y+1][dispos_x]==1)
     dis_move=2;
    else if(gm.indexv[dispos_y][dispos_x+1]==1 && gm.indexh[dispos_y][dispos_x]==1)
      dis_move=4;
    else if(gm.indexv[dispos_y][dispos_x+1]==1 && gm.indexh[dispos_y+1][dispos_x]==1)
      dis_move=3;
       }//end if(gm.indexv[dispos_y][dispos_x+1]!=0 && ...     
       }//end else if(prevmove==2)
        else if(prevmove==3)
        {
      
      // Moving up: the forward edge is the top edge indexh[y][x] and the side edges are the left
      // and right edges. A dead end reverses downward. A draw of 1 tries left, 2 tries right, and
      // 0 keeps going up if open.
      if(gm.indexh[dispos_y][dispos_x]!=0 && gm.indexv[dispos_y][dispos_x]!=0 && gm.indexv[dispos_y][dispos_x+1]!=0)
      {
        dis_move=4;
      }
      else
      {  
       dis_movernd=Math.abs(gm.rnd.nextInt()%3);
       if(dis_movernd==0)
       {
        if(gm.indexh[dispos_y][dispos_x]==0)
        {
          dis_move=3;
        }
        else
        {
          dis_movernd1=Math.abs(gm.rnd.nextInt()%2);
          if(dis_movernd1==0 && gm.indexv[dispos_y][dispos_x]==0)
          {
            dis_move=1;
          }
          else if(dis_movernd1==1 && gm.indexv[dispos_y][dispos_x+1]==0)
          {
            dis_move=2;
          }
          else
          {
           dis_move=4;
          }
        }
       }
       else if(dis_movernd==1 && gm.indexv[dispos_y][dispos_x]==0)
       {
        dis_move=1;
       }
       else if(dis_movernd==2 && gm.indexv[dispos_y][dispos_x+1]==0)
       {
        dis_move=2;
       }
       else
       {
        dis_move=4;
       }
     
     // With walls on both sides it keeps going up. Top plus left walls turn it right, and top plus
     // right walls turn it left.
     if(gm.indexv[dispos_y][dispos_x]==1 && gm.indexv[dispos_y][dispos_x+1]==1)
        dis_move=3;
     else if(gm.indexh[dispos_y][dispos_x]==1 && gm.indexv[dispos_y][dispos_x]==1)
          dis_move=2;
     else if(gm.indexh[dispos_y][dispos_x]==1 && gm.indexv[dispos_y][dispos_x+1]==1)
      dis_move=1;
     }
    }
    else if(prevmove==4)
    {
      
      // Moving down: the forward edge is indexh[y+1][x], and a dead end reverses upward. Otherwise
      // the random pick works as in the upward case.
      if(gm.indexh[dispos_y+1][dispos_x]!=0 && gm.indexv[dispos_y][dispos_x]!=0 && gm.indexv[dispos_y][dispos_x+1]!=0)
      {
        dis_move=3;
      }
      else
      {  
       dis_movernd=Math.abs(gm.rnd.nextInt()%3);
       if(dis_movernd==0)
       {
        if(gm.indexh[dispos_y+1][dispos_x]==0)
        {
          dis_move=4;
        }
        else
        {
          dis_movernd1=Math.abs(gm.rnd.nextInt()%2);
          if(dis_movernd1==0 && gm.indexv[dispos_y][dispos_x]==0)
          {
            dis_move=1;
          }
          else if(dis_movernd1==1 && gm.indexv[dispos_y][dispos_x+1]==0)
          {
            dis_move=2;
          }
          else
          {
           dis_move=3;
          }
        }
       }
       else if(dis_movernd==1 && gm.indexv[dispos_y][dispos_x]==0)
       {
        dis_move=1;
       }
       else if(dis_movernd==2 && gm.indexv[dispos_y][dispos_x+1]==0)
       {
        dis_move=2;
       }
       else
       {
        dis_move=3;
       }
     
     // With walls on both sides it keeps going down. Bottom plus left walls turn it right, and
     // bottom plus right walls turn it left.
     if(gm.indexv[dispos_y][dispos_x]==1 && gm.indexv[dispos_y][dispos_x+1]==1)
        dis_move=4;
     else if(gm.indexh[dispos_y+1][dispos_x]==1 && gm.indexv[dispos_y][dispos_x]==1)
        dis_move=2;
     else if(gm.indexh[dispos_y+1][dispos_x]==1 && gm.indexv[dispos_y][dispos_x+1]==1)
        dis_move=1;
      }
     }
    // Set on every path, including a prevmove outside 1..4, so the caller always starts a move
    // after calling cal_normal.
    rnddis=1;
    }//end cal_normal
    
 // ghost decision to toward pacman
    public void cal_ai()
    {
    // rv is the column difference and rh the row difference to the target cell. A positive value
    // means the target lies to the right or below.
    int rv=gm.distx-dispos_x;
    int rh=gm.disty-dispos_y;
    // A shared row or column gives a straight move toward the target, but only if the edge in that
    // direction is open.
    if(gm.distx==dispos_x)
    {
      if(gm.disty<dispos_y && gm.indexh[dispos_y][dispos_x]==0)
      {
         dis_move=3;
         rnddis=1;
      }                
       else if(gm.disty>dispos_y && gm.indexh[dispos_y+1][dispos_x]==0)
       {
         dis_move=4;
         rnddis=1;
       }
    }
    else if (gm.disty==dispos_y)
    {
        if(gm.distx<dispos_x && gm.indexv[dispos_y][dispos_x]==0)
       	{
         dis_move=1;
         rnddis=1;
       	}
        else if(gm.distx>dispos_x && gm.indexv[dispos_y][dispos_x+1]==0)
       	{
         dis_move=2;
         rnddis=1;
       	}
    }
    else if(gm.distx<dispos_x && gm.disty<dispos_y)
    {
     // Target up-left: both differences are negative, so rv<=rh means the horizontal gap is at
     // least as large. Example: rv -4, rh -2 goes left, while rv -1, rh -3 goes up. If the chosen
     // edge is walled, the other test is its complement and cannot fire. rnddis then stays 0 and
     // the caller uses cal_normal.
     if(rv<=rh && gm.indexv[dispos_y][dispos_x]==0)
     {
       dis_move=1;
       rnddis=1;
     }
     else if(rv>rh && gm.indexh[dispos_y][dispos_x]==0)
     {
       dis_move=3;
       rnddis=1;
     }
    }
    else if(gm.distx<dispos_x && gm.disty>dispos_y)
    {
     // Target down-left: rv is negative and rh positive, so rv<=rh always holds and only the left
     // edge is tried.
     if(rv<=rh && gm.indexv[dispos_y][dispos_x]==0)
     {
       dis_move=1;
       rnddis=1;
     }
     else if(rv>rh && gm.indexh[dispos_y+1][dispos_x]==0)
     {
       dis_move=4;
       rnddis=1;
     }
    }
    else if(gm.distx>dispos_x && gm.disty<dispos_y)
    {
     // Target up-right: rv is positive and rh negative, so rv<=rh never holds and only the top
     // edge is tried.
     if(rv<=rh && gm.indexv[dispos_y][dispos_x+1]==0)
     {
       dis_move=2;
       rnddis=1;
     }
     else if(rv>rh && gm.indexh[dispos_y][dispos_x]==0)
     {
       dis_move=3;
       rnddis=1;
     }
    }
    else if(gm.distx>dispos_x && gm.disty>dispos_y)
    {
     // Target down-right: both differences are positive, so the chaser goes right when the
     // vertical gap is at least as large. Example: rv 2, rh 5 goes right, while rv 5, rh 2 goes
     // down.
     if(rv<=rh && gm.indexv[dispos_y][dispos_x+1]==0)
     {
       dis_move=2;
       rnddis=1;
     }
     else if(rv>rh && gm.indexh[dispos_y+1][dispos_x]==0)
     {
       dis_move=4;
       rnddis=1;
     }
    }
    }//end cal_ai
}//end class Distroy
