/*
 * Builds the start screen. It sizes square bubbles from the display, then lays out the title
 * letters, a row of word-size choices and a play button. When a nonzero score is stored, it also
 * shows the saved score and average. onCreate builds every row by putting a new TableRow in the
 * shared field tr and calling textviewInflater or textviewInflater2, which append to whatever row
 * tr holds, so a row must exist before its bubbles. One touch listener tracks the chosen size in
 * nombreLettres and, when the play button is released, passes it to MainActivity and closes this
 * screen.
 */
package fr.privodor.findtheword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class First extends Activity {

	/**
	 * Holds every bubble by index: 0–10 are the title letters, 14 the size label, 15–19 the size
	 * choices, 20 play, and 21–22 score and average. The listener finds views by these indices.
	 */
	public TextView[] bulle= new TextView[23];
	public int hauteurEcran, largeurEcran;
	public RelativeLayout rl;
	public TableLayout tl, tl2, tl3, tl4, tl5, tl6;
	public TableLayout.LayoutParams params;
	public TableRow tr;
	/**
	 * Side in pixels of a title bubble; the other widths, heights and margins are fractions of it.
	 */
	public int tailleBulle;
	/**
	 * nombreLettres is the selected word size, from 6 to 10, and also names the highlighted bubble
	 * as nombreLettres+9.
	 */
	public int nombreLettres, score;
	public float moyenne;
	public SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		
		rl= (RelativeLayout)findViewById(R.id.relativeFirst);
		tl= (TableLayout)findViewById(R.id.tableFirst);
		tl2= (TableLayout)findViewById(R.id.table2First);
		tl3= (TableLayout)findViewById(R.id.table3First);
		tl4= (TableLayout)findViewById(R.id.table4First);
		tl5= (TableLayout)findViewById(R.id.table5First);
		tl6= (TableLayout)findViewById(R.id.table6First);
		
		// Both values stay 0 when they were never stored, which hides the score rows further down.
		sp = getSharedPreferences("mypref", Context.MODE_PRIVATE); 
		score = sp.getInt("score", 0);//0 is the default value.
		moyenne = sp.getFloat("moyenne", 0);//0 is the default value.

		Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    hauteurEcran = size.y;
	    largeurEcran = size.x;
	     
	    // Fits six bubbles across and fourteen down. width/6 is integer division before the 0.8
	    // scaling, so a 1080x1920 screen gives min(144, 137) = 137.
	    tailleBulle= Math.min((int)(largeurEcran/6*0.8),hauteurEcran/14);
	    
		tr = new TableRow(this);
	    params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    // The three title rows share this one params object, so each gets the same bottom margin.
	    params.bottomMargin=tailleBulle/2;
		tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);		
		textviewInflater(0,'F',R.drawable.ligne1);
		textviewInflater(1,'I',R.drawable.ligne1);
		textviewInflater(2,'N',R.drawable.ligne1);
		textviewInflater(3,'D',R.drawable.ligne1);
		tl.addView(tr); 
		
		tr = new TableRow(this);
	    tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);
		textviewInflater(4,'T',R.drawable.ligne2);		
		textviewInflater(5,'H',R.drawable.ligne2);
		textviewInflater(6,'E',R.drawable.ligne2);
		tl.addView(tr); 
		
		tr = new TableRow(this);
	    tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);
		textviewInflater(7,'W',R.drawable.ligne3);
		textviewInflater(8,'O',R.drawable.ligne3);
		textviewInflater(9,'R',R.drawable.ligne3);
		textviewInflater(10,'D',R.drawable.ligne3);
		tl.addView(tr);
		
		// Choix du nombre de lettres 
		tr = new TableRow(this);
		params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.topMargin=tailleBulle/2;
		tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);
		textviewInflater2(14," Word size : ",R.drawable.bleu);
		tl4.addView(tr);
		
		tr = new TableRow(this);
		params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.topMargin=tailleBulle/3;
		tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);
		textviewInflater2(15,"6",R.drawable.bleu);
		bulle[15].setOnTouchListener(touchListener);
		textviewInflater2(16,"7",R.drawable.turquoise);
		bulle[16].setOnTouchListener(touchListener);
		// Starts at 7 to match the turquoise bubble 16. The two must agree because the listener
		// turns bubble nombreLettres+9 back to blue on the next choice.
		nombreLettres=7;
		textviewInflater2(17,"8",R.drawable.bleu);
		bulle[17].setOnTouchListener(touchListener);
		textviewInflater2(18,"9",R.drawable.bleu);
		bulle[18].setOnTouchListener(touchListener);
		textviewInflater2(19,"10",R.drawable.bleu);
		bulle[19].setOnTouchListener(touchListener);
		tl5.addView(tr);
		
		//bouton play
		tr = new TableRow(this);
		params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	    params.topMargin=tailleBulle/2;
		tr.setLayoutParams(params);
		tr.setGravity(Gravity.CENTER);
		textviewInflater2(20," PLAY ! ",R.drawable.ligne4);
		tl6.addView(tr);
		bulle[20].setOnTouchListener(touchListener);
		
		//score moyenne
		if (score!=0){
			tr = new TableRow(this);
			params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		    params.topMargin=tailleBulle;
			tr.setLayoutParams(params);
			tr.setGravity(Gravity.CENTER);
			textviewInflater2(21," Score : "+String.valueOf(score)+" ",R.drawable.bleu);
			tl2.addView(tr);	
			
			tr = new TableRow(this);
			params = new TableLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			tr.setLayoutParams(params);
			tr.setGravity(Gravity.CENTER);
			textviewInflater2(22," Average : "+String.valueOf(moyenne)+" ",R.drawable.bleu);
			tl3.addView(tr);	
		}
	     
	}
	
	//Creation de la bulle avec lettre dedans
	private void textviewInflater(int k,char c, int RDrawable){
		bulle[k]=new TextView(this);
		bulle[k].setText(String.valueOf(c));
		bulle[k].setBackgroundResource(RDrawable);
		tr.addView(bulle[k]);
		// Layout params exist only after addView gives the view the row's defaults, so sizing must
		// follow it.
		bulle[k].getLayoutParams().width=tailleBulle;
		bulle[k].getLayoutParams().height=tailleBulle;
		bulle[k].setGravity(Gravity.CENTER);
		bulle[k].setTypeface (null, Typeface.BOLD);
		bulle[k].setTextColor(Color.BLACK);
		bulle[k].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
	}
	//Creation du textview avec un mot dedans
	private void textviewInflater2(int k,String s, int RDrawable){
		bulle[k]=new TextView(this);
		bulle[k].setText(s);
		bulle[k].setBackgroundResource(RDrawable);
		tr.addView(bulle[k]);
		bulle[k].getLayoutParams().width=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		// One- or two-character labels, the sizes 6–10, get a fixed width of 1.3 bubbles (178 px
		// for a 137 px bubble) so the choices line up; longer labels wrap their text.
		if (s.length()==1 || s.length()==2){
			bulle[k].getLayoutParams().width=(int) (tailleBulle*1.3);
		}
		bulle[k].getLayoutParams().height=(int) (tailleBulle*0.8);
		bulle[k].setGravity(Gravity.CENTER);
		bulle[k].setTypeface (null, Typeface.BOLD);
		bulle[k].setTextColor(Color.BLACK);
		bulle[k].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// The tag is k-9, which for the size bubbles 15–19 equals the size shown, 6–10; the
		// listener adds 9 back to find the bubble.
		bulle[k].setTag(k-9);
	}
	
	private View.OnTouchListener touchListener= new View.OnTouchListener () {
		@Override
		public boolean onTouch(View v, MotionEvent event){
			
			// The play button turns red while pressed and, on release, starts the game with the
			// chosen size.
			if (v==bulle[20]){
				Intent mainActivity;
	    		switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN: 
	    			bulle[20].setBackgroundResource(R.drawable.rouge);
	    			break;
	    		case MotionEvent.ACTION_MOVE:
	    			break;
	    		case MotionEvent.ACTION_UP: 
	    			bulle[20].setBackgroundResource(R.drawable.ligne4);
	    			mainActivity = new Intent(getApplicationContext(),MainActivity.class);
	    			mainActivity.putExtra("nombreLettres", nombreLettres);
	    			startActivity(mainActivity);
	    			// finish ends this activity, so the new screen replaces it rather than
	    			// stacking on top.
	    			finish();
	    			break;
	    		}
			}
			
			
			else 
				switch(event.getAction()){
	    		case MotionEvent.ACTION_DOWN: 
	    			// Pressing a size bubble turns that bubble red.
	    			bulle[(Integer) v.getTag()+9].setBackgroundResource(R.drawable.rouge);
	    			break;
	    		case MotionEvent.ACTION_MOVE:
	    			break;
	    		case MotionEvent.ACTION_UP: 
	    			// On release the previous choice returns to blue before the new one turns
	    			// turquoise. Tapping 9 while 7 is selected resets bubble 16, colors bubble 18
	    			// and sets nombreLettres to 9.
	    			bulle[nombreLettres+9].setBackgroundResource(R.drawable.bleu);
	    			bulle[(Integer) v.getTag()+9].setBackgroundResource(R.drawable.turquoise);
	    			nombreLettres= (Integer) v.getTag();
	    			break;
	    		}
			
			
			// Consuming every event is what lets ACTION_UP reach this listener after ACTION_DOWN.
			return true;
		}
	};
}
