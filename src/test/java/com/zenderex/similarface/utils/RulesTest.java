/*
 * Runs under Robolectric so the settings and wording utilities get a real Android Context with
 * SharedPreferences. One test checks that the coin count round-trips through DESUtils, is stored
 * as something other than its decimal text, and reads back as 0 when the stored text can't be
 * decoded. The other builds single-face DetectResults from JSON, then pins which WordingType each
 * sex pairing and age gap yields and which pair of phrases a score selects.
 */
package com.zenderex.similarface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.zenderex.similarface.Phone;
import com.zenderex.similarface.constans.PsConstants.WordingType;
import com.zenderex.similarface.entity.DetectResult;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void coinsAreStoredEncodedAndAnUndecodableValueReadsZero() throws Exception {
		new Phone();
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(37, DESUtils.Decode(DESUtils.Encode(37)));
		SettingsUtil.setCreditsToShow(context, 37);
		String stored = context.getSharedPreferences(SettingsUtil.PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getString(SettingsUtil.PREFERENCE_COIN_KEY, null);
		// The stored string must differ from the plain text "37", which shows the preference holds
		// the encoded form rather than the number.
		assertNotEquals("37", stored);
		assertEquals(37, SettingsUtil.getCreditsToShow(context));

		// commit writes synchronously, so the next read sees the raw "37"; that value fails to
		// decode, and the getter gives 0 rather than throwing.
		context.getSharedPreferences(SettingsUtil.PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
				.putString(SettingsUtil.PREFERENCE_COIN_KEY, "37").commit();
		assertEquals(0, SettingsUtil.getCreditsToShow(context));
	}

	/**
	 * Only gender and age vary between calls; face_id and race are fixed, so the wording cases
	 * below differ in nothing else.
	 */
	private static DetectResult face(String gender, int age) {
		return new Gson().fromJson("{\"face\":[{\"face_id\":\"f\",\"attribute\":{\"age\":{\"value\":" + age
				+ "},\"gender\":{\"value\":\"" + gender + "\"},\"race\":{\"value\":\"Asian\"}}}]}",
				DetectResult.class);
	}

	@Test
	public void wordingFollowsSexesAgeGapAndScore() {
		// Two males 12 years apart give Ksmm and 13 apart give Kbmm, so for this pairing the gap
		// limit lies between 12 and 13.
		assertEquals(WordingType.Ksmm, ResultWording.getWordingType(face("Male", 20), face("Male", 32)));
		assertEquals(WordingType.Kbmm, ResultWording.getWordingType(face("Male", 20), face("Male", 33)));
		assertEquals(WordingType.Ksff, ResultWording.getWordingType(face("Female", 40), face("Female", 30)));
		assertEquals(WordingType.Kbff, ResultWording.getWordingType(face("Female", 60), face("Female", 30)));
		assertEquals(WordingType.Ksmf, ResultWording.getWordingType(face("Male", 25), face("Female", 25)));
		// A female passed first with a male still counts as the mixed pairing; the 25-year gap
		// moves it from Ksmf to Kbmf.
		assertEquals(WordingType.Kbmf, ResultWording.getWordingType(face("Female", 50), face("Male", 25)));

		Context context = RuntimeEnvironment.getApplication();
		// A score of 60.5 and one of exactly 60 land in different phrase pairs, so the cut lies
		// above 60, with 60 itself on the lower side.
		assertTrue(Arrays.asList("夫妻相十足，天生一对！", "你们俩真有夫妻相！").contains(
				ResultWording.getWording(context, WordingType.Ksmf, 60.5f)));
		assertTrue(Arrays.asList("不太像，不过性格互补也是缘分。", "不太像哦，有缘千里来相会。").contains(
				ResultWording.getWording(context, WordingType.Ksmf, 60f)));
	}
}
