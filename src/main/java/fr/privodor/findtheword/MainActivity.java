/*
 * Runs one round of the word game: onCreate picks a random word of the requested length from the
 * raw word list, shuffles its letters, and lays out a row of empty answer bubbles above a row of
 * letter bubbles. Each tap on a letter bubble moves its letter into the next empty answer bubble.
 * When the row is full, verifier compares it with the word. A right answer saves the score and
 * average and returns to First; a wrong one counts a try and puts the shuffled letters back.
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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Scanner;

public class MainActivity extends Activity {

	// 0 a 9 : la reponse, 10 a 19 : les lettres melangees
	public TextView[] bulle= new TextView[20];
	/**
	 * tl holds the answer row and tl2 the letter row; tr is the row textviewInflater adds to, so
	 * it must be set before each batch of calls.
	 */
	public TableLayout tl, tl2;
	public TableRow tr;
	public int tailleBulle;
	/**
	 * rempli is both the index of the next empty answer bubble and the count of letters placed;
	 * essais counts full answers checked, starting at zero for each new game.
	 */
	public int nombreLettres, score, essais, rempli;
	public float moyenne;
	public String mot, melange;
	public SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		tl= (TableLayout)findViewById(R.id.tableMain);
		tl2= (TableLayout)findViewById(R.id.table2Main);

		sp = getSharedPreferences("mypref", Context.MODE_PRIVATE);
		score = sp.getInt("score", 0);
		moyenne = sp.getFloat("moyenne", 0);
		nombreLettres = getIntent().getIntExtra("nombreLettres", 7);

		// Un mot de nombreLettres lettres pris au hasard dans la liste
		ArrayList<String> mots = new ArrayList<String>();
		Scanner sc = new Scanner(getResources().openRawResource(R.raw.mots));
		while (sc.hasNextLine()){
			String ligne = sc.nextLine();
			if (ligne.length()==nombreLettres) mots.add(ligne);
		}
		sc.close();
		Random hasard = new Random();
		// If no line has that length, nextInt(0) throws IllegalArgumentException.
		mot = mots.get(hasard.nextInt(mots.size()));

		// Melange des lettres
		char[] lettres = mot.toCharArray();
		// Fisher-Yates shuffle: each position, from the end, swaps with a random position at or
		// before it, so the result may equal the word.
		for (int i=lettres.length-1; i>0; i--){
			int j = hasard.nextInt(i+1);
			char c = lettres[i];
			lettres[i] = lettres[j];
			lettres[j] = c;
		}
		melange = new String(lettres);

		// Ten bubbles fit across at 80% of the width
		Point ecran = new Point();
		getWindowManager().getDefaultDisplay().getSize(ecran);
		// x/10 is integer division before the 0.8 factor, so a 1080x1920 screen gives min(86, 137)
		// = 86 pixels.
		tailleBulle= Math.min((int)(ecran.x/10*0.8),ecran.y/14);

		// Reponse : des bulles vides
		tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER);
		for (int k=0; k<nombreLettres; k++){
			textviewInflater(k,"",R.drawable.bleu);
		}
		tl.addView(tr);

		// Les lettres melangees
		tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER);
		for (int k=0; k<nombreLettres; k++){
			textviewInflater(10+k,String.valueOf(melange.charAt(k)),R.drawable.ligne1);
			bulle[10+k].setOnTouchListener(touchListener);
		}
		tl2.addView(tr);
	}

	//Creation de la bulle avec lettre dedans
	private void textviewInflater(int k,String s, int RDrawable){
		bulle[k]=new TextView(this);
		bulle[k].setText(s);
		bulle[k].setBackgroundResource(RDrawable);
		// The view is added before its size is set, because adding it to the row gives it
		// TableRow.LayoutParams; before that it has none, and the cast below would fail.
		tr.addView(bulle[k]);
		bulle[k].getLayoutParams().width=tailleBulle;
		bulle[k].getLayoutParams().height=tailleBulle;
		// Un petit ecart pour voir chaque bulle vide de la reponse
		((TableRow.LayoutParams) bulle[k].getLayoutParams()).setMargins(tailleBulle/12, 0, tailleBulle/12, 0);
		bulle[k].setGravity(Gravity.CENTER);
		bulle[k].setTypeface (null, Typeface.BOLD);
		bulle[k].setTextColor(Color.BLACK);
		bulle[k].setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
	}

	//Reponse complete : mot trouve, ou un essai de plus et les lettres reviennent
	private void verifier(){
		essais++;
		String reponse = "";
		for (int k=0; k<nombreLettres; k++){
			reponse += bulle[k].getText();
		}
		if (reponse.equals(mot)){
			// Running mean of tries per found word: with score 1, average 2 and a word found on
			// the first try, (2*1+1)/2 = 1.5.
			moyenne = (moyenne*score+essais)/(score+1);
			score++;
			// commit writes synchronously, so the values are stored before First starts and shows
			// them.
			sp.edit().putInt("score", score).putFloat("moyenne", moyenne).commit();
			startActivity(new Intent(getApplicationContext(),First.class));
			finish();
		}
		else {
			for (int k=0; k<nombreLettres; k++){
				bulle[k].setText("");
				bulle[10+k].setText(String.valueOf(melange.charAt(k)));
				bulle[10+k].setBackgroundResource(R.drawable.ligne1);
				bulle[10+k].setEnabled(true);
			}
			rempli=0;
		}
	}

	private View.OnTouchListener touchListener= new View.OnTouchListener () {
		@Override
		public boolean onTouch(View v, MotionEvent event){
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Returning true below keeps the gesture coming to this listener, so ACTION_UP
				// follows the red press.
				v.setBackgroundResource(R.drawable.rouge);
				break;
			case MotionEvent.ACTION_UP:
				// La lettre passe dans la premiere bulle vide; sa bulle, vide et desactivee, ne sert plus
				bulle[rempli].setText(((TextView) v).getText());
				((TextView) v).setText("");
				v.setBackgroundResource(R.drawable.bleu);
				// A disabled view gets no more touch-listener calls, so the emptied bubble cannot
				// add a blank letter.
				v.setEnabled(false);
				rempli++;
				if (rempli==nombreLettres) verifier();
				break;
			}
			return true;
		}
	};
}
