/*
 * Robolectric tests that drive First and MainActivity through simulated taps. taper sends a down
 * then an up event to a bubble, jeu goes from First into a game of a chosen size, and ecrire
 * spells a string by touching letter bubbles. The checks cover the home screen with and without
 * saved results, choosing a size, a found word updating score and average, and a wrong answer
 * resetting the letters.
 */
package fr.privodor.findtheword;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindTheWordTest {

	private static void toucher(View v, int action){
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	private static void taper(View v){
		toucher(v, MotionEvent.ACTION_DOWN);
		toucher(v, MotionEvent.ACTION_UP);
	}

	private static boolean fond(View v, int drawable){
		// Drawables loaded from the same resource share one ConstantState, so comparing them tells
		// which resource is the current background.
		return v.getBackground().getConstantState() == v.getContext().getDrawable(drawable).getConstantState();
	}

	private static First first(){
		return Robolectric.buildActivity(First.class).setup().get();
	}

	// From First as the app starts: size bubble k, then PLAY, then the game.
	private static MainActivity jeu(int k){
		First first = first();
		taper(first.bulle[k]);
		taper(first.bulle[20]);
		// The game is built from the exact intent First started, so it gets the letter count First
		// sent.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
	}

	// Touches, for each letter of s, a letter bubble still in play that shows it.
	private static void ecrire(MainActivity jeu, String s){
		for (char c : s.toCharArray()){
			int k = 10;
			while (!jeu.bulle[k].isEnabled() || jeu.bulle[k].getText().charAt(0) != c) k++;
			taper(jeu.bulle[k]);
		}
	}

	@Test
	public void homeScreenShowsScoreAndAverageOnlyWhenSaved(){
		First first = first();
		assertEquals(" PLAY ! ", first.bulle[20].getText().toString());
		// With nothing saved, bubble 16 starts selected and no score line exists.
		assertTrue(fond(first.bulle[16], R.drawable.turquoise) && fond(first.bulle[15], R.drawable.bleu));
		assertNull(first.bulle[21]);

		RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("score", 3).putFloat("moyenne", 1.5f).commit();
		first = first();
		assertEquals(" Score : 3 ", first.bulle[21].getText().toString());
		assertEquals(" Average : 1.5 ", first.bulle[22].getText().toString());
	}

	@Test
	public void touchingASizeChoosesItAndPlaySendsTheLastOne(){
		First first = first();
		toucher(first.bulle[18], MotionEvent.ACTION_DOWN);
		assertTrue(fond(first.bulle[18], R.drawable.rouge));
		toucher(first.bulle[18], MotionEvent.ACTION_UP);
		assertTrue(fond(first.bulle[18], R.drawable.turquoise) && fond(first.bulle[16], R.drawable.bleu));
		taper(first.bulle[17]);
		assertTrue(fond(first.bulle[17], R.drawable.turquoise) && fond(first.bulle[18], R.drawable.bleu));
		taper(first.bulle[20]);

		Intent intent = shadowOf(first).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Bubble 17 was touched last, and it gives 8 letters.
		assertEquals(8, intent.getIntExtra("nombreLettres", 0));
		assertTrue(first.isFinishing());
	}

	@Test
	public void foundWordSavesScoreAndAverageAndGoesHome(){
		RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putInt("score", 1).putFloat("moyenne", 2f).commit();
		MainActivity jeu = jeu(15);
		// Bubble 15 gives six-letter words.
		assertEquals(6, jeu.mot.length());
		ecrire(jeu, jeu.mot);

		assertTrue(jeu.isFinishing());
		assertEquals(First.class.getName(), shadowOf(jeu).getNextStartedActivity().getComponent().getClassName());
		assertEquals(" Score : 2 ", first().bulle[21].getText().toString());
		// Saved score 1 and average 2, plus a win on the first try, give (2*1+1)/2 = 1.5.
		assertEquals(" Average : 1.5 ", first().bulle[22].getText().toString());
	}

	@Test
	public void wrongAnswerBringsLettersBackAndCountsATry(){
		MainActivity jeu = jeu(19);
		String mot = jeu.mot;
		// A letter other than the word's first goes first, so the answer is wrong.
		int i = 1;
		while (mot.charAt(i) == mot.charAt(0)) i++;
		ecrire(jeu, mot.charAt(i) + mot.substring(0, i) + mot.substring(i+1));

		assertFalse(jeu.isFinishing());
		// Bubble 19 gives ten letters, so all ten answer and letter bubbles are checked.
		for (int k=0; k<10; k++){
			assertEquals("", jeu.bulle[k].getText().toString());
			assertEquals(jeu.melange.charAt(k), jeu.bulle[10+k].getText().charAt(0));
			assertTrue(jeu.bulle[10+k].isEnabled());
		}
		ecrire(jeu, mot);
		assertTrue(jeu.isFinishing());
		assertEquals(1, jeu.sp.getInt("score", 0));
		// A first win on the second try gives an average of (0*0+2)/1 = 2.
		assertEquals(2f, jeu.sp.getFloat("moyenne", 0), 0);
	}
}
