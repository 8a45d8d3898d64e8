package com.zenderex.similarface.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenderex.similarface.Phone;
import com.zenderex.similarface.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsMainScreenAndTenCoins() throws Exception {
		Phone phone = new Phone();
		for (int id : new int[] { R.id.main_title, R.id.main_intro, R.id.main_letstry, R.id.face1,
				R.id.face2, R.id.button_compare, R.id.button_upgrade }) {
			assertTrue(phone.shows(id));
		}
		assertEquals("相似脸评分", Phone.text(phone.main, R.id.title));
		assertEquals("10", phone.coins());
		assertNotNull(phone.main.findViewById(R.id.coin_icon));
	}
}
